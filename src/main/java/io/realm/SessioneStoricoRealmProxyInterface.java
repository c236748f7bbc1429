/*
 * Declares the same nine realmGet$ and realmSet$ accessor pairs as SessioneRealmProxyInterface.
 * The one difference is that intervento holds InterventoStorico objects instead of Intervento.
 */
package io.realm;

import beready.echelon.model.InterventoStorico;

public interface SessioneStoricoRealmProxyInterface {
    public String realmGet$aula();
    public String realmGet$categoria();
    public String realmGet$categoriaImage();
    public String realmGet$colore();
    public String realmGet$descrizione();
    /**
     * The element type is InterventoStorico, so a list typed for SessioneRealmProxyInterface
     * cannot be passed to realmSet$intervento here.
     */
    public RealmList<InterventoStorico> realmGet$intervento();
    public String realmGet$moderatori();
    public String realmGet$noIntervento();
    public String realmGet$orarioSessione();
    public void realmSet$aula(String value);
    public void realmSet$categoria(String value);
    public void realmSet$categoriaImage(String value);
    public void realmSet$colore(String value);
    public void realmSet$descrizione(String value);
    public void realmSet$intervento(RealmList<InterventoStorico> value);
    public void realmSet$moderatori(String value);
    public void realmSet$noIntervento(String value);
    public void realmSet$orarioSessione(String value);
}
