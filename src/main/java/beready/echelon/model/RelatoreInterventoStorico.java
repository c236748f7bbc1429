/*
 * Realm-stored speaker record for the Storico model, holding an id, name, surname, title,
 * biography and photo reference as strings. It matches RelatoreIntervento but has no moderator
 * field and does not log when the id is set.
 */
package beready.echelon.model;

import io.realm.RealmObject;

public class RelatoreInterventoStorico extends RealmObject {

    private String idRelatore;
    private String nome;
    private String cognome;
    private String titolo;
    private String biografia;
    private String foto;

    /**
     * Six String arguments are assigned in order to the fields of the same name. Since all of them
     * are Strings, the compiler cannot catch two that are swapped.
     */
    public RelatoreInterventoStorico(String idRelatore, String nome, String cognome, String titolo, String biografia, String foto){
        this.idRelatore = idRelatore;
        this.nome = nome;
        this.cognome = cognome;
        this.titolo = titolo;
        this.biografia = biografia;
        this.foto = foto;
    }

    /**
     * Realm builds objects through this no-argument constructor when it loads them, so it has to
     * remain public.
     */
    public RelatoreInterventoStorico(){}

    public String getIdRelatore() {
        return idRelatore;
    }

    public void setIdRelatore(String idRelatore) {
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
}
