package beready.echelon.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm-persisted group of partner entries under one tipologia.
 */
public class Partners extends RealmObject {

    private String tipologia;
    private RealmList<PartnerElemento> elementi;

    public String getTipologia() {
        return tipologia;
    }

    public RealmList<PartnerElemento> getElementi() {
        return elementi;
    }
}
