/*
 * Realm-stored speaker entry for an intervention. It holds an id, name, surname, title, biography,
 * photo reference and a moderator value, all as plain strings, and is filled either through the
 * seven-argument constructor or through the setters.
 */
package beready.echelon.model;

import android.util.Log;

import io.realm.RealmObject;

public class RelatoreIntervento extends RealmObject {

    private String idRelatore;
    private String nome;
    private String cognome;
    private String titolo;
    private String biografia;
    private String foto;
    /**
     * Kept as a String like the other fields, so whatever text is passed in is stored unchanged.
     */
    private String moderatore;

    /**
     * Arguments are assigned in the same order as the fields. Swapping two of them, such as nome
     * and cognome, compiles without error, because every argument is a String.
     */
    public RelatoreIntervento(String idRelatore, String nome, String cognome, String titolo, String biografia, String foto, String moderatore){
        this.idRelatore = idRelatore;
        this.nome = nome;
        this.cognome = cognome;
        this.titolo = titolo;
        this.biografia = biografia;
        this.foto = foto;
        this.moderatore = moderatore;
    }

    /**
     * Realm needs a public no-argument constructor to create instances when it reads stored
     * objects, so this one must stay even if the full constructor covers every use.
     */
    public RelatoreIntervento(){}

    public String getIdRelatore() {
        return idRelatore;
    }

    public void setIdRelatore(String idRelatore) {
        // Each call writes an error-level entry to the Android log before the id is stored.
        Log.e("Setting", "sssss");
        this.idRelatore = idRelatore;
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

    public String getBiografia() {
        return biografia;
    }

    public void setBiografia(String biografia) {
        this.biografia = biografia;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getTitolo() {
        return titolo;
    }

    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }

    public String getModeratore() {
        return moderatore;
    }

    public void setModeratore(String moderatore) {
        this.moderatore = moderatore;
    }
}
