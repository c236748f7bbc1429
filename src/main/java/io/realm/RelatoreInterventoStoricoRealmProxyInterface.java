/*
 * Declares realmGet$ and realmSet$ accessor pairs for six String fields. It has the same fields as
 * RelatoreInterventoRealmProxyInterface except moderatore.
 */
package io.realm;

public interface RelatoreInterventoStoricoRealmProxyInterface {
    public String realmGet$biografia();
    public String realmGet$cognome();
    public String realmGet$foto();
    public String realmGet$idRelatore();
    public String realmGet$nome();
    public String realmGet$titolo();
    public void realmSet$biografia(String value);
    public void realmSet$cognome(String value);
    public void realmSet$foto(String value);
    public void realmSet$idRelatore(String value);
    public void realmSet$nome(String value);
    public void realmSet$titolo(String value);
}
