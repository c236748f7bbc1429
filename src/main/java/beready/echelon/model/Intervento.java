/*
 * Realm record for an intervento: id, title, time, a list of RelatoreIntervento entries, seen and
 * saved flags, questionnaire and ask-question ids, an event id and an abstrac text. Both
 * constructors start relatore as an empty list. The full constructor then replaces it with its
 * argument. Every field except abstrac has a setter.
 */
package beready.echelon.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Intervento extends RealmObject{

    /**
     * Holds the same text as the name of the idIntervento field; being static, it is not stored by
     * Realm.
     */
    public static String IDINTERVENTO = "idIntervento";

    private String idIntervento;
    private String titolo;
    private String orario;
    private RealmList<RelatoreIntervento> relatore;
    /**
     * seen and saved start false, and neither constructor sets them, so only the setters change
     * them.
     */
    private boolean seen;
    private boolean saved;
    private String idQuestionario;
    private String idAskQuestion;
    /**
     * Boxed Long, so eventId can be null and getEventId can return null; unboxing that result into
     * a long would throw.
     */
    private Long eventId;
    /**
     * abstrac has a getter but no setter, so it is set only through the full constructor.
     */
    private String abstrac;

    public Intervento() {
        this.relatore = new RealmList<>();
    }

    /**
     * Argument order differs from field order: relatore comes before orario, and eventId before
     * the two ids; since most arguments are strings, swapped ones still compile.
     */
    public Intervento(String idIntervento, String titolo, RealmList<RelatoreIntervento> relatore, String orario,
                      Long eventId, String idQuestionario, String idAskQuestion, String abstrac) {
        this.relatore = new RealmList<>();
        this.idIntervento = idIntervento;
        this.titolo = titolo;
        this.orario = orario;
        // This replaces the empty list built above, so a null relatore leaves the field null.
        this.relatore = relatore;
        this.idQuestionario = idQuestionario;
        this.idAskQuestion = idAskQuestion;
        this.abstrac = abstrac;
        this.eventId = eventId;
    }

    public Long getEventId(){ return eventId; }

    public void setEventId(Long eventId){ this.eventId = eventId; }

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
        this.idQuestionario = idQuestionario;
    }

    public String getIdAskQuestion() {
        return idAskQuestion;
    }

    public void setIdAskQuestion(String idAskQuestion) {
        this.idAskQuestion = idAskQuestion;
    }

    public String getAbstrac() {
        return abstrac;
    }
}
