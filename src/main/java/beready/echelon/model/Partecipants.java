package beready.echelon.model;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * A participant of the list and of the business cards. There is no primary key, so each saved
 * instance is a separate object.
 */
public class Partecipants extends RealmObject {

    private String id;
    private String nome;
    private String cognome;
    private String ruolo;
    private String image;

    /**
     * The first stored participant with this id, or null.
     */
    public static Partecipants getPartecipantByID(String id) {
        return Realm.getDefaultInstance().where(Partecipants.class).equalTo("id", id).findFirst();
    }

    public String getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public String getCognome() {
        return cognome;
    }

    public String getRuolo() {
        return ruolo;
    }

    public String getImage() {
        return image;
    }
}
