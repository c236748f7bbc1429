package beready.echelon.activities.partecipants;

import android.Manifest;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import beready.echelon.BuildConfig;
import beready.echelon.DermoscopyApplication;
import beready.echelon.R;
import beready.echelon.activities.DownloadImageTask;
import beready.echelon.activities.DrawerActivity;
import beready.echelon.activities.programma.MessagesActivity;
import beready.echelon.activities.programma.NotePopup;
import beready.echelon.api.ServerCalls;
import beready.echelon.model.PartecipantDettaglio;
import beready.echelon.model.Response;
import beready.echelon.utils.Utility;
import beready.echelon.utils.Variabili;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PartecipantsDettaglioActivity extends DrawerActivity {
    /**
     * Code of the permissions for the contacts
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    private static final int PERMISSIONS_REQUEST_WRITE_CONTACTS = 100;
    /**
     * Data user
     */
    static String id;
    static Context activityContext;
    /**
     * Record data user
     */
    PartecipantDettaglio partecipant;
    /**
     * Popup window
     */
    PopupWindow popUp;

    /**
     * Field for interface
     */
    Button btnSendRequest, btnDelete, btnAccept;
    ImageButton btnElimina;
    ImageView img, icon_contact, icon_message, icon_like;
    static ImageView icon_note;
    TextView text_biography, text_contact, text_business_card, number_like;

    ContentProviderResult[] res = new ContentProviderResult[0];
    /**
     * Box interface
     */
    LinearLayout box_message, box_contact, box_info, box_bio, box_businnes_card;

    public Realm realm;
    String image;

    /** create an intent to start this activity
     * @param context
     *      actual context.
     */
    public static void start(Context context) {
        // No "id" or "image" extra is added here, so onCreate reads both as null.
        Intent starter = new Intent(context, PartecipantsDettaglioActivity.class);
        context.startActivity(starter);
    }

    /**
     *
     * Method called when the note has changed, to update the note icon
     */
    public static void updateNote(String note){
        // Reads the static icon_note and activityContext, so it affects the last screen created.
        // icon_note is only assigned when that screen found its partecipant. A null or empty note
        // shows the plain icon and any other text shows the filled one.
        if (note != null && !note.equals("")){
            icon_note.setBackground(activityContext.getDrawable(R.drawable.icon_note_2));
        }else {
            icon_note.setBackground(activityContext.getDrawable(R.drawable.icon_note));
        }
    }

    /**
     * Method called when the activity is create
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partecipants_dettaglio);
        /** get Id of the partecipant */
        Intent intent = getIntent();
        // The id is kept in a static field, so every instance shares it and the last one created
        // wins. sendRequest builds its request path from this value.
        id = intent.getStringExtra("id");
        image = intent.getStringExtra("image");
        /** Call server to get the dettaglio partecipant information */
        DermoscopyApplication.askServerForPartecipantsDettaglio(this, Variabili.utente.getId(), id);
        /** Get the partecipant on realm */
        realm = Realm.getDefaultInstance();
        // Reads only what is already stored in Realm. If no record matches the id, partecipant
        // stays null and initViews shows the error label instead of the details.
        partecipant = realm.where(PartecipantDettaglio.class).equalTo("id", id).findFirst();
        /** Set the activity context for the static call */
        activityContext = this;
        /** Set the popup window */
        popUp = new PopupWindow(this);
        /** Call method to initialize the views */
        initViews();
    }

    /**
     * Method to initialize all the views of the activity
     */
    private void initViews() {
        /** Get the layout inflater */
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        /** Control if the partecipant is well loaded */
        if (partecipant == null){
            /** Set the message window component */
            LinearLayout linearLayout = findViewById(R.id.container_all_partecipant);
            // On this path none of the view fields are assigned and controlStep is not called.
            // Code that touches the buttons or icons must not run for this screen.
            linearLayout.setVisibility(View.GONE);
            TextView label = findViewById(R.id.errorLabelPartecipant);
            label.setVisibility(View.VISIBLE);
        }else {
            /** Set the header component */
            TextView nome = findViewById(R.id.label_nome);
            // The name is shown surname first, the same order used for the contact and the delete
            // message.
            nome.setText(partecipant.getCognome() + " " + partecipant.getNome());
            TextView ruolo = findViewById(R.id.label_ruolo);
            ruolo.setText(partecipant.getRuolo());
            img = findViewById(R.id.profile_image);
            // A download starts only for a non-empty URL, and the view's background is cleared
            // then. Without a URL the layout background stays.
            if ((image != null) && (!image.isEmpty())) {
                new DownloadImageTask(img).execute(image);
                img.setBackground(null);
            }
            icon_contact = findViewById(R.id.icon_contact);
            icon_message = findViewById(R.id.icon_message);
            icon_like = findViewById(R.id.icon_like);
            icon_note = findViewById(R.id.icon_note);
            box_message = findViewById(R.id.box_message);
            box_contact = findViewById(R.id.box_contact);
            box_info = findViewById(R.id.box_info);
            box_bio = findViewById(R.id.box_bio);
            box_businnes_card = findViewById(R.id.box_businnes_card);
            btnElimina = findViewById(R.id.btnElimina);
            /** Initialize the buttons */
            btnSendRequest = findViewById(R.id.btnSendRequest);
            btnDelete = findViewById(R.id.btnDelete);
            btnAccept = findViewById(R.id.btnAccept);
            /** Initialize the labels */
            text_business_card = findViewById(R.id.text_business_card);
            text_biography = findViewById(R.id.text_biography);
            text_contact = findViewById(R.id.text_contact);
            /** Initialize the icons */
            icon_note = findViewById(R.id.icon_note);
            icon_message = findViewById(R.id.icon_message);
            icon_contact = findViewById(R.id.icon_contact);
            icon_like = findViewById(R.id.icon_like);
            /** Initialize the number of like received */
            number_like = findViewById(R.id.number_like);
            /** Set the informations for the partecipant */
            text_biography.setText(partecipant.getBiografia());
            text_contact.setText(getString(R.string.info_contact) + " " + partecipant.getNome() + " " +
                    partecipant.getCognome() + " " + getString(R.string.info_contact_2));
            /** Show whether the user already likes the partecipant */
            if (partecipant.getIlike() == 1) {
                icon_like.setBackground(getResources().getDrawable(R.drawable.icon_like_2));
            }
            number_like.setText(Integer.toString(partecipant.getLike()));
            /** Set action listener to send i like to partecipants */
            icon_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendILike();
                }
            });

            /** Set noteButton and declare the action to perfom when clicked */
            if (partecipant.getNote() != null && !partecipant.getNote().equals("")) {
                icon_note.setBackground(getResources().getDrawable(R.drawable.icon_note_2));
            }
            icon_note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent popUp = new Intent(PartecipantsDettaglioActivity.this, NotePopup.class);
                    popUp.putExtra("id", partecipant.getId());
                    startActivity(popUp);
                }
            });

            /** Set contact icon and declare the action to perfom when clicked */
            icon_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controllPermissionContact();
                }
            });

            /** Set message icon and declare the action to perfom when clicked */
            icon_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PartecipantsDettaglioActivity.this, MessagesActivity.class);
                    intent.putExtra("id", partecipant.getId());
                    // The same image URL is passed on so the messages screen can show it.
                    intent.putExtra("image", image);
                    startActivity(intent);
                }
            });
            /** Call method to set the status of the partecipant page */
            controlStep();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * This method control in which step of send request to a friend the users are
     */
    public void controlStep() {
        /**  Possible states of the request */
        /** -1: No previous connections between A and B */
        /** 0: A has sent a connection to B */
        /** 0: B has sent a connection to A */
        /** 1: the connections exist */
        if (partecipant.getStatoRichiesta().equals("-1")) {
            // The status is compared as a string. A "0" is split by sender: if the current user
            // sent it, the request is outgoing and pending; otherwise it is incoming and can be
            // accepted or deleted. Any value other than "-1", "0" or "1" leaves the layout
            // untouched. A non-null status is expected, and for "0" a non-null sender id.
            possibility1();
        } else if (partecipant.getStatoRichiesta().equals("0") && partecipant.getIdMittente().equals(Variabili.utente.getId())) {
            possibility2();
        } else if (partecipant.getStatoRichiesta().equals("0") && !partecipant.getIdMittente().equals(Variabili.utente.getId())) {
            possibility3();
        } else if (partecipant.getStatoRichiesta().equals("1")) {
            possibility4();
        }
    }

    /**
     * Method to show the interface related to first possibility
     */
    public void possibility1() {
        /** Set non visible the message */
        box_message.setVisibility(View.GONE);
        /** Set non visible the contact */
        box_contact.setVisibility(View.GONE);
        /** Set non visible the button accept and delete */
        btnAccept.setVisibility(View.GONE);
        btnDelete.setVisibility(View.GONE);
        btnElimina.setVisibility(View.GONE);
        /** Enable the send request button */
        btnSendRequest.setEnabled(true);
        btnSendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dialogs are built on the static activityContext, which belongs to the last
                // screen created.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activityContext);
                dialogBuilder.setMessage(R.string.question_send);
                dialogBuilder.setPositiveButton(getString(R.string.alert_si),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                sendRequest(activityContext);
                            }
                        });
                dialogBuilder.setNegativeButton(getString(R.string.alert_no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            }
                        });
                dialogBuilder.show();
            }
        });
    }

    /**
     * Method to show the interface related to second possibility
     */
    public void possibility2() {
        /** Set non visible the message */
        box_message.setVisibility(View.GONE);
        /** Set non visible the contact */
        box_contact.setVisibility(View.GONE);
        /** Disable the send request button */
        btnSendRequest.setEnabled(false);
        btnSendRequest.setText(R.string.btn_request_sent);
        btnElimina.setVisibility(View.GONE);
    }

    /**
     * Method to show the interface related to third possibility
     */
    public void possibility3() {
        /** Set non visible the message */
        box_message.setVisibility(View.GONE);
        /** Set non visible the contact */
        box_contact.setVisibility(View.GONE);
        /** Hide the send request button and show the button accept and delete */
        btnSendRequest.setEnabled(false);
        btnSendRequest.setVisibility(View.GONE);
        btnAccept.setVisibility(View.VISIBLE);
        btnDelete.setVisibility(View.VISIBLE);
        btnElimina.setVisibility(View.GONE);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" is sent as the "accetta" value, which means accept.
                responseToRequest("1");
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" is sent as the "accetta" value, which means decline.
                responseToRequest("0");
            }
        });

    }

    /**
     * Method to show the interface related to fourth possibility
     */
    public void possibility4() {
        // The connected state shows biography, message and contact boxes and the delete button,
        // and hides the info and business card boxes.
        box_info.setVisibility(View.GONE);
        box_bio.setVisibility(View.VISIBLE);
        box_message.setVisibility(View.VISIBLE);
        box_contact.setVisibility(View.VISIBLE);
        box_businnes_card.setVisibility(View.GONE);
        btnElimina.setVisibility(View.VISIBLE);
        btnElimina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eliminaBusinessCard();
            }
        });
    }

    private void eliminaBusinessCard() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String msg = getString(R.string.alert_conferma_eliminazione_businesscards);
        // The message resource holds the placeholder "XXX", which is replaced with surname then
        // name, e.g. "Rossi Mario".
        msg = msg.replace("XXX", partecipant.getCognome() + " " + partecipant.getNome());
        builder.setTitle("Attention");
        builder.setMessage(msg).setCancelable(true).setPositiveButton(getString(R.string.alert_si), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                System.out.println("Yes");
                ServerCalls server = new ServerCalls();
                Map<String, String> parameters = new HashMap<>();
                // Every request in this class sends the same "codice" value, and some paths also
                // take it as a format argument.
                parameters.put("codice", BuildConfig.CODICE_APP);
                parameters.put("idAnagraficaMittente", Variabili.utente.getId());
                parameters.put("idAnagraficaDestinatario", partecipant.getId());
                String source = server.postResponse(getString(R.string.path_indirizzo) + getString(R.string.path_businesscards_elimina, BuildConfig.CODICE_APP), parameters);
                // A null reply from postResponse is reported as a system error and the screen is
                // left unchanged.
                if (source == null) {
                    Utility.windowError(activityContext, getString(R.string.erroreSistema));
                } else {
                    try {
                        Gson gson = new GsonBuilder().create();
                        Response response;
                        response = gson.fromJson(source, Response.class);
                        // A "417" reply shows the server message as an error. A "200" reply shows
                        // it as a toast and puts the screen back in the no-connection state. Any
                        // other code does nothing.
                        if (response.getHttpResponse().compareTo("417") == 0) {
                            Utility.windowError(PartecipantsDettaglioActivity.this, response.getMessage());
                        } else if (response.getHttpResponse().compareTo("200") == 0) {
                            Toast.makeText(PartecipantsDettaglioActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                            possibility1();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utility.windowError(activityContext, getString(R.string.erroreSistema));
                    }
                }
            }
        });
        builder.setNegativeButton(getString(R.string.alert_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void responseToRequest(String accepted) {
        String message;
        boolean validation;
        String source;
        ServerCalls server = new ServerCalls();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("codice", BuildConfig.CODICE_APP);
        parameters.put("idAnagraficaMittente", Variabili.utente.getId());
        parameters.put("idAnagraficaDestinatario", partecipant.getId());
        parameters.put("accetta", accepted);
        // The reply must be JSON with both "validation" and "message". If either is missing,
        // JSONException is thrown and a system error is shown.
        source = server.postResponse(getString(R.string.path_indirizzo) + getString(R.string.path_response_request), parameters);
        if (source == null) {
            Window(getString(R.string.erroreSistema));
        } else {
            try {
                JSONObject json = new JSONObject(source);
                validation = json.getBoolean("validation");
                message = json.getString("message");
                // Success needs validation true and a raw body that does not start with "417".
                // Only then does the layout change.
                if (validation && !source.startsWith("417")) {
                    // "0" declines and returns to the no-connection state, while "1" accepts and
                    // shows the connected state. Other values change nothing even when the server
                    // accepts them.
                    if (accepted.equals("0")) {
                        possibility1();
                    } else if (accepted.equals("1")) {
                        possibility4();
                    }
                } else {
                    Window(message);
                }
            } catch (JSONException e) {
                Window(getString(R.string.erroreSistema));
            }
        }
    }

    /** Method called when the send request button is pressed
     * @param context
     *      actual context.
     */
    public void sendRequest(Context context) {
        Realm.getDefaultInstance().close();
        String path, source;
        ServerCalls server = new ServerCalls();
        // The path is joined in a fixed order: base address, the formatted request path, the
        // current user id, the second path part, then the static partecipant id.
        path = context.getString(R.string.path_indirizzo) +
                context.getString(R.string.path_partecipants_request, BuildConfig.CODICE_APP) +
                Variabili.utente.getId() +
                context.getString(R.string.path_partecipants_request_2) +
                id;
        source = server.getResponse(path);
        // With a null reply, or a body starting with "417", nothing is shown to the user and the
        // layout stays as it was.
        if (source != null) {
            try {
                if (!source.startsWith("417")) {
                    // Only on success does the layout switch to the pending state, with the send
                    // button disabled and relabelled.
                    Window("Request sent successfully");
                    possibility2();
                }
            } catch (Exception e) {
                System.out.print(e.getMessage());
            }
        }
    }

    /**
     * This method is used to notify a message to the user
     *
     * @param msg
     */
    public void Window(String msg) {
        // Built on the static activityContext, so the dialog opens on the last screen created.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activityContext);
        dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    }
                });
        dialogBuilder.show();

    }

    /**
     * Method called when the like button is pressed and so it needs to be update
     */
    public void sendILike() {
        String value = "";
        // The icon and the local count are toggled before the server is called. For example, like
        // 5 with ilike 0 becomes ilike 1, like 6, and "1" is sent. The local change stays whatever
        // the server replies; a false validation only shows its message.
        if (partecipant.getIlike() == 1) {
            icon_like.setBackground(getResources().getDrawable(R.drawable.icon_like));
            // Realm managed objects can only be changed inside a write transaction.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    partecipant.setIlike(0);
                    partecipant.setLike((partecipant.getLike() - 1));
                }
            });
            value = "0";
        } else {
            icon_like.setBackground(getResources().getDrawable(R.drawable.icon_like_2));
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    partecipant.setIlike(1);
                    partecipant.setLike((partecipant.getLike() + 1));
                }
            });
            value = "1";
        }
        // Reads the count after the transaction, so the label matches what is now stored in Realm.
        number_like.setText(Integer.toString(partecipant.getLike()));

        /** Parameters of the server */
        String message, source;
        boolean validation;
        ServerCalls server = new ServerCalls();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("codice", BuildConfig.CODICE_APP);
        parameters.put("idAnagraficaMittente", Variabili.utente.getId());
        parameters.put("idAnagraficaDestinatario", this.partecipant.getId());
        parameters.put("like", value);
        source = server.postResponse(getString(R.string.path_indirizzo) + getString(R.string.path_send_like), parameters);
        if (source == null) {
            Window(getString(R.string.erroreSistema));
        } else {
            try {
                JSONObject json = new JSONObject(source);
                validation = json.getBoolean("validation");
                message = json.getString("message");
                if (!validation) {
                    Window(message);
                }
            } catch (JSONException e) {
                Window(getString(R.string.erroreSistema));
            }
        }
    }

    /**
     * Method called when the contact button is pressed and you have to create a new contact on the device
     */
    public void controllPermissionContact() {
        // Only WRITE_CONTACTS is checked. Without it the user is only told to grant it; no
        // permission request is made from here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            /** Show alert to notify to the user that he has to add the permissions */
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activityContext);
            dialogBuilder.setMessage(getString(R.string.add_permissions_contact));
            dialogBuilder.setTitle("Attention!");
            dialogBuilder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        }
                    });
            dialogBuilder.show();
        } else {
            /** Show alert to notify to the user that he has to add the contact */
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activityContext);
            dialogBuilder.setMessage(getString(R.string.add_contact));
            dialogBuilder.setTitle("Attention");
            dialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            addContact();
                        }
                    });
            dialogBuilder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        }
                    });
            dialogBuilder.show();
        }
    }

    /**
     * Method called to add the new contact on the device
     */
    public void addContact() {
        Uri uri = ContactsContract.Data.CONTENT_URI;
        // The raw contact must exist first, because every data row below refers to its id.
        long rawContactID = getRawContactId();

        // The name row is always written. Phone and email rows are added only when non-null and
        // non-empty.
        insertContactDisplayName(uri, rawContactID, partecipant.getCognome() + " " + partecipant.getNome());
        String numberTel = partecipant.getTelefono();
        if (numberTel != null && !numberTel.equals("")) {
            // The phone number is always stored with the work type.
            insertContactPhoneNumber(uri, rawContactID, numberTel, "work");
        }
        String emailAdd = partecipant.getEmail();
        if (emailAdd != null && !emailAdd.equals("")) {
            insertContactEmail(uri, rawContactID, emailAdd);
        }

        Toast.makeText(getApplicationContext(),
                "The contact has been added, go back to previous page to come back to the app.", Toast.LENGTH_LONG).show();

        /** Start contact activity to control if the contact was added or not */
        Intent contactIntent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(contactIntent, 1);
        // This activity finishes right after opening the contacts list, so going back does not
        // return to this screen.
        finish();
    }

    /**
     * Method for add a new contact
     *
     * @return the raw id of the new contact
     */
    private long getRawContactId() {
        // Insert an empty contact.
        ContentValues contentValues = new ContentValues();
        // Empty values create a raw contact with no account set.
        Uri rawContactUri = getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, contentValues);
        // Get the newly created contact raw id.
        return ContentUris.parseId(rawContactUri);
    }

    /**
     * Method for add the name of the new contact
     */
    private void insertContactDisplayName(Uri addContactsUri, long rawContactId, String displayName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);

        // Each contact must has an mime type to which contact can operation. Examples below.
        // StructuredName.CONTENT_ITEM_TYPE  ==> "vnd.android.cursor.item/name"
        // Phone.CONTENT_ITEM_TYPE           ==> "vnd.android.cursor.item/phone_v2"
        // Email.CONTENT_ITEM_TYPE           ==> "vnd.android.cursor.item/email_v2"
        contentValues.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);

        // Put the full name as given name.
        contentValues.put(StructuredName.GIVEN_NAME, displayName);

        // The whole "surname name" string goes into the given-name field, so it is not split into
        // separate name parts.
        getContentResolver().insert(addContactsUri, contentValues);
    }

    /**
     * Method for add the phoneNumber of the new contact
     */
    private void insertContactPhoneNumber(Uri addContactsUri, long rawContactId, String phoneNumber, String phoneTypeStr) {
        // Create a ContentValues object.
        ContentValues contentValues = new ContentValues();

        // Each contact must has an id to avoid java.lang.IllegalArgumentException: raw_contact_id is required error.
        contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);

        // Each contact must has an mime type to avoid java.lang.IllegalArgumentException: mimetype is required error.
        contentValues.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);

        // Put phone number value.
        contentValues.put(Phone.NUMBER, phoneNumber);

        // Calculate phone type by user selection.
        int phoneContactType = Phone.TYPE_HOME;
        // Matching ignores case. Any unmatched type string falls back to TYPE_HOME.
        if("home".equalsIgnoreCase(phoneTypeStr))
        {
            phoneContactType = Phone.TYPE_HOME;
        }else if("mobile".equalsIgnoreCase(phoneTypeStr))
        {
            phoneContactType = Phone.TYPE_MOBILE;
        }else if("work".equalsIgnoreCase(phoneTypeStr))
        {
            phoneContactType = Phone.TYPE_WORK;
        }

        // Put phone type value.
        contentValues.put(Phone.TYPE, phoneContactType);

        // Insert new contact data into phone contact list.
        getContentResolver().insert(addContactsUri, contentValues);
    }

    /**
     * Method for add the E-mail of the new contact
     */
    private void insertContactEmail(Uri addContactsUri, long rawContactId, String emailAddress) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);

        contentValues.put(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);

        // Put email address value.
        contentValues.put(Email.ADDRESS, emailAddress);

        getContentResolver().insert(addContactsUri, contentValues);
    }
}
