/*
 * A partner inside a Partners group, holding a name and a link, exposed only through getters.
 */
package beready.echelon.model;

import io.realm.RealmObject;

/**
 * Realm-persisted partner entry.
 */
public class PartnerElemento extends RealmObject {

    private String nome;
    private String link;

    public String getNome() {
        return nome;
    }

    public String getLink() {
        return link;
    }
}
