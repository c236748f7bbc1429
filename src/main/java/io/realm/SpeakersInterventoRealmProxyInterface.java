/*
 * Declares realmGet$ and realmSet$ accessor pairs for an intervento record. It has eight String
 * fields, two boolean flags and a RealmList of RelatoreIntervento entries.
 */
package io.realm;

import beready.echelon.model.RelatoreIntervento;

public interface SpeakersInterventoRealmProxyInterface {
    /**
     * The accessor is spelled abstrac, and callers must use that exact name.
     */
    public String realmGet$abstrac();
    public String realmGet$data();
    public String realmGet$idAskQuestion();
    public String realmGet$idIntervento();
    public String realmGet$idQuestionario();
    public String realmGet$orario();
    public RealmList<RelatoreIntervento> realmGet$relatore();
    /**
     * saved and seen are primitive boolean, so unlike the String fields they can never be null.
     */
    public boolean realmGet$saved();
    public boolean realmGet$seen();
    public String realmGet$titolo();
    public void realmSet$abstrac(String value);
    public void realmSet$data(String value);
    public void realmSet$idAskQuestion(String value);
    public void realmSet$idIntervento(String value);
    public void realmSet$idQuestionario(String value);
    public void realmSet$orario(String value);
    public void realmSet$relatore(RealmList<RelatoreIntervento> value);
    public void realmSet$saved(boolean value);
    public void realmSet$seen(boolean value);
    public void realmSet$titolo(String value);
}
