/*
 * Each time the screen opens, it deletes the stored surveys, fetches the survey JSON from the
 * server and stores it in Realm. It then reads the first survey and walks its questions through
 * nextQuestion. That method both records the answer to the question on screen and renders the next
 * one as free text (type "2"), ranked checkboxes (type "3") or radio buttons (any other type). The
 * answers build up in the shared risposte array and contaQuestion. Save records the last one,
 * posts the array with the survey and user ids, and rolls the last step back if the server does
 * not confirm.
 */
package beready.echelon.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import beready.echelon.BuildConfig;
import beready.echelon.R;
import beready.echelon.api.ServerCalls;
import beready.echelon.model.Survey;
import beready.echelon.model.SurveyDomanda;
import beready.echelon.model.SurveyRisposta;
import beready.echelon.utils.Variabili;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the first stored Survey one question at a time. Each answer is appended to risposte as a
 * JSON object, and the whole array is posted by Save.
 */
public class SurveyActivity extends DrawerActivity {
    /**
     * button goes to the next question, buttonF sends the answers, and buttonR clears the checkbox
     * ranking; buttonR is shown only for type "3".
     */
    Button button, buttonF, buttonR;
    /**
     * Index of the next question to render. It is incremented after rendering, so when it is above
     * 0, domanda is the question whose answer is being collected.
     */
    int contaQuestion = 0;
    SurveyDomanda domanda;
    /**
     * All stored surveys; only index 0 is ever read.
     */
    RealmResults<Survey> survey = null;
    JSONArray risposte = new JSONArray();
    /**
     * Semicolon-joined answer ids of the checked boxes in click order, for example "12;7;9"; it is
     * sent as idRisposta for type "3".
     */
    String arrayRisposteString = "";

    /**
     * Opened in onCreate and closed in onDestroy.
     */
    public Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        // The instance must exist before askServerForSurvey, which writes through it.
        realm = Realm.getDefaultInstance();

        askServerForSurvey();

        survey = realm.where(Survey.class).findAll();

        initViews();
    }


    private void initViews() {
        TextView textView_Titoloquestion = findViewById(R.id.nomeSurvey);
        TextView textViewquestioni = findViewById(R.id.text_domanda);
        TextView textViewrisposta = findViewById(R.id.questionText);

        //Pulsante Prossima domanda
        button = findViewById(R.id.ButtonQuestion);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                nextQuestion();
            }
        });

        //Pulsante Fine
        buttonF = findViewById(R.id.ButtonFinish);
        buttonF.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Save();
            }
        });

        // pulsante reset delle risposte
        buttonR = findViewById(R.id.ButtonReset);

        survey = realm.where(Survey.class).findAll();
        // With no stored survey, every survey view is hidden. The message shown depends on
        // Variabili.isConnected: a red connection error when offline, a grey no-survey text
        // otherwise.
        if (survey == null || survey.isEmpty() || survey.size() == 0) {
            // punto in cui non esiste la survey
            textView_Titoloquestion.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            buttonF.setVisibility(View.GONE);
            buttonR.setVisibility(View.GONE);
            textViewquestioni.setVisibility(View.GONE);
            textViewrisposta.setVisibility(View.GONE);
            if (!Variabili.isConnected) {
                TextView textView = findViewById(R.id.textErrore);
                textView.setText(R.string.erroreConnessione);
                textView.setTextColor(Color.RED);
                textView.setVisibility(View.VISIBLE);
            } else {
                TextView textView = findViewById(R.id.textErrore);
                textView.setText(R.string.surveyNoElements);
                textView.setTextColor(Color.GRAY);
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            // esiste la survey
            textView_Titoloquestion.setText(survey.get(0).gettitoloSurvey());
            // The first call runs with contaQuestion 0, so it records nothing and only renders
            // question 0.
            nextQuestion();
        }

    }

    private void showMessage(String message, final boolean flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.survey));
        builder.setMessage(message);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only a confirmed send returns to HomeActivity on OK; otherwise the dialog just
                // closes and the user stays on the survey.
                if (flag) {
                    Intent intent = new Intent(SurveyActivity.this, HomeActivity.class);
                    startActivity(intent);
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Records the answer to domanda first, then renders question contaQuestion and advances the
     * counter. The buttons start disabled and each question type decides when to enable them.
     */
    private void nextQuestion() {
        RadioGroup rg = findViewById(R.id.Group_Radio);

        // Reset is hidden on every call; only the checkbox branch shows it again.
        buttonR.setVisibility(View.GONE);
        buttonR.setEnabled(false);

        button.setEnabled(false);   //Prossima domanda
        buttonF.setEnabled(false);  //Invia


        // contaQuestion above 0 means domanda is the question whose answer is on screen, so it is
        // stored before domanda is replaced.
        if (contaQuestion > 0) {
            Map data = new HashMap();
            data.put("idDomanda", domanda.getId());
            if (domanda.getTipologia().equals("1")) {
                // Radio buttons take answer ids as view ids, so the checked id is the answer id.
                data.put("idRisposta", String.valueOf(rg.getCheckedRadioButtonId()));
                data.put("testoRisposta", "");
            } else if (domanda.getTipologia().equals("3")) {
                data.put("idRisposta", arrayRisposteString);
                data.put("testoRisposta", "");
            } else {
                TextView textView = findViewById(R.id.questionText);
                data.put("idRisposta", "");
                // Free text goes in testoRisposta and idRisposta stays empty; the radio and
                // checkbox types do the reverse.
                data.put("testoRisposta", "" + textView.getText());
            }
            data.put("tipologia", domanda.getTipologia());

            // Each entry has the keys idDomanda, idRisposta, testoRisposta and tipologia.
            risposte.put(new JSONObject(data));
            // Example with 4 questions: when contaQuestion is 3, the answer to question 2 has just
            // been stored and question 3 is the last one, so Next is swapped for Finish.
            if (contaQuestion == survey.get(0).getListDomanda().size() - 1) {
                button.setVisibility(View.GONE);
                buttonF.setVisibility(View.VISIBLE);
            }
        }
        // Cleared after storing, so a following checkbox question starts with an empty ranking.
        arrayRisposteString = "";

        // When called from Save after the last question, contaQuestion equals the size, so only
        // the answer is stored and nothing new is rendered.
        if (contaQuestion < survey.get(0).getListDomanda().size()) {
            LinearLayout llText = findViewById(R.id.LinearText);
            LinearLayout llRadio = findViewById(R.id.LinearRadio);

            domanda = survey.get(0).getListDomanda().get(contaQuestion);

            TextView textView = findViewById(R.id.text_domanda);
            textView.setText(domanda.getDescrizioneDomanda());

            // Se la domanda è di tipo 2 renderizzo l'edit text
            if (domanda.getTipologia().equals("2")) {
                llRadio.setVisibility(View.INVISIBLE);
                textView = findViewById(R.id.questionText);
                textView.setText("");
                llText.setVisibility(View.VISIBLE);
                // A text question allows Next at once, so an empty text can be sent.
                enableButton();
                //Se la domanda è di tipo = 3 (checkBox)
            } else if (domanda.getTipologia().equals("3")) {
                buttonR.setVisibility(View.VISIBLE);
                buttonR.setEnabled(true);
                disabledButton();

                llRadio.setVisibility(View.VISIBLE);
                llText.setVisibility(View.GONE);

                // Removing the previous options is needed because the same group holds the options
                // of every question.
                rg.removeAllViews();
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId)
                    {
                        enableButton();
                    }
                });
                //se la domanda è di tipo 3, renderizzo le checkbox

                final CheckBox[] cb = new CheckBox[domanda.getListRisposta().size()];
                final TextView[] tv = new TextView[domanda.getListRisposta().size()];
                final LinearLayout[] ll = new LinearLayout[domanda.getListRisposta().size()];
                final Integer[] arrayRisposte = new Integer[domanda.getListRisposta().size()];
                int contatore = 0;
                for (final SurveyRisposta r : domanda.getListRisposta()) {
                    ll[contatore] = new LinearLayout(this);
                    ll[contatore].setOrientation(LinearLayout.HORIZONTAL);

                    tv[contatore] = new TextView(this);
                    // This label left of each box shows the box's rank once it is ticked.
                    tv[contatore].setWidth(70);
                    tv[contatore].setTextSize(15);
                    tv[contatore].setTextColor(getResources().getColor(R.color.colorPrimary));
                    tv[contatore].setText("");

                    cb[contatore] = new CheckBox(this);
                    cb[contatore].setTextSize(16);
                    cb[contatore].setTextColor(getResources().getColor(R.color.colorPrimary));
                    cb[contatore].setText(r.getDescrizioneRisposta());
                    // Answer ids are parsed as integers, so a non-numeric id throws
                    // NumberFormatException while the question is rendered.
                    cb[contatore].setId(Integer.parseInt(r.getId()));

                    // A final copy of the index lets the listener reach its own box and label.
                    final int finalContatore = contatore;
                    cb[contatore].setOnCheckedChangeListener(
                            new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        // The returned slot index plus one is the rank shown; for
                                        // example, the third box ticked shows "3".
                                        int iNumeroCheckbox = addArrayRisposte(arrayRisposte, Integer.parseInt(r.getId()));
                                        controlCheckBox(arrayRisposte);
                                        // A ticked box is locked, so the order can only be changed
                                        // by using reset.
                                        cb[finalContatore].setClickable(false);
                                        System.out.println("arrayRisposteString: " + arrayRisposteString);
                                        tv[finalContatore].setText("" + (iNumeroCheckbox + 1));
                                    }
                                }
                            }
                    );

                    ll[contatore].addView(tv[contatore]);
                    ll[contatore].addView(cb[contatore]);
                    rg.addView(ll[contatore]);

                    cb[contatore].setText(r.getDescrizioneRisposta());
                    cb[contatore].setId(Integer.parseInt(r.getId()));
                    contatore++;
                }
                // Reset walks the rows by position, where child 0 is the rank label and child 1 is
                // the box. It clears every slot and the joined string, then disables Next and
                // Finish until all boxes are ranked again.
                buttonR.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int contatore = 0;
                        for (SurveyRisposta r : domanda.getListRisposta()) {
                            LinearLayout linearLayout = (LinearLayout) rg.getChildAt(contatore);
                            TextView textView = (TextView) linearLayout.getChildAt(0);
                            textView.setText("");
                            CheckBox checkBox = (CheckBox) linearLayout.getChildAt(1);
                            checkBox.setClickable(true);
                            // Unchecking triggers no add, because the listener acts only when
                            // isChecked is true.
                            checkBox.setChecked(false);
                            arrayRisposte[contatore] = null;
                            arrayRisposteString = "";
                            System.out.println("arrayRisposteString: " + arrayRisposteString);
                            contatore++;
                        }
                        disabledButton();
                    }
                });
                if (contaQuestion == survey.get(0).getListDomanda().size() - 1) {
                    button.setVisibility(View.GONE);
                    buttonF.setVisibility(View.VISIBLE);
                }
            } else {
                disabledButton();
                llRadio.setVisibility(View.VISIBLE);
                llText.setVisibility(View.GONE);

                // The group listener is replaced here, so it enables the buttons as soon as an
                // option is picked.
                rg.removeAllViews();
				rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId)
					{
						enableButton();
					}
				});

                //se la domanda è di tipo 1, renderizzo l'radio button

                RadioButton[] rb = new RadioButton[domanda.getListRisposta().size()];
                int contatore = 0;
                for (SurveyRisposta r : domanda.getListRisposta()) {
                    rb[contatore] = new RadioButton(this);
                    rb[contatore].setTextSize(16);
                    rb[contatore].setTextColor(getResources().getColor(R.color.colorPrimary));

                    rg.addView(rb[contatore]);

                    rb[contatore].setText(r.getDescrizioneRisposta());
                    // The view id is the parsed answer id, which the recording step reads back
                    // with getCheckedRadioButtonId.
                    rb[contatore].setId(Integer.parseInt(r.getId()));
                    contatore++;
                }

                if (contaQuestion == survey.get(0).getListDomanda().size() - 1) {
                    button.setVisibility(View.GONE);
                    buttonF.setVisibility(View.VISIBLE);
                }
            }
        }
        // The counter advances even when nothing was rendered, which is why Save has to step it
        // back when sending fails.
        contaQuestion++;
    }

    /**
     * nextQuestion appends the last answer before the array is sent. Variabili.utente must be
     * non-null here. A reply with "validation" true returns to HomeActivity when OK is pressed.
     * Otherwise the last answer is taken back and Finish enabled again, so that it can be sent again.
     */
    public void Save() {
        // Stores the answer to the last question before risposte is sent.
        nextQuestion();
        Map data = new HashMap();
        data.put("survey", risposte);
        data.put("idSurvey", survey.get(0).getId());
        data.put("idAnagrafica", Variabili.utente.getId());
        ServerCalls serverCalls = new ServerCalls();
        // The post sends the answers array, the survey id and the user id.
        String response = serverCalls.postResponse(getString(R.string.path_setSurvey), data);
        boolean sent = false;

        if (response == null) {
            showMessage(getString(R.string.erroreConnessione), false);
        } else {
            try {
                JSONObject responseJson = new JSONObject(response);
                // The server's message is shown in every case, and its validation flag decides
                // whether OK leads home.
                showMessage(responseJson.getString("message"), responseJson.getBoolean("validation"));
                sent = responseJson.getBoolean("validation");
            } catch (JSONException e) {
                showMessage(getString(R.string.erroreSistema), false);
            }
        }
        if (!sent) {
            // Example with 4 questions: after a failed send, risposte drops from 4 entries to 3
            // and contaQuestion from 5 to 4, so the next Save stores the answer to the last
            // question again.
            risposte.remove(risposte.length() - 1);
            contaQuestion--;
            enableButton();
        }
    }

    /**
     * Enables Next and Finish only when every slot holds an id, meaning all options have been
     * ranked; a slot holding 0 counts as empty.
     */
    private void controlCheckBox(Integer[] checkbox) {
        boolean flagDone = true;
        for (int i = 0; i < checkbox.length; i++) {
            if (checkbox[i] == null || checkbox[i] == 0) {
                flagDone = false;
            }
        }
        if (flagDone) {
            enableButton();
        }
    }

    /**
     * Puts the id in the first empty slot and appends it to arrayRisposteString, returning that
     * slot's index, or -1 when all slots are full. Example: [5, null, null] with id 8 becomes [5,
     * 8, null], the method returns 1 and the string becomes "5;8".
     */
    private int addArrayRisposte(Integer[] arrayRisposte, Integer idRisposta) {
        int i = 0;
        for (i = 0; i < arrayRisposte.length; i++) {
            if (arrayRisposte[i] == null || arrayRisposte[i] == 0) {
                arrayRisposte[i] = idRisposta;

                if (arrayRisposteString.equals("")) {
                    arrayRisposteString += idRisposta.toString();
                } else {
                    arrayRisposteString += ";" + idRisposta.toString();
                }
                return i;
            }
        }
        return -1;
    }

    /**
     * Next and Finish are always switched together, and their look follows their state.
     */
    private void enableButton() {
        button.setEnabled(true);
        buttonF.setEnabled(true);
        button.setTextColor(getResources().getColor(R.color.colorPrimary));
        buttonF.setBackground(getResources().getDrawable(R.drawable.border_radius));
    }

    private void disabledButton() {
        button.setEnabled(false);
        buttonF.setEnabled(false);
        button.setTextColor(getResources().getColor(R.color.colorSecondary));
        buttonF.setBackground(getResources().getDrawable(R.drawable.border_radius_grey));
    }


    @Override
    protected void onDestroy() {
        // Closes the instance opened in onCreate.
        realm.close();
        super.onDestroy();
    }

    public void askServerForSurvey() {
        //Pulisce sempre e chiede la nuova survey al server
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(Survey.class);
            }
        });

        ServerCalls serverCalls = new ServerCalls();
        String response = serverCalls.getResponse(getString(R.string.path_indirizzo) + getString(R.string.path_getSurvey, BuildConfig.CODICE_APP));
        // A reply starting with "417" is treated as a refusal and nothing is imported.
        if (response != null && response.startsWith("417")) {
            return;
        }

        if (response != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Deleting again in the same transaction as the import leaves the table
                    // holding only this reply's surveys.
                    realm.delete(Survey.class);
                    realm.createAllFromJson(Survey.class, response);
                }
            });
        }
    }
}
