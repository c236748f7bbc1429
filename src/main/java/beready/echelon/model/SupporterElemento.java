/*
 * Holds one supporter entry as a Realm-persisted record of name, note, photo and link strings,
 * with no checks on any of them.
 */
package beready.echelon.model;

import io.realm.RealmObject;

public class SupporterElemento extends RealmObject{

    private String nome;
    private String foto;
    private String note;
    private String link;

    public SupporterElemento() {
    }

    /**
     * Takes note before foto, unlike the field order, so swapped positional arguments would store
     * the note as the photo.
     */
    public SupporterElemento(String nome, String note, String foto, String link) {
        this.nome = nome;
        this.note = note;
        this.foto = foto;
        this.link = link;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
