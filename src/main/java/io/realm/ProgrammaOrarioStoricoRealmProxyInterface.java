/*
 * Declares realmGet$ and realmSet$ accessor pairs for a time string, orario, and a RealmList of
 * SessioneStorico objects.
 */
package io.realm;

import beready.echelon.model.SessioneStorico;

public interface ProgrammaOrarioStoricoRealmProxyInterface {
    public String realmGet$orario();
    public RealmList<SessioneStorico> realmGet$sessioni();
    public void realmSet$orario(String value);
    public void realmSet$sessioni(RealmList<SessioneStorico> value);
}
