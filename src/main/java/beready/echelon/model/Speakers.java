/*
 * Holds one speaker as a Realm-persisted record: id, name and surname, title, biography, photo,
 * and a list of SpeakersIntervento entries for that speaker. Both constructors start the list
 * empty, so getIntervento returns a usable list unless setIntervento replaces it with null.
 */
package beready.echelon.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Speakers extends RealmObject {

    private String id;
    private String nome;
    private String cognome;
    private String biografia;
    private String foto;
    private String titolo;
    private RealmList<SpeakersIntervento> intervento;


    public Speakers(){
        this.intervento = new RealmList<>();
    }

    /**
     * Arguments run id, nome, cognome, then titolo before biografia and foto, which is not the
     * field order; the intervento list is not taken here and must be filled afterwards.
     */
    public Speakers(String id, String nome, String cognome, String titolo, String biografia, String foto) {
        this.intervento = new RealmList<>();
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

    /**
     * Returns the stored list itself, so adding to it changes this speaker's entries directly.
     */
    public RealmList<SpeakersIntervento> getIntervento() {
        return intervento;
    }

    public void setIntervento(RealmList<SpeakersIntervento> intervento) {
        this.intervento=intervento;
    }
}
