/*
 * Declares realmGet$ and realmSet$ accessor pairs for a speaker. It has six String fields,
 * including id, and one RealmList of SpeakersIntervento items.
 */
package io.realm;

import beready.echelon.model.SpeakersIntervento;

public interface SpeakersRealmProxyInterface {
    public String realmGet$biografia();
    public String realmGet$cognome();
    public String realmGet$foto();
    public String realmGet$id();
    /**
     * Each SpeakersIntervento element carries its own RealmList of RelatoreIntervento, so records
     * here are nested two lists deep.
     */
    public RealmList<SpeakersIntervento> realmGet$intervento();
    public String realmGet$nome();
    public String realmGet$titolo();
    public void realmSet$biografia(String value);
    public void realmSet$cognome(String value);
    public void realmSet$foto(String value);
    public void realmSet$id(String value);
    public void realmSet$intervento(RealmList<SpeakersIntervento> value);
    public void realmSet$nome(String value);
    public void realmSet$titolo(String value);
}
