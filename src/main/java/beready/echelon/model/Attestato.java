/*
 * Realm-stored certificate record keyed by its url, holding a message text, plus a single json
 * string shared by the whole class.
 */
package beready.echelon.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Attestato  extends RealmObject {
    /**
     * Static, so Realm does not store it; it is one value for all instances, not per record.
     */
    private static String json;
    @PrimaryKey private String url;
    private String messaggio;

    public Attestato(){}

    public static String getJson() {
        return json;
    }

    public static void setJson(String json) {
        Attestato.json = json;
    }

    public String getMessaggio() {
        return messaggio;
    }

    public void setMessaggio(String messaggio) {
        this.messaggio = messaggio;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
