/*
 * Edits the note the current user keeps on one participant, identified by the "id" extra, in a
 * window sized to part of the screen. The stored note is read from Realm and shown in the text
 * field. On save, the text is posted to the same endpoint as chat messages with note set to "1".
 * When the server accepts it, the note is written back to the Realm participant, and the text is
 * then handed to PartecipantsDettaglioActivity.updateNote. Each result dialog closes the popup
 * when its Ok button is pressed.
 */
package beready.echelon.activities.programma;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import beready.echelon.BuildConfig;
import beready.echelon.R;
import beready.echelon.activities.DrawerActivity;
import beready.echelon.activities.partecipants.PartecipantsDettaglioActivity;
import beready.echelon.api.ServerCalls;
import beready.echelon.model.PartecipantDettaglio;
import beready.echelon.utils.Variabili;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotePopup extends DrawerActivity {

    PartecipantDettaglio partecipant;
    String id;
    public Realm realm;

    Context context;

    Button btnSaveNote, btnCancel;
    EditText editNote;
    /**
     * Holds the stored note until initViews shows it, then the field's text at the moment of
     * saving, which saveNote sends.
     */
    String testo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_note);
        context = this;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //hide title bar of the popup
        if(getSupportActionBar()!=null)
            getSupportActionBar().hide();


        Intent myIntent = getIntent();
        id = myIntent.getStringExtra("id");

        realm = Realm.getDefaultInstance();
        partecipant = realm.where(PartecipantDettaglio.class).equalTo("id",id).findFirst();

        // The participant detail must already be in Realm, because getNote is called here without
        // a null check.
        testo = partecipant.getNote();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The window takes 80% of the screen width and 60% of its height; a 1080x1920 display
        // gives 864x1152.
        getWindow().setLayout((int) (width * 0.8), (int) (height * 0.6));


        initViews();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in onCreate; the managed partecipant object cannot be used after
        // this.
        realm.close();
    }

    private void initViews(){
        btnCancel = findViewById(R.id.btn_cancel);
        btnSaveNote = findViewById(R.id.btn_save_note);
        editNote = findViewById(R.id.editNote);


        //popolo il campo con la nota salvata del partecipante
        editNote.setText(testo);


        //se premo il pulsante annulla, chiudo il popup
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //Se clicco su salva note, quindi sul pulsante salva note

        btnSaveNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copied before saveNote runs because saveNote sends testo, not the field.
                testo = editNote.getText().toString();
                saveNote();
                // Runs as soon as saveNote returns, whatever its outcome, while its dialog is
                // still waiting for Ok.
                PartecipantsDettaglioActivity.updateNote(editNote.getText().toString());
            }
        });
    }

    public void saveNote(){

        ServerCalls server = new ServerCalls();

        Map<String, String> mappa = new HashMap<String, String>();
        mappa.put("codice", BuildConfig.CODICE_APP);
        mappa.put("idAnagraficaMittente", Variabili.utente.getId());
        mappa.put("idAnagraficaDestinatario", id);
        mappa.put("testo", testo);
        mappa.put("note", "1");

        String risposta = server.postResponse(getString(R.string.path_indirizzo2) + getString(R.string.path_send_note), mappa);

        if (risposta == null) {
            Window(getString(R.string.erroreSistema));
        }
        else if (risposta.startsWith("417")){
            Window(getString(R.string.note_succesfully));
        }
        else {
            try {
                JSONObject jObject = new JSONObject(risposta);
                boolean validation = jObject.getBoolean("validation");
                String message = jObject.getString("message");

                if(!validation){
                    Window(message);
                }
                else{
                    // The Realm write happens only after the server's validation is true, so a
                    // rejected note leaves the stored one unchanged.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            partecipant.setNote(editNote.getText().toString());
                        }
                    });

                    Window(getString(R.string.note_succesfully));
                }

            } catch (JSONException e) {
                Window(context.getString(R.string.erroreSistema));
            }
        }

    }


    public void Window(String message){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(message);
        builder1.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Closing on Ok means every outcome, errors included, ends the popup.
                        finish();
                    }
                });
        builder1.show();

        return;
    }

}
