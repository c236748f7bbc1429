/*
 * Stores one participant's detail in Realm: profile fields, a note, statoRichiesta, idMittente and
 * two int fields, like and ilike. Only note, like and ilike have setters, so only they can be
 * changed through this class; the rest is read through getters.
 */
package beready.echelon.model;

import io.realm.RealmObject;

/**
 * Detail of one participant as seen by the user: likes, note and business-card request state.
 */
public class PartecipantDettaglio extends RealmObject {

    private String id;
    private String nome;
    private String cognome;
    private String ruolo;
    private String biografia;
    private String telefono;
    private String email;
    private String note;
    private String statoRichiesta;
    private String idMittente;
    private int like;
    private int ilike;

    public String getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public String getCognome() {
        return cognome;
    }

    public String getRuolo() {
        return ruolo;
    }

    public String getBiografia() {
        return biografia;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getEmail() {
        return email;
    }

    public String getNote() {
        return note;
    }

    /**
     * On a managed object this setter, like setLike and setIlike, must run inside a Realm write
     * transaction.
     */
    public void setNote(String note) {
        this.note = note;
    }

    public String getStatoRichiesta() {
        return statoRichiesta;
    }

    public String getIdMittente() {
        return idMittente;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getIlike() {
        return ilike;
    }

    public void setIlike(int ilike) {
        this.ilike = ilike;
    }
}
