/*
 * Shows a one-to-one chat between the logged-in user and the participant whose id comes in the
 * launching intent, and sends new text to that participant. Each onResume builds the conversation
 * address and starts a MessagesAsyncTask, with this activity as its OnTaskCompleted listener. The
 * static askServerForMessage downloads a message list and rewrites the Realm Message table. When
 * the task reports back, onTaskCompleted reads the stored messages and initViews rebuilds the
 * rows. Between start/resume and pause/destroy, the static fields in Variabili record that this
 * chat is open and with which recipient.
 */
package beready.echelon.activities.programma;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import beready.echelon.BuildConfig;
import beready.echelon.R;
import beready.echelon.activities.DownloadImageTask;
import beready.echelon.activities.DrawerActivity;
import beready.echelon.api.ServerCalls;
import beready.echelon.asynctasks.MessagesAsyncTask;
import beready.echelon.model.Message;
import beready.echelon.model.PartecipantDettaglio;
import beready.echelon.utils.OnTaskCompleted;
import beready.echelon.utils.Variabili;

import io.realm.Realm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagesActivity extends DrawerActivity implements OnTaskCompleted {

    //DB
    public Realm realm;
    EditText edit_message;
    /**
     * Picture address of the other participant, from the intent extra "image"; null, empty or "-"
     * means no download is started, both for the header and for that participant's rows.
     */
    String image;

    Context context;
    Button btn_send_message;
    ProgressBar spinner;
    TextView label_nessun_messaggio;
    TextView label_nome;
    ImageView profile_image;
    /**
     * The other participant of this screen's chat, set in onCreate.
     */
    String id;
    TableLayout messages_table;

    /**
     * Filled in onTaskCompleted with every Message row in Realm, with no filter on id, so it shows
     * whatever conversation the table currently holds.
     */
    List<Message> messages;
    PartecipantDettaglio partecipant;


    /**
     * Replaces the whole Message table with the list fetched from indirizzoServer. The context
     * must be an Activity, because the Realm writes are posted with runOnUiThread and the cast
     * throws otherwise. A null response empties the table too, so no other chat's messages stay.
     */
    public static void askServerForMessage(Context context, String indirizzoServer){
        Activity activity = (Activity)context;
        // The request runs on the calling thread, and only its outcome is posted to the UI thread;
        // a null result or a body starting with "417" is handled like an empty conversation.
        String contenuto = new ServerCalls().getResponse(indirizzoServer);

            try {
                if (contenuto == null || contenuto.startsWith("417")) {
                    // Nessun messaggio
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.delete(Message.class);
                            }
                        });
                        }
                    });
                } else {
                    // Lista messaggi
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Deleting first means the table only ever holds the latest
                                    // fetched conversation. A body that is not a message list is
                                    // caught here, on the UI thread, so the old rows stay deleted.
                                    realm.delete(Message.class);
                                    try {
                                        // Realm's createAllFromJson expects a JSON array here and
                                        // adds one Message row per element.
                                        realm.createAllFromJson(Message.class, contenuto);
                                    } catch (Exception e) {
                                        System.out.print(e.getMessage());
                                    }
                                }
                            });
                        }
                    });
                }
            }catch(Exception e){
                    System.out.print(e.getMessage());
            }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);

        realm = Realm.getDefaultInstance();

        context = MessagesActivity.this;
        spinner = findViewById(R.id.spinnerMessages);

        // Recupero dati
        Intent myIntent = getIntent();
        // This id is both the Realm key for the participant lookup and the last segment of the
        // conversation address built in onResume.
        id = myIntent.getStringExtra("id");
        image = myIntent.getStringExtra("image");

        realm = Realm.getDefaultInstance(); //TODO s'è gia stato assegnato sopra..
        // Can be null when no detail for this id is stored; initViews looks it up again and checks
        // for null before using it.
        partecipant = realm.where(PartecipantDettaglio.class).equalTo("id",id).findFirst();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Publishes that this chat is open and with whom; onResume sets the same three fields
        // again because onPause resets them to false and empty strings.
        Variabili.messageActivityIsOpen = true;
        Variabili.idDestinatario = id;
        Variabili.imageDestinatario = image;
        System.out.println("onStart");
    }

    @Override
    public void onResume(){
        super.onResume();
        System.out.println("onResume");

        // The address is built from the server path, the app code, the current user's id and the
        // other participant's id.
        final String indirizzo = getString(R.string.path_indirizzo) + getString(R.string.path_message, BuildConfig.CODICE_APP) + Variabili.utente.getId() + getString(R.string.path_message_2) + id;
        Variabili.messageActivityIsOpen = true;
        Variabili.idDestinatario = id;
        Variabili.imageDestinatario = image;

        // Every resume fetches the conversation again, so returning to the screen refreshes it;
        // the spinner stays visible until onTaskCompleted hides it.
        MessagesAsyncTask messagesAsyncTask = new MessagesAsyncTask(this);
        messagesAsyncTask.execute(context, indirizzo);

    }

    @Override
    protected void onPause()   {
        super.onPause();
        // Cleared on both pause and destroy with empty strings rather than null.
        Variabili.messageActivityIsOpen = false;
        Variabili.idDestinatario = "";
        Variabili.imageDestinatario = "";
        System.out.println("onPause");
    }

    @Override
    protected void onDestroy()   {
        super.onDestroy();
        Variabili.messageActivityIsOpen = false;
        Variabili.idDestinatario = "";
        Variabili.imageDestinatario = "";
        System.out.println("onDestroy");
    }

    @Override
    public void onTaskCompleted() {
        // Reads the table only after the task has finished, so the rows reflect the latest fetch.
        messages = realm.where(Message.class).findAll();
        initViews();
        // The spinner is hidden only after the rows are built.
        spinner.setVisibility(View.GONE);
    }


    /**
     * Runs after every refresh. The name is set while the participant is stored in Realm; once
     * another participant's detail has replaced it, the name shown before stays.
     */
    private void initViews() {

        // Scrolls before the rows exist and again after each row in printMessage, so the final
        // position is the bottom of the full list.
        scrollDown();

        profile_image = findViewById(R.id.profile_image);
        label_nome = findViewById(R.id.label_nome);
        label_nessun_messaggio = findViewById(R.id.label_nessun_messaggio);
        btn_send_message = findViewById(R.id.btn_send_message);
        messages_table = findViewById(R.id.messages_table);
        edit_message = findViewById(R.id.edit_message);

        partecipant = realm.where(PartecipantDettaglio.class).equalTo("id",id).findFirst();

        if (partecipant != null)
            label_nome.setText(partecipant.getNome()+ " " +partecipant.getCognome());
        // The header picture uses the same "-" and empty checks as the message rows; clearing the
        // background lets the downloaded picture show on its own.
        if ((image != null) && !image.isEmpty() && !image.equals("-")) {
            new DownloadImageTask(profile_image).execute(image);
            profile_image.setBackground(null);
        }


        // The label is made visible here but hidden again only when a send succeeds in
        // saveMessage.
        if (messages.isEmpty()){
            label_nessun_messaggio.setText("No message received or sent yet. Use the box below to write a message.");
            label_nessun_messaggio.setVisibility(View.VISIBLE);

        }

        // Each refresh rebuilds the rows, so the old ones are cleared first.
        messages_table.removeAllViews();
        for(Message messaggio: messages){
            printMessage(messaggio);
        }
        // Sets the button once for the text already present, since the watcher below only fires on
        // later edits.
        controlButtonSend();

        edit_message.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Re-evaluated on each keystroke, so clearing the field disables the button at
                // once.
                controlButtonSend();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });



        btn_send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMessage();
            }
        });


    }

    public void controlButtonSend() {
        // Any single character enables the button, a space included; an empty field disables it.
        btn_send_message.setEnabled(edit_message.getText().toString() != null && !edit_message.getText().toString().equals(""));
    }


    public void printMessage(Message messaggio){
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TableRow tableRow;
        String imagePerson;

        // A message whose sender id differs from the logged-in user's id goes on the left with the
        // other participant's picture, and otherwise on the right with the user's own picture; for
        // user id "7" and sender "7", the right layout is chosen.
        if (!Variabili.utente.getId().equals(messaggio.getIdMittente())) {
            tableRow = (TableRow) inflater.inflate(R.layout.activity_message_left_elemento, null);
            imagePerson = image;
        }
        else {
            tableRow = (TableRow) inflater.inflate(R.layout.activity_message_right_elemento, null);
            imagePerson = Variabili.utente.getImage();
        }

        ((TextView)tableRow.findViewById(R.id.text_hour)).setText(messaggio.getDataOraInvio());
        ((TextView)tableRow.findViewById(R.id.textMessage)).setText(messaggio.getMessaggio());
        ImageView imgFoto = tableRow.findViewById(R.id.img_foto);
        // Immagine
        if ((imagePerson != null) && !imagePerson.isEmpty() && !imagePerson.equals("-")) {
            new DownloadImageTask(imgFoto).execute(imagePerson);
        }

        messages_table.addView(tableRow);
        // Scrolling after each added row keeps the newest message in view.
        scrollDown();
    }



    /**
     * Posts the typed text as a chat message, with note "0", to the same endpoint NotePopup uses
     * with note "1". The request blocks until the reply arrives; on a true validation the text is
     * appended locally, otherwise a dialog shows the server's message or the generic error.
     */
    public void saveMessage() {

        ServerCalls server = new ServerCalls();

        Map<String, String> mappa = new HashMap<String, String>();
        mappa.put("codice", BuildConfig.CODICE_APP);
        mappa.put("idAnagraficaMittente", Variabili.utente.getId());
        mappa.put("idAnagraficaDestinatario", id);
        mappa.put("testo", edit_message.getText().toString());
        mappa.put("note", "0");

        // A null reply is treated as a failed call and reported with the generic system error.
        String risposta = server.postResponse(getString(R.string.path_indirizzo2) + getString(R.string.path_send_note), mappa);
        if (risposta == null) {
            Window(getString(R.string.erroreSistema));
        }

        else {
            try {
                JSONObject jObject = new JSONObject(risposta);
                // A reply without a boolean "validation" or a string "message" throws
                // JSONException and ends in the generic error dialog.
                boolean validation = jObject.getBoolean("validation");
                String message = jObject.getString("message");
                if (!validation) {
                    Window(message);
                } else {
                    // messaggio inviato: lo mostro nella lista
                    label_nessun_messaggio.setVisibility(View.GONE);
                    // This row is built locally with the time "Now" and is not written to Realm,
                    // so it exists only until the next refresh replaces the table with the
                    // server's list.
                    Message m = new Message(Variabili.utente.getId(), Variabili.utente.getNome(), Variabili.utente.getCognome(), Variabili.utente.getRuolo(), edit_message.getText().toString(), "Now");
                    printMessage(m);
                    // Clearing the field fires the watcher, which disables the button through
                    // controlButtonSend.
                    edit_message.setText("");
                    btn_send_message.setEnabled(false);
                    controlButtonSend();
                }
            } catch (JSONException e) {
                Window(getString(R.string.erroreSistema));
            }
        }
    }



    public void scrollDown(){
        // Every scroll also asks for the soft keyboard to be hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        final ScrollView scrollview = findViewById(R.id.scrollview);
        // Posting defers the scroll until the freshly added rows have been laid out, otherwise the
        // bottom would be measured too early.
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                scrollview.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

    }


    /**
     * Shows a message with an Ok button that only dismisses the dialog; the screen stays open.
     */
    public void Window(String message){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(message);
        builder1.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder1.show();

        return;
    }
}
