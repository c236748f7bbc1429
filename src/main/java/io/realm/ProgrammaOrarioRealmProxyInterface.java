/*
 * Accessors through which callers read and write the orario string and the sessioni link list.
 */
package io.realm;

import beready.echelon.model.Sessione;

public interface ProgrammaOrarioRealmProxyInterface {

    public String realmGet$orario();
    public void realmSet$orario(String value);
    public RealmList<Sessione> realmGet$sessioni();
    public void realmSet$sessioni(RealmList<Sessione> value);
}
