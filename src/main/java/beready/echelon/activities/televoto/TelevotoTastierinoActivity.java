/*
 * A nine-button keypad for answering one questionnaire, named by the "idQuestionario" intent
 * extra. Pressing a button sends its digit, together with the current user's id, to the server. It
 * also greys every other button and shows the server's message in textResponse: black when
 * "validation" is true, red otherwise. A successful reply stays visible for 1500 ms. Then a
 * Runnable posted on handler hides it and restores the button colours. Each new press removes that
 * Runnable first. A missing id, a null response or unparseable JSON shows a fixed error string,
 * and no hide is scheduled for it.
 */
package beready.echelon.activities.televoto;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import beready.echelon.R;
import beready.echelon.activities.DrawerActivity;
import beready.echelon.api.ServerCalls;
import beready.echelon.utils.Variabili;

import org.json.JSONException;
import org.json.JSONObject;

public class TelevotoTastierinoActivity extends DrawerActivity {

    /**
     * Null when the activity was started without the extra; every press then shows the
     * system-error message and nothing is sent.
     */
    private String idQuestionario;
    private ProgressBar spinner;
    TextView textResponse;
    Button button1;
    Button button2;
    Button button3;
    Button button4;
    Button button5;
    Button button6;
    Button button7;
    Button button8;
    Button button9;
    // The pending hide of the last reply. A new digit removes it, so it cannot cut the next reply
    // short.
    private final Handler handler = new Handler();
    /**
     * Set by showMessage so that the next press can remove it from handler before it runs.
     */
    private Runnable pendingHide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_televoto_tastierino);
        idQuestionario = getIntent().getStringExtra("idQuestionario");
        getVariableFromView();
        initViews();
    }


    private void getVariableFromView() {
        spinner=findViewById(R.id.progressBar1);
        textResponse = findViewById(R.id.textResponse);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        button5 = findViewById(R.id.button5);
        button6 = findViewById(R.id.button6);
        button7 = findViewById(R.id.button7);
        button8 = findViewById(R.id.button8);
        button9 = findViewById(R.id.button9);
    }


    private void initViews() {
        // The reply starts hidden; INVISIBLE keeps the view's space in the layout so the keypad
        // does not shift when a reply appears.
        textResponse.setVisibility(View.INVISIBLE);
        setOnClickResponse();
        setDefaultColorButton();
    }

    private void sendResponseToServer(int number){
        // Without this, a hide scheduled by the previous press could fire shortly after this reply
        // appears, blanking it early and clearing the new highlight.
        handler.removeCallbacks(pendingHide);
        showSpinner();
        // All buttons are reset first so no grey from an earlier press remains. Then every button
        // except the pressed one is greyed. For example, pressing 3 greys 1, 2 and 4 to 9, and
        // button 3 keeps colorPrimary.
        setDefaultColorButton();
        setButtonColor(number, true);

        // An error shown here schedules no hide, so the message and highlight remain until the
        // next press changes them.
        if(idQuestionario == null){
            textResponse.setTextColor(getResources().getColor(R.color.red));
            textResponse.setText(R.string.erroreSistema);
            textResponse.setVisibility(View.VISIBLE);
            hideSpinner();
            return;
        }
        ServerCalls sc = new ServerCalls();
        // The path joins path_televoto, the questionnaire id, path_televoto1, the user id and
        // path_televoto2, then the digit. Variabili.utente must already be set.
        String path = getString(R.string.path_televoto)+idQuestionario+getString(R.string.path_televoto1)+ Variabili.utente.getId()+getString(R.string.path_televoto2)+number;
        String response = sc.getResponse(path);
        if(response == null) {
            textResponse.setTextColor(getResources().getColor(R.color.redError));
            textResponse.setText(R.string.erroreConnessione);
            textResponse.setVisibility(View.VISIBLE);
            hideSpinner();
            return;
        }
        // A leading "417" is stripped and the rest is parsed like any other reply. For example,
        // "417{...}" becomes "{...}".
        if (response.startsWith("417")) {
            response = response.substring(3);
        }
        // The reply must be a JSON object with a boolean "validation" and a string "message". A
        // missing key or malformed text lands in the catch.
        try {
            JSONObject json = new JSONObject(response);
            boolean validation;
            validation = json.getBoolean("validation");
            showMessage(json.getString("message"), validation);
        }catch(JSONException e){
            textResponse.setTextColor(getResources().getColor(R.color.redError));
            textResponse.setText(R.string.erroreSistema);
            textResponse.setVisibility(View.VISIBLE);
        }
        // The spinner is hidden after both the parsed and the failed outcomes.
        hideSpinner();
    }

    public void showSpinner(){
        spinner.setVisibility(View.VISIBLE);
    }

    public void hideSpinner(){
        spinner.setVisibility(View.GONE);

    }

    private void showMessage(String message, boolean validation) {
        if(validation)
            textResponse.setTextColor(getResources().getColor(R.color.black));
        else
            textResponse.setTextColor(getResources().getColor(R.color.redError));
        textResponse.setText(message);
        textResponse.setVisibility(View.VISIBLE);
        // The Runnable is kept in a field so that the next press can cancel exactly this hide.
        pendingHide = new Runnable() {
            @Override
            public void run() {
                hideMessage();
            }
        };
        handler.postDelayed(pendingHide, 1500);
    }

    /**
     * Hiding the reply also clears the pressed-button highlight, returning the keypad to its idle
     * look.
     */
    private void hideMessage(){
        textResponse.setVisibility(View.INVISIBLE);
        setDefaultColorButton();
    }

    /**
     * With selected true, every button whose digit differs from number turns grey. A number
     * outside 1 to 9 greys all nine. With false, all buttons go back to the defaults.
     */
    private void setButtonColor(int number, boolean selected){
        if(selected){
            if(number != 1)
                button1.setBackgroundColor(getResources().getColor(R.color.greyButton));
            if(number != 2)
                button2.setBackgroundColor(getResources().getColor(R.color.greyButton));
            if(number != 3)
                button3.setBackgroundColor(getResources().getColor(R.color.greyButton));
            if(number != 4)
                button4.setBackgroundColor(getResources().getColor(R.color.greyButton));
            if(number != 5)
                button5.setBackgroundColor(getResources().getColor(R.color.greyButton));
            if(number != 6)
                button6.setBackgroundColor(getResources().getColor(R.color.greyButton));
            if(number != 7)
                button7.setBackgroundColor(getResources().getColor(R.color.greyButton));
            if(number != 8)
                button8.setBackgroundColor(getResources().getColor(R.color.greyButton));
            if(number != 9)
                button9.setBackgroundColor(getResources().getColor(R.color.greyButton));
        }
        else{
            setDefaultColorButton();
        }
    }

    /**
     * Sets every button to colorPrimary with white text; this is the idle state and the base that
     * setButtonColor greys over.
     */
    private void setDefaultColorButton() {
        button1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        button1.setTextColor(getResources().getColor(R.color.white));
        button2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        button2.setTextColor(getResources().getColor(R.color.white));
        button3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        button3.setTextColor(getResources().getColor(R.color.white));
        button4.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        button4.setTextColor(getResources().getColor(R.color.white));
        button5.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        button5.setTextColor(getResources().getColor(R.color.white));
        button6.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        button6.setTextColor(getResources().getColor(R.color.white));
        button7.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        button7.setTextColor(getResources().getColor(R.color.white));
        button8.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        button8.setTextColor(getResources().getColor(R.color.white));
        button9.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        button9.setTextColor(getResources().getColor(R.color.white));
    }

    private void setOnClickResponse(){
        // Each listener sends its own fixed digit, 1 to 9.
        button1 = findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendResponseToServer(1);
            }
        });
        button2 = findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendResponseToServer(2);
            }
        });
        button3 = findViewById(R.id.button3);
        button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendResponseToServer(3);
            }
        });
        button4 = findViewById(R.id.button4);
        button4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendResponseToServer(4);
            }
        });
        button5 = findViewById(R.id.button5);
        button5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendResponseToServer(5);
            }
        });
        button6 = findViewById(R.id.button6);
        button6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendResponseToServer(6);
            }
        });
        button7 = findViewById(R.id.button7);
        button7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendResponseToServer(7);
            }
        });
        button8 = findViewById(R.id.button8);
        button8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendResponseToServer(8);
            }
        });
        button9 = findViewById(R.id.button9);
        button9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendResponseToServer(9);
            }
        });
    }
}
