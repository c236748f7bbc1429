package beready.echelon.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import beready.echelon.BuildConfig;
import beready.echelon.R;
import beready.echelon.api.ServerCalls;
import beready.echelon.model.Attestato;
import beready.echelon.model.Message;
import beready.echelon.model.Notification;
import beready.echelon.model.PartecipantDettaglio;
import beready.echelon.model.Partecipants;
import beready.echelon.model.User;
import beready.echelon.utils.Utility;
import beready.echelon.utils.Variabili;

import io.realm.Realm;

/**
 * Profile screen showing name and surname. The user is refreshed from the server on open, and a
 * logout button is added to the drawer.
 */
public class AccountActivity extends DrawerActivity {

    Context context;
    TextView cognome;
    TextView nome;
    public Realm realm;
    User utente;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profilo);

        //Creo l'istanza di Realm dove andro a prendere l'utente che mi servira dopo.
        realm = Realm.getDefaultInstance();

        context = AccountActivity.this;

        setLogoutBtn();

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }


    private void initViews() {

        // Must run before the lines below. utente comes from the query at its end and is null when
        // Realm holds no User, for example after a 417 reply: then the login screen opens instead.
        if (Variabili.utente != null)
            caricaDatiUtente();
        if (utente == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        //Imposto nome e cognome
        this.nome = findViewById(R.id.label_nome);
        this.cognome = findViewById(R.id.label_cognome);
        if (utente.getNome() != null)
            this.nome.setText(utente.getNome());
        if (utente.getCognome() != null)
            this.cognome.setText(utente.getCognome());
    }


    /**
     * Repeats the login call for the current user with device uuid and push id, then replaces the
     * stored User with the reply. Variabili.utente must be non-null on entry, since its id builds
     * the URL.
     */
    private void caricaDatiUtente() {
        String uuid = "";

        ServerCalls server = new ServerCalls();

        try {
            // If reading the device uuid fails, the request goes out with an empty uuid.
            uuid = Utility.getUuidDevice(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String pushId = Utility.getPushId();
        // Without this, string concatenation would put the text "null" in the URL.
        if (pushId == null)
            pushId = "";


        String url
                = getString(R.string.path_indirizzo) + getString(R.string.path_login, BuildConfig.CODICE_APP)
                + Variabili.utente.getId() + getString(R.string.path_indirizzo_mac) + uuid
                + getString(R.string.path_pushId) + pushId + getString(R.string.path_piattaforma);
        String risposta = server.getResponse(url);


        if (risposta != null) {
            try {
                // A reply starting with "417" means the server rejected the user. Any other reply
                // is read as the user JSON.
                if (!risposta.startsWith("417")) {


                    User.setJson(server.getResponse(url), Variabili.utente.getId());

                    //Salvo il json dell'utente nel db realm
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Deleting every User first keeps exactly one stored user, so
                            // findFirst below returns it.
                            realm.delete(User.class);
                            realm.createOrUpdateObjectFromJson(User.class, User.getJson());
                        }
                    });
                } else {
                    //Con risposta 417 l'utente viene rimosso da realm
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.delete(User.class);
                        }
                    });

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When the reply is null, the previously stored user is kept. In every case both fields
        // are reloaded from Realm here.
        utente = Variabili.utente = realm.where(User.class).findFirst();
    }




    /**
     * Questo metodo crea una finestra di dialogo con la quale chiedo se si vuole fare logout
     * Se si clicca "si" chiamo il metodo sendLogout()
     * se si clicca "no" la finestra di dialogo scompare e non si fa il logout
     */
    private void setLogoutBtn() {

        LinearLayout content = fullLayout.findViewById(R.id.drawer_content);

        img_logout = content.findViewById(R.id.img_logout);
        img_logout.setVisibility(View.VISIBLE);
        img_logout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(context);
                builder.setTitle("Attention");
                builder.setMessage(R.string.logoutalert_description)
                        .setPositiveButton(getString(R.string.alert_si), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sendLogout();
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                builder.show();
            }
        });
    }

    /**
     * Invia al server la richiesta di logout con l'id dell'utente. Se la risposta e' valida
     * cancella da realm i dati locali e apre la schermata di login.
     */
    public void sendLogout() {
        Realm realm = Realm.getDefaultInstance();

        ServerCalls server = new ServerCalls();

        String risposta = server.getResponse(
                getString(R.string.path_indirizzo)
                        + getString(R.string.path_logout)
                        + Variabili.utente.getId()
        );

        try {
            // Any non-null reply that does not start with "417" counts as a successful logout.
            if (risposta != null && !risposta.startsWith("417")) {

                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Clearing the shared user together with the local data means no screen
                        // keeps the logged-out user.
                        Variabili.utente = null;
                        realm.delete(Partecipants.class);
                        realm.delete(User.class);
                        realm.delete(Message.class);
                        realm.delete(PartecipantDettaglio.class);
                        realm.delete(Attestato.class);
                        realm.delete(Notification.class);
                    }
                });
                // The login screen opens only after the local data has been deleted, in place of
                // this screen.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            } else {
                Utility.windowError(context, getString(R.string.erroreConnessione));
            }
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }
        realm.close();
    }
}
