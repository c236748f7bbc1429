package beready.echelon.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm-persisted group of points of interest under one tipologia.
 */
public class Poi extends RealmObject {

    private String tipologia;
    private RealmList<PoiElemento> elementi;

    public String getTipologia() {
        return tipologia;
    }

    public RealmList<PoiElemento> getElementi() {
        return elementi;
    }
}
