/*
 * Realm-stored schedule for one day, keyed by its start date string, holding two ordered lists:
 * ProgrammaAula entries and ProgrammaOrario time slots. The lists are built empty in the
 * constructor and filled through the add methods, or swapped out whole through the setters.
 */
package beready.echelon.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ProgrammaGiorno extends RealmObject{

    /**
     * The primary key must be unique among stored ProgrammaGiorno objects, so two days with the
     * same dataInizio string cannot both be stored.
     */
    @PrimaryKey
    private String dataInizio;
    private RealmList<ProgrammaAula> aula;
    private RealmList<ProgrammaOrario> orario;

    /**
     * Creating both lists here lets addAula and addProgrammaOrario append straight away without a
     * null check.
     */
    public ProgrammaGiorno(){
        aula = new RealmList<>();
        orario = new RealmList<>();
    }

    public String getDataInizio() {
        return dataInizio;
    }

    public void setDataInizio(String dataInizio) {
        this.dataInizio = dataInizio;
    }

    public RealmList<ProgrammaAula> getAula() {
        return aula;
    }

    /**
     * Appends one aula to the list; setAula replaces the whole list.
     */
    public void addAula(ProgrammaAula programmaAula) { this.aula.add(programmaAula); }

    public void setAula(RealmList<ProgrammaAula> aula) {
        this.aula = aula;
    }

    /**
     * Appends one time slot to the end of the list. setOrario replaces the whole list instead.
     */
    public void addProgrammaOrario(ProgrammaOrario programmaOrario) {
        this.orario.add(programmaOrario);
    }

    public RealmList<ProgrammaOrario> getOrario() {
        return orario;
    }

    public void setOrario(RealmList<ProgrammaOrario> orario) {
        this.orario = orario;
    }
}
