/*
 * Persists one survey answer in Realm as two strings, idRisposta and descrizioneRisposta, read and
 * written through getter and setter pairs.
 */
package beready.echelon.model;

import io.realm.RealmObject;

public class SurveyRisposta extends RealmObject {
    private String idRisposta;
    private String descrizioneRisposta;

    public SurveyRisposta(String id, String descrizioneRisposta) {
        this.idRisposta = id;
        this.descrizioneRisposta = descrizioneRisposta;
    }

    public SurveyRisposta() {
    }

    /**
     * getId and setId read and write the idRisposta field under a shorter name.
     */
    public String getId() {
        return idRisposta;
    }

    public void setId(String id) {
        this.idRisposta = id;
    }

    public String getDescrizioneRisposta() {
        return descrizioneRisposta;
    }

    public void setDescrizioneRisposta(String descrizioneRisposta) {
        this.descrizioneRisposta = descrizioneRisposta;
    }
}
