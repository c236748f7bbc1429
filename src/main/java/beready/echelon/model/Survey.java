/*
 * Holds one survey as a Realm-persisted record: an id, a title and a list of SurveyDomanda
 * questions, the list being stored exactly as passed in.
 */
package beready.echelon.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Survey extends RealmObject{

    private String idSurvey;
    private RealmList<SurveyDomanda> domanda;
    private String titoloSurvey;

    /**
     * Leaves the question list null until setListDomanda is called.
     */
    public Survey() {
    }

    public Survey(String idSurvey, String titoloSurvey, RealmList<SurveyDomanda> domande) {
        this.idSurvey = idSurvey;
        this.titoloSurvey = titoloSurvey;
        this.domanda = domande;

    }

    /**
     * Reads and writes idSurvey under the shorter names getId and setId.
     */
    public String getId() {
        return idSurvey;
    }

    public void setId(String id) {
        this.idSurvey = id;
    }

    public String gettitoloSurvey() {
        return titoloSurvey;
    }

    public void settitoloSurvey(String titolo) {
        this.titoloSurvey = titolo;
    }

    public RealmList<SurveyDomanda> getListDomanda() {
        return domanda;
    }

    public void setListDomanda(RealmList<SurveyDomanda> domande) {
        this.domanda = domande;
    }

}
