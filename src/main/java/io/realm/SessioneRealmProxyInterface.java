/*
 * Declares realmGet$ and realmSet$ accessor pairs for nine fields of a Sessione. Eight are String
 * values and one, intervento, is a RealmList of Intervento objects.
 */
package io.realm;

import beready.echelon.model.Intervento;

public interface SessioneRealmProxyInterface {
    public String realmGet$aula();
    public String realmGet$categoria();
    public String realmGet$categoriaImage();
    public String realmGet$colore();
    public String realmGet$descrizione();
    /**
     * intervento is the only field that is not a String. Its getter and setter work with a whole
     * RealmList of Intervento, not with single elements.
     */
    public RealmList<Intervento> realmGet$intervento();
    public String realmGet$moderatori();
    /**
     * noIntervento is typed String, so callers pass and read it as text and not as a boolean.
     */
    public String realmGet$noIntervento();
    public String realmGet$orarioSessione();
    public void realmSet$aula(String value);
    public void realmSet$categoria(String value);
    public void realmSet$categoriaImage(String value);
    public void realmSet$colore(String value);
    public void realmSet$descrizione(String value);
    public void realmSet$intervento(RealmList<Intervento> value);
    public void realmSet$moderatori(String value);
    public void realmSet$noIntervento(String value);
    public void realmSet$orarioSessione(String value);
}
