package beready.echelon.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A notification of the user. id is the primary key, so a new download updates the stored rows
 * and keeps letto, which the server does not send.
 */
public class Notification extends RealmObject {

    @PrimaryKey
    private String id;
    private String titolo;
    private String messaggio;
    private String dataInvio;
    private String oraInvio;
    private String idMittente;
    private String tipologia;
    private boolean letto;

    public String getTitolo() {
        return titolo;
    }

    public String getMessaggio() {
        return messaggio;
    }

    public String getDataInvio() {
        return dataInvio;
    }

    public String getOraInvio() {
        return oraInvio;
    }

    public String getIdMittente() {
        return idMittente;
    }

    public String getTipologia() {
        return tipologia;
    }

    public boolean isLetto() {
        return letto;
    }

    public void setLetto(boolean letto) {
        this.letto = letto;
    }
}
