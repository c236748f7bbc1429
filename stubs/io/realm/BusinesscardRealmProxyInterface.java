// Stand-in for the class the Realm Java (4.3-era) annotation processor generates for Businesscard,
// which the committed BusinesscardRealmProxy implements.
package io.realm;

import beready.echelon.model.Partecipants;

public interface BusinesscardRealmProxyInterface {
    public RealmList<Partecipants> realmGet$confermati();
    public RealmList<Partecipants> realmGet$inAttesa();
    public void realmSet$confermati(RealmList<Partecipants> value);
    public void realmSet$inAttesa(RealmList<Partecipants> value);
}
