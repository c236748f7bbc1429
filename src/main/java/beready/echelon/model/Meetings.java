package beready.echelon.model;

import io.realm.RealmObject;

/**
 * The meetings page. The server sends it under the same key as the scientific information, but it
 * has its own table, so that neither page replaces the other.
 */
public class Meetings extends RealmObject {
    private String informazioniScientifiche;

    /**
     * Realm requires a public no-argument constructor.
     */
    public Meetings(){}

    public String getInformazioniScientifiche() {
        return informazioniScientifiche;
    }
}
