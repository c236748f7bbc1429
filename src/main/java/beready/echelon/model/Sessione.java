/*
 * Realm-stored session: a description, an intervention number, colour, time, room, category with
 * its image, and moderators, all as strings, plus an ordered list of Intervento entries.
 * ProgrammaOrario holds these in its sessioni list. Every constructor creates the intervento list,
 * so it starts empty rather than null, and the other fields are set either through the
 * eight-argument constructor or through the setters.
 */
package beready.echelon.model;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class Sessione extends RealmObject {

    private String descrizione;
    private String noIntervento;
    private String colore;
    private String orarioSessione;
    private String aula;
    private String categoria;
    private String categoriaImage;
    private String moderatori;
    /**
     * Starts empty in every constructor; setIntervento swaps in a different list.
     */
    private RealmList<Intervento> intervento;

    public Sessione(){
        intervento = new RealmList<>();
    }

    /**
     * The argument order differs from the field order. colore comes last and moderatori comes
     * fifth, so a caller matching the field layout would put values in the wrong fields without
     * any compile error.
     */
    public Sessione(String descrizione, String noIntervento, String orarioSessione, String aula, String moderatori, String categoria, String categoriaImage, String colore) {
        this.intervento = new RealmList<>();
        this.descrizione = descrizione;
        this.noIntervento = noIntervento;
        this.orarioSessione = orarioSessione;
        this.aula = aula;
        this.moderatori = moderatori;
        this.categoria = categoria;
        this.categoriaImage = categoriaImage;
        this.colore = colore;
    }

    /**
     * Sets only the description. All other string fields stay null until their setters are called.
     */
    public Sessione(String descrizione){
        this.intervento = new RealmList<>();
        this.descrizione = descrizione;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getOrarioSessione() {
        return orarioSessione;
    }

    public void setOrarioSessione(String orarioSessione) {
        this.orarioSessione = orarioSessione;
    }

    public String getModeratori() {
        return moderatori;
    }

    public void setModeratori(String moderatori) {
        this.moderatori = moderatori;
    }

    /**
     * Same text as the descrizione field name, so it can name that field in Realm queries and
     * sorts without repeating the literal.
     */
    public static final String DESCRIZIONE = "descrizione";

    /**
     * Returns the stored RealmList itself, typed as List, so adding to the result changes this
     * session's list.
     */
    public List<Intervento> getIntervento() {
        return intervento;
    }

    public void setIntervento(RealmList<Intervento> intervento) {
        this.intervento = intervento;
    }

    public String getNoIntervento() {
        return noIntervento;
    }

    public void setNoIntervento(String noIntervento) {
        this.noIntervento = noIntervento;
    }

    public String getAula() {
        return aula;
    }

    public void setAula(String aula) {
        this.aula = aula;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getCategoriaImage() {
        return categoriaImage;
    }

    public void setCategoriaImage(String categoriaImage) {
        this.categoriaImage = categoriaImage;
    }

    public String getColore() {
        return colore;
    }

    public void setColore(String colore) {
        this.colore = colore;
    }
}
