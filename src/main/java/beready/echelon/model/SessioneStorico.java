/*
 * Holds one session as a Realm-persisted record: its time, room, moderators, category with its
 * image and colour, a description, a noIntervento string and a list of InterventoStorico entries.
 * Every constructor starts that list empty, so callers can add entries at once without a null
 * check; only setIntervento can replace it. Realm uses the public no-argument constructor to build
 * instances, while the other two fill in fields when code creates sessions itself.
 */
package beready.echelon.model;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class SessioneStorico extends RealmObject{

    private String orarioSessione;
    private String descrizione;
    private String aula;
    private String moderatori;
    private RealmList<InterventoStorico> intervento;
    private String noIntervento;
    private String categoria;
    private String categoriaImage;
    private String colore;
    /**
     * Equals the name of the descrizione field, so it can stand in for that field name in Realm
     * queries; renaming the field means changing this string too.
     */
    public final static String DESCRIZIONE = "descrizione";


    public SessioneStorico()
    {
        this.intervento = new RealmList<>();
    }

    public SessioneStorico(String descrizione){
        this.intervento = new RealmList<>();
        this.descrizione = descrizione;
    }

    /**
     * Parameter order differs from field order: descrizione and noIntervento come before
     * orarioSessione, so positional arguments must follow this signature, not the field list.
     */
    public SessioneStorico(String descrizione, String noIntervento, String orarioSessione, String aula, String moderatori, String categoria, String categoriaImage, String colore){
        this.intervento=new RealmList<>();
        this.descrizione = descrizione;
        this.noIntervento = noIntervento;
        this.orarioSessione=orarioSessione;
        this.aula = aula;
        this.moderatori=moderatori;
        this.categoria=categoria;
        this.categoriaImage=categoriaImage;
        this.colore=colore;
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
     * Returns the stored RealmList itself, typed only as List, so adding entries through it
     * changes this session's list; replacing the whole list needs setIntervento with a RealmList.
     */
    public List<InterventoStorico> getIntervento() {
        return intervento;
    }

    public void setIntervento(RealmList<InterventoStorico> intervento) {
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
