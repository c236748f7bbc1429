/*
 * Realm record holding one block of scientific information text, set through the one-argument
 * constructor or the setter.
 */
package beready.echelon.model;

import io.realm.RealmObject;

public class InfoScientifiche extends RealmObject {
    private String informazioniScientifiche;

    public InfoScientifiche(String informazioniScientifiche){
        this.informazioniScientifiche = informazioniScientifiche;
    }

    /**
     * Realm needs a public no-argument constructor; this one leaves the text null until the setter
     * is called.
     */
    public InfoScientifiche(){}

    public String getInformazioniScientifiche() {
        return informazioniScientifiche;
    }

    public void setInformazioniScientifiche(String informazioniScientifiche) {
        this.informazioniScientifiche = informazioniScientifiche;
    }
}
