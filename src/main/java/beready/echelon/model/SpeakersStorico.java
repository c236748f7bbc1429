/*
 * Holds a speaker as a Realm-persisted record with the same fields as Speakers but no list of
 * talks, so it carries only id, name, surname, title, biography and photo. Realm uses the empty
 * constructor to create instances; the other sets every field at once.
 */
package beready.echelon.model;

import io.realm.RealmObject;

public class SpeakersStorico extends RealmObject {

    private String id;
    private String nome;
    private String cognome;
    private String biografia;
    private String foto;
    private String titolo;


    public SpeakersStorico(){

    }

    /**
     * Takes titolo before biografia and foto, the same argument order as the Speakers constructor.
     */
    public SpeakersStorico(String id, String nome, String cognome, String titolo, String biografia, String foto) {
        this.id = id;
        this.nome = nome;
        this.cognome = cognome;
        this.titolo= titolo;
        this.biografia=biografia;
        this.foto=foto;
    }

    public String getId() {
        return id;
    }

    public void  setId(String id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome=nome;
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
        this.biografia=biografia;
    }
    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto=foto;
    }
    public String getTitolo() {
        return titolo;
    }

    public void setTitolo(String titolo) {
        this.titolo=titolo;
    }
}
