/*
 * Realm-stored time slot for the Storico model: a time label and its ordered SessioneStorico list,
 * held by ProgrammaGiornoStorico.
 */
package beready.echelon.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ProgrammaOrarioStorico extends RealmObject{
    private String orario;
    private RealmList<SessioneStorico> sessioni;

    /**
     * Starting with an empty list keeps getSessioni from returning null on a fresh slot.
     */
    public ProgrammaOrarioStorico(){
        sessioni = new RealmList<>();
    }

    public RealmList<SessioneStorico> getSessioni() {
        return sessioni;
    }

    public void setSessioni(RealmList<SessioneStorico> sessioni) {
        this.sessioni = sessioni;
    }

    public String getOrario() {
        return orario;
    }

    public void setOrario(String orario) {
        this.orario = orario;
    }
}
