/*
 * Realm record with five string fields, id, intervento, dataOra, relatore and aula, set together
 * by the full constructor or one at a time by setters.
 */
package beready.echelon.model;

import io.realm.RealmObject;

public class ListaQuestion extends RealmObject{
    private String id;
    private String intervento;
    /**
     * dataOra is plain text; no date format is checked here, and sorting on it orders by text.
     */
    private String dataOra;
    private String relatore;
    private String aula;

    /**
     * All five arguments are strings taken in field order, so a wrong order still compiles and
     * silently stores values in the wrong fields.
     */
    public ListaQuestion(String id, String intervento, String dataOra, String relatore, String aula) {
        this.id = id;
        this.intervento = intervento;
        this.dataOra = dataOra;
        this.relatore = relatore;
        this.aula = aula;
    }

    /**
     * Realm needs this no-argument constructor; it leaves every field null.
     */
    public ListaQuestion() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntervento() {
        return intervento;
    }

    public void setIntervento(String intervento) {
        this.intervento = intervento;
    }

    public String getDataOra() {
        return dataOra;
    }

    public void setDataOra(String dataOra) {
        this.dataOra = dataOra;
    }

    public String getRelatore() {
        return relatore;
    }

    public void setRelatore(String relatore) {
        this.relatore = relatore;
    }

    public String getAula() {
        return aula;
    }

    public void setAula(String aula) {
        this.aula = aula;
    }
}
