/*
 * Keeps, for each funzione, a dataUpdate string in Realm, with a separate static json string held
 * for the whole process.
 */
package beready.echelon.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UpdateDates extends RealmObject {

    /**
     * As the primary key, funzione allows at most one stored row per value.
     */
    @PrimaryKey
    private String funzione;
    private String dataUpdate;
    /**
     * Static, so Realm does not persist it, and it is shared by every instance.
     */
    private static String json;

    public static String getJson() {
        return json;
    }

    public static void setJson(String json) {
        UpdateDates.json = json;
    }

    public String getDataUpdate() {
        return dataUpdate;
    }

    public void setDataUpdate(String dataUpdate) {
        this.dataUpdate = dataUpdate;
    }

    public String getFunzione() {
        return funzione;
    }

    public void setFunzione(String funzione) {
        this.funzione = funzione;
    }
}
