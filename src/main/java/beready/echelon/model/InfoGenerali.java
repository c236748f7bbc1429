/*
 * Realm record holding one block of general information text, set through the one-argument
 * constructor or the setter.
 */
package beready.echelon.model;

import io.realm.RealmObject;

public class InfoGenerali extends RealmObject {

    private String informazioniGenerali;

    public InfoGenerali(String informazioniGenerali){
        this.informazioniGenerali = informazioniGenerali;
    }

    /**
     * Realm needs a public no-argument constructor; this one leaves the text null.
     */
    public InfoGenerali(){}

    public String getInformazioniGenerali() {
        return informazioniGenerali;
    }

    public void setInformazioniGenerali(String informazioniGenerali) {
        this.informazioniGenerali = informazioniGenerali;
    }
}
