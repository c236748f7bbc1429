/*
 * Holds one survey question as a Realm-persisted record: its id, a tipologia string, the question
 * text and a list of SurveyRisposta answers, held by the reference passed in.
 */
package beready.echelon.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class SurveyDomanda extends RealmObject{

    private String idDomanda;
    private String tipologia;
    private String descrizioneDomanda;
    private RealmList<SurveyRisposta> risposta;

    /**
     * Leaves the answer list null until setListRisposta is called.
     */
    public SurveyDomanda() {
    }

    public SurveyDomanda(String idDomanda, String tipologia, String descrizioneDomanda, RealmList<SurveyRisposta> risposte) {
        this.idDomanda = idDomanda;
        this.descrizioneDomanda = descrizioneDomanda;
        this.tipologia = tipologia;
        this.risposta = risposte;

    }

    /**
     * Reads and writes idDomanda under the shorter names getId and setId.
     */
    public String getId() {
        return idDomanda;
    }

    public void setId(String id) {
        this.idDomanda = id;
    }

    public String getTipologia() {
        return tipologia;
    }

    public void setTipologia(String tipologia) {
        this.tipologia = tipologia;
    }
    public String getDescrizioneDomanda() {
        return descrizioneDomanda;
    }

    /**
     * Although the parameter is named id, this sets the question text, not idDomanda.
     */
    public void setDescrizioneDomanda(String id) {
        this.descrizioneDomanda = id;
    }
    public RealmList<SurveyRisposta> getListRisposta() {
        return risposta;
    }

    public void setListRisposta(RealmList<SurveyRisposta> risposte) {
        this.risposta = risposte;
    }
}
