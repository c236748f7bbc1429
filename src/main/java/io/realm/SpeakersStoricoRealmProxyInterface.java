/*
 * Declares realmGet$ and realmSet$ accessor pairs for six String fields. They are the same fields
 * as SpeakersRealmProxyInterface, but without the intervento list.
 */
package io.realm;

public interface SpeakersStoricoRealmProxyInterface {
    public String realmGet$biografia();
    public String realmGet$cognome();
    public String realmGet$foto();
    public String realmGet$id();
    public String realmGet$nome();
    public String realmGet$titolo();
    public void realmSet$biografia(String value);
    public void realmSet$cognome(String value);
    public void realmSet$foto(String value);
    public void realmSet$id(String value);
    public void realmSet$nome(String value);
    public void realmSet$titolo(String value);
}
