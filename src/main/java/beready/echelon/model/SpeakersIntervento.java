/*
 * Holds one talk as a Realm-persisted record: id, title, time, abstract, the idQuestionario and
 * idAskQuestion strings, its list of RelatoreIntervento, a data string and two flags. The full
 * constructor sets everything except data, saved and seen, so the flags start false and data
 * starts null until their setters run.
 */
package beready.echelon.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class SpeakersIntervento extends RealmObject {

    private String titolo;
    private String idIntervento;
    private RealmList<RelatoreIntervento> relatore;
    private String orario;
    private String idQuestionario;
    private String idAskQuestion;
    private String abstrac;
    /**
     * A primitive boolean, so it is false by default and never null.
     */
    private boolean saved;
    private boolean seen;
    private String data;
    /**
     * Equals the idIntervento field name, so it can serve as that field name in lookups; it has to
     * change if the field is renamed.
     */
    public static String IDINTERVENTO = "idIntervento";

    public SpeakersIntervento(){
        this.relatore = new RealmList<>();
    }

    /**
     * Parameter order is idIntervento, titolo, relatore, orario, then idQuestionario,
     * idAskQuestion and abstrac, which differs from the field order.
     */
    public SpeakersIntervento(String idIntervento, String titolo, RealmList<RelatoreIntervento> relatore, String orario, String idQuestionario, String idAskQuestion, String abstrac)
    {
        this.relatore = new RealmList<>();
        this.idIntervento = idIntervento;
        this.titolo= titolo;
        this.orario = orario;
        // Replaces the empty list made just above with the caller's list, so the object holds that
        // same list and a null argument leaves relatore null.
        this.relatore = relatore;
        this.idQuestionario = idQuestionario;
        this.idAskQuestion = idAskQuestion;
        this.abstrac = abstrac;
    }

    public String getIdIntervento() {
        return idIntervento;
    }

    public void setIdIntervento(String idIntervento) {
        this.idIntervento=idIntervento;
    }

    public String getTitolo() {
        return titolo;
    }

    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }

    public String getOrario() {
        return orario;
    }

    public void setOrario(String orario) {
        this.orario = orario;
    }

    public RealmList<RelatoreIntervento> getRelatore() {
        return relatore;
    }

    public void setRelatore(RealmList<RelatoreIntervento> relatore) {
        this.relatore = relatore;
    }

    public String getIdQuestionario() {
        return idQuestionario;
    }

    public void setIdQuestionario(String idQuestionario) {
        this.idQuestionario=idQuestionario;
    }

    public String getIdAskQuestion() {
        return idAskQuestion;
    }

    public void setIdAskQuestion(String idAskQuestion) {
        this.idAskQuestion=idAskQuestion;
    }
    public String getAbstrac() {
        return abstrac;
    }

    public void setAbstrac(String abstrac) {
        this.abstrac=abstrac;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
