/*
 * Realm-stored record pairing a name with an ordered list of SessioneStorico entries, held in the
 * aula list of ProgrammaGiornoStorico.
 */
package beready.echelon.model;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class ProgrammaAulaStorico extends RealmObject {

    private String nome;
    private RealmList<SessioneStorico> sessioni;

    /**
     * Starts with an empty list so a fresh instance returns a list rather than null.
     */
    public ProgrammaAulaStorico(){
        sessioni = new RealmList<>();
    }

    public List<SessioneStorico> getSessioni() {
        return sessioni;
    }

    public void setSessioni(RealmList<SessioneStorico> sessioni) {
        this.sessioni = sessioni;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
