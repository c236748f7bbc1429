/*
 * Persists one televoto entry in Realm as five strings: id, intervento, dataOra, relatore and
 * aula. Values go in through the full constructor or the setters and come back unchanged through
 * the getters.
 */
package beready.echelon.model;

import io.realm.RealmObject;

public class Televoto extends RealmObject {

    private String id;
    private String intervento;
    /**
     * dataOra is kept as free text, so no date format is parsed or checked here.
     */
    private String dataOra;
    private String relatore;
    private String aula;

    public Televoto(String id, String intervento, String dataOra, String relatore, String aula) {
        this.id = id;
        this.intervento = intervento;
        this.dataOra = dataOra;
        this.relatore = relatore;
        this.aula = aula;
    }

    /**
     * Realm needs a public no-argument constructor so that it can build instances when reading
     * them back.
     */
    public Televoto() {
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
