/*
 * Declares getter and setter pairs for three properties: RealmLists of ProgrammaAula and
 * ProgrammaOrario, and a dataInizio string.
 */
package io.realm;

import beready.echelon.model.ProgrammaAula;
import beready.echelon.model.ProgrammaOrario;

public interface ProgrammaGiornoRealmProxyInterface {

    public RealmList<ProgrammaAula> realmGet$aula();

    public void realmSet$aula(RealmList<ProgrammaAula> aula);

    public RealmList<ProgrammaOrario> realmGet$orario();

    public void realmSet$orario(RealmList<ProgrammaOrario> orario);

    /**
     * The start value is typed as a plain String, so this interface sets no date format.
     */
    public String realmGet$dataInizio();

    public void realmSet$dataInizio(String dataInizio);
}
