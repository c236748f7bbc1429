/*
 * Realm-stored day schedule in the Storico model, keyed by start date string, with ordered lists
 * of ProgrammaAulaStorico and ProgrammaOrarioStorico. It mirrors ProgrammaGiorno field for field
 * but points to the Storico types, so its data is kept apart from that class's records.
 */
package beready.echelon.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ProgrammaGiornoStorico extends RealmObject{

    /**
     * Unique among stored ProgrammaGiornoStorico objects, so a second day with the same date
     * string cannot be stored alongside the first.
     */
    @PrimaryKey
    private String dataInizio;
    private RealmList<ProgrammaAulaStorico> aula;
    private RealmList<ProgrammaOrarioStorico> orario;

    /**
     * Empty lists here let the add methods work on a new instance.
     */
    public ProgrammaGiornoStorico(){
        aula = new RealmList<>();
        orario = new RealmList<>();
    }

    public String getDataInizio() {
        return dataInizio;
    }

    public void setDataInizio(String dataInizio) {
        this.dataInizio = dataInizio;
    }

    public RealmList<ProgrammaAulaStorico> getAula() {
        return aula;
    }

    /**
     * Appends a single aula; setAula below replaces the whole list.
     */
    public void addAula(ProgrammaAulaStorico programmaAula) {
        this.aula.add(programmaAula);
    }

    public void setAula(RealmList<ProgrammaAulaStorico> aula) {
        this.aula = aula;
    }

    /**
     * Appends one slot; setOrario replaces the whole list.
     */
    public void addProgrammaOrario(ProgrammaOrarioStorico programmaOrario) {
        this.orario.add(programmaOrario);
    }

    public RealmList<ProgrammaOrarioStorico> getOrario() {
        return orario;
    }

    public void setOrario(RealmList<ProgrammaOrarioStorico> orario) {
        this.orario = orario;
    }
}
