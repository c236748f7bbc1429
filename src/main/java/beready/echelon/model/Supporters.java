/*
 * Groups SupporterElemento entries under one tipologia string, as a Realm-persisted record.
 */
package beready.echelon.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Supporters extends RealmObject{

    private String tipologia;
    private RealmList<SupporterElemento> elementi;

    /**
     * Unlike the other constructor, leaves elementi null, so code calling getElementi on an object
     * built this way must handle null until setElementi is called.
     */
    public Supporters() {
    }

    public Supporters(String tipologia, RealmList<SupporterElemento> elementi) {
        this.tipologia = tipologia;
        this.elementi = elementi;
    }

    public String getTipologia() {
        return tipologia;
    }

    public void setTipologia(String tipologia) {
        this.tipologia = tipologia;
    }

    public RealmList<SupporterElemento> getElementi() {
        return elementi;
    }

    public void setElementi(RealmList<SupporterElemento> elementi) {
        this.elementi = elementi;
    }


}
