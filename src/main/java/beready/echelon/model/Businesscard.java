/*
 * Realm record that groups Partecipants into two lists, inAttesa and confermati, set together by
 * the two-list constructor or one at a time by setters.
 */
package beready.echelon.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Businesscard extends RealmObject {
    private RealmList<Partecipants> inAttesa;
    private RealmList<Partecipants> confermati;

    /**
     * Leaves both lists null; callers reading getInAttesa or getConfermati on such an object must
     * handle null.
     */
    public Businesscard() {
    }

    /**
     * Stores the given list references as passed; no empty list is made when an argument is null.
     */
    public Businesscard(RealmList<Partecipants> inAttesa, RealmList<Partecipants> confermati) {
        this.inAttesa = inAttesa;
        this.confermati = confermati;
    }

    public RealmList<Partecipants> getInAttesa() {
        return inAttesa;
    }

    public void setInAttesa(RealmList<Partecipants> inAttesa) {
        this.inAttesa = inAttesa;
    }

    public RealmList<Partecipants> getConfermati() {
        return confermati;
    }

    public void setConfermati(RealmList<Partecipants> confermati) {
        this.confermati = confermati;
    }
}
