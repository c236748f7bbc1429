/*
 * Declares the same three getter and setter pairs as ProgrammaGiornoRealmProxyInterface, but its
 * aula and orario lists hold ProgrammaAulaStorico and ProgrammaOrarioStorico elements instead.
 */
package io.realm;

import beready.echelon.model.ProgrammaAulaStorico;
import beready.echelon.model.ProgrammaOrarioStorico;

public interface ProgrammaGiornoStoricoRealmProxyInterface {

    public RealmList<ProgrammaAulaStorico> realmGet$aula();

    public void realmSet$aula(RealmList<ProgrammaAulaStorico> aula);

    public RealmList<ProgrammaOrarioStorico> realmGet$orario();

    public void realmSet$orario(RealmList<ProgrammaOrarioStorico> orario);

    /**
     * As in the non-storico interface, dataInizio stays a String.
     */
    public String realmGet$dataInizio();

    public void realmSet$dataInizio(String dataInizio);
}
