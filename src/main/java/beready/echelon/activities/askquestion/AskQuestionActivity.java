/*
 * Sends a question about one item, whose id arrives in the "idAskQuestion" intent extra, to the
 * server and shows the outcome in a colored label. Tapping the send button hides the keyboard,
 * rejects an empty question, disables the button and calls sendResponseToServer, which posts the
 * question, the user's id and an anonymity flag, then reads the JSON reply. showMessage displays
 * the result and schedules hideMessage three seconds later, which hides the label, clears the
 * question after a success and enables the button again.
 */
package beready.echelon.activities.askquestion;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import beready.echelon.BuildConfig;
import beready.echelon.R;
import beready.echelon.activities.DrawerActivity;
import beready.echelon.api.ServerCalls;
import beready.echelon.utils.Variabili;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AskQuestionActivity extends DrawerActivity {

    private ProgressBar spinner;
    TextView textResponse;
    Button btnSendResponse;
    EditText textQuestion;
    Switch switchAnonymous;


    /**
     * Null when the launching intent carries no such extra; sendResponseToServer checks this
     * before any network call.
     */
    private String idAskQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);

        idAskQuestion = getIntent().getStringExtra("idAskQuestion");
        getVariableFromView();
        initViews();
    }

    private void getVariableFromView() {
        spinner = findViewById(R.id.progressBarAskQuestion);
        textResponse = findViewById(R.id.textResponse);
        btnSendResponse = findViewById(R.id.ButtonQuestion);
        textQuestion = findViewById(R.id.questionText);
        switchAnonymous = findViewById(R.id.switchAnonymous);
        if (!BuildConfig.SHOW_ASK_ANON){//rimuovo la richiesta di anonimato nel caso fosse specificato nel file di configurazione
            switchAnonymous.setVisibility(View.GONE);
        }else{
            switchAnonymous.setVisibility(View.VISIBLE);
        }

    }

    private void initViews() {
        // INVISIBLE rather than GONE keeps the label's space in the layout, so showing a message
        // later does not shift the other views.
        textResponse.setVisibility(View.INVISIBLE);

        setOnClickResponse();
    }

    /**
     * Called only from the click listener after the button was disabled, so each path through here
     * must re-enable it, either directly or through the delayed hideMessage that showMessage
     * schedules.
     */
    private void sendResponseToServer() {
        showSpinner();
        if (idAskQuestion==null){
            textResponse.setTextColor(getResources().getColor(R.color.redError));
            textResponse.setText(R.string.erroreSistema);
            textResponse.setVisibility(View.VISIBLE);
            hideSpinner();
            btnSendResponse.setEnabled(true);
            return;
        }

        // The server gets the flag as the string "1" for an anonymous question and "0" otherwise.
        String anonymousString = "0";
        if (switchAnonymous.isChecked()){
            anonymousString = "1";
        }

        ServerCalls svr = new ServerCalls();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("idAskQuestion", idAskQuestion);
        // Variabili.utente must be set before a send, since its id goes into every request.
        params.put("idAnagrafica", String.valueOf(Variabili.utente.getId()));
        params.put("domanda", textQuestion.getText().toString());
        params.put("anonymous", anonymousString);
        // A null result means no answer from the server; a non-null body must be a JSON object
        // with a boolean "validation" and a string "message", and a missing key throws
        // JSONException and ends in the system error text.
        String resultResponse = svr.postResponse(getString(R.string.path_askquestion), params);
        if (resultResponse == null) {
            //il server non è raggiungibile
            showMessage(getString(R.string.erroreConnessione),false);
        } else {
            try{
                JSONObject jObj = new JSONObject(resultResponse);
                boolean validation = jObj.getBoolean("validation");
                // The server's own message is shown, green when validation is true and red
                // otherwise.
                showMessage(jObj.getString("message"), validation);

            } catch (JSONException e) {
                //errore di sistema
                showMessage(getString(R.string.erroreSistema), false);
            }


        }
        // Reached on every path past the null-id check, the JSON error path included, since the
        // catch block does not return.
        hideSpinner();
    }



    public void showSpinner() {
        spinner.setVisibility(View.VISIBLE);
    }

    public void hideSpinner() {
        spinner.setVisibility(View.GONE);
    }

    /**
     * Each call schedules its own hideMessage three seconds later; timers from earlier calls are
     * not cancelled.
     */
    private void showMessage(String message, final boolean validation){
        if (validation){
            textResponse.setTextColor(getResources().getColor(R.color.green));
        }else{
            textResponse.setTextColor(getResources().getColor(R.color.redError));
        }

        textResponse.setText(message);
        textResponse.setVisibility(View.VISIBLE);
        // A Handler built without a looper argument posts to the current thread's looper, here the
        // UI thread, so hideMessage can touch the views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                hideMessage(validation);
            }
        }, 3000);
    }

    /**
     * Re-enables the send button, so a new send waits until the previous message disappears. Only
     * a send without a question id re-enables it at once.
     */
    private void hideMessage(boolean validation){

        if (validation){//se la risposta è andata a buon fine resetto il testo della domanda.
            textQuestion.setText("");
        }
        textResponse.setVisibility(View.INVISIBLE);
        btnSendResponse.setEnabled(true);
    }

    private void setOnClickResponse() {
        btnSendResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check if no view has focus:
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Only zero length is rejected, so a question of only spaces is sent. The button
                // is not disabled on this path, so the user can retry at once.
                if (textQuestion.getText().length()==0){//la domanda deve contenere qualcosa
                    showMessage("La domanda non può essere vuota.", false);
                }else{
                    // Disabling before the send keeps a second tap from posting the same question
                    // again while the first is pending.
                    btnSendResponse.setEnabled(false);
                    sendResponseToServer();
                }
            }
        });
    }

}
