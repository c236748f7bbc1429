/*
 * Realm record for one message: sender id, first name, surname, role, text and send time, all held
 * as strings. Instances are built either with every field at once or empty and then filled by
 * setters.
 */
package beready.echelon.model;

import io.realm.RealmObject;

public class Message extends RealmObject{
    private String idMittente;

    private String nome;
    private String cognome;
    private String ruolo;

    private String messaggio;
    /**
     * Send time is stored as text, so ordering by this field follows string order, which matches
     * time order only if every value uses the same fixed-width format.
     */
    private String dataOraInvio;

    /**
     * Arguments map in order to idMittente, nome, cognome, ruolo, messaggio and dataOraInvio. All
     * are strings, so a wrong order still compiles.
     */
    public Message(String idMittente, String nome, String cognome, String ruolo, String messaggio, String dataOraInvio) {
        this.idMittente = idMittente;
        this.nome = nome;
        this.cognome = cognome;
        this.ruolo = ruolo;
        this.messaggio = messaggio;
        this.dataOraInvio = dataOraInvio;
    }

    /**
     * Realm needs this no-argument constructor; it leaves every field null until the setters run.
     */
    public Message() {
    }

    public String getIdMittente() {
        return idMittente;
    }

    public void setIdMittente(String idMittente) {
        this.idMittente = idMittente;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCognome() {
        return cognome;
    }

    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    public String getRuolo() {
        return ruolo;
    }

    public void setRuolo(String ruolo) {
        this.ruolo = ruolo;
    }

    public String getMessaggio() {
        return messaggio;
    }

    public void setMessaggio(String messaggio) {
        this.messaggio = messaggio;
    }

    public String getDataOraInvio() {
        return dataOraInvio;
    }

    public void setDataOraInvio(String dataOraInvio) {
        this.dataOraInvio = dataOraInvio;
    }
}
