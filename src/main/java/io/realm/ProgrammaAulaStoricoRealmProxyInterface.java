/*
 * Declares getter and setter pairs for a name string and a RealmList of SessioneStorico entries.
 */
package io.realm;

import beready.echelon.model.SessioneStorico;

public interface ProgrammaAulaStoricoRealmProxyInterface {

    public String realmGet$nome();

    public void realmSet$nome(String nome);

    public RealmList<SessioneStorico> realmGet$sessioni();

    public void realmSet$sessioni(RealmList<SessioneStorico> sessioni);
}
