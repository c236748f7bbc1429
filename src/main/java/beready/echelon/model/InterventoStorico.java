/*
 * Realm record for a historical intervento: id, title, time, a list of RelatoreInterventoStorico
 * entries, seen and saved flags, and questionnaire and ask-question ids. It has no event id or
 * abstract field. Both constructors start relatore as an empty list, and the full constructor then
 * replaces it with its argument.
 */
package beready.echelon.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class InterventoStorico extends RealmObject{

    /**
     * Holds the same text as the name of the idIntervento field; being static, it is not stored by
     * Realm.
     */
    public static String IDINTERVENTO = "idIntervento";

    private String idIntervento;
    private String titolo;
    private String orario;
    private RealmList<RelatoreInterventoStorico> relatore;
    /**
     * seen and saved start false, and neither constructor sets them.
     */
    private boolean seen;
    private boolean saved;
    private String idQuestionario;
    private String idAskQuestion;
    public InterventoStorico() {
        this.relatore = new RealmList<>();
    }

    /**
     * relatore comes third, before orario, unlike the field order; the four String arguments can
     * be swapped without a compile error.
     */
    public InterventoStorico(String idIntervento, String titolo, RealmList<RelatoreInterventoStorico> relatore, String orario, String idQuestionario, String idAskQuestion) {
        this.relatore = new RealmList<>();
        this.idIntervento = idIntervento;
        this.titolo = titolo;
        this.orario = orario;
        // This replaces the empty list made above, so passing null leaves relatore null.
        this.relatore = relatore;
        this.idQuestionario = idQuestionario;
        this.idAskQuestion = idAskQuestion;
    }




    public String getIdIntervento() {
        return idIntervento;
    }

    public void setIdIntervento(String idIntervento) {
        this.idIntervento = idIntervento;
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

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public RealmList<RelatoreInterventoStorico> getRelatore() {
        return relatore;
    }

    public void setRelatore(RealmList<RelatoreInterventoStorico> relatore) {
        this.relatore = relatore;
    }

    public String getIdQuestionario() {
        return idQuestionario;
    }

    public void setIdQuestionario(String idQuestionario) {
        this.idQuestionario = idQuestionario;
    }

    public String getIdAskQuestion() {
        return idAskQuestion;
    }

    public void setIdAskQuestion(String idAskQuestion) {
        this.idAskQuestion = idAskQuestion;
    }
}
