package beready.echelon.model;

import io.realm.RealmObject;

/**
 * A past event; link is the address of its programme.
 */
public class PastEvent extends RealmObject {

    private String titolo;
    private String dataInizio;
    private String dataFine;
    private String link;

    public String getTitolo() {
        return titolo;
    }

    public String getDataInizio() {
        return dataInizio;
    }

    public String getDataFine() {
        return dataFine;
    }

    public String getLink() {
        return link;
    }
}
