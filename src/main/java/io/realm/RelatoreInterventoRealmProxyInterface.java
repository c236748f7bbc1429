/*
 * Declares paired realmGet$ and realmSet$ accessors for seven fields. Every field is a String, and
 * none is a list or a link to another object.
 */
package io.realm;

public interface RelatoreInterventoRealmProxyInterface {
    public String realmGet$biografia();
    public String realmGet$cognome();
    public String realmGet$foto();
    public String realmGet$idRelatore();
    /**
     * moderatore is typed String, not boolean. It is the one accessor pair that
     * RelatoreInterventoStoricoRealmProxyInterface does not have.
     */
    public String realmGet$moderatore();
    public String realmGet$nome();
    public String realmGet$titolo();
    public void realmSet$biografia(String value);
    public void realmSet$cognome(String value);
    public void realmSet$foto(String value);
    public void realmSet$idRelatore(String value);
    public void realmSet$moderatore(String value);
    public void realmSet$nome(String value);
    public void realmSet$titolo(String value);
}
