/*
 * Realm-stored time slot: a time label with the ordered Sessione list that runs in it, itself held
 * in the orario list of ProgrammaGiorno.
 */
package beready.echelon.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ProgrammaOrario extends RealmObject{
    private String orario;
    private RealmList<Sessione> sessioni;

    /**
     * An empty list means a new slot has zero sessions rather than a null list.
     */
    public ProgrammaOrario(){
        sessioni = new RealmList<>();
    }

    public RealmList<Sessione> getSessioni() {
        return sessioni;
    }

    public void setSessioni(RealmList<Sessione> sessioni) {
        this.sessioni = sessioni;
    }

    public String getOrario() {
        return orario;
    }

    public void setOrario(String orario) {
        this.orario = orario;
    }
}
