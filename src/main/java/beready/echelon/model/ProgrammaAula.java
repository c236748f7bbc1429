package beready.echelon.model;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

/**
 * A room of a programme day with its sessions.
 */
public class ProgrammaAula extends RealmObject {

    private String nome;
    private RealmList<Sessione> sessioni;

    public String getNome() {
        return nome;
    }

    public List<Sessione> getSessioni() {
        return sessioni;
    }
}
