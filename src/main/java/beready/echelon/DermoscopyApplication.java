package beready.echelon;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import beready.echelon.api.NotificationOpenedHandler;
import beready.echelon.api.ServerCalls;
import beready.echelon.model.Intervento;
import beready.echelon.model.PartecipantDettaglio;
import beready.echelon.model.Partecipants;
import beready.echelon.model.Programma;
import beready.echelon.model.ProgrammaAula;
import beready.echelon.model.ProgrammaGiorno;
import beready.echelon.model.ProgrammaOrario;
import beready.echelon.model.Sessione;
import beready.echelon.model.Speakers;
import beready.echelon.model.SpeakersIntervento;
import beready.echelon.model.UpdateDates;
import beready.echelon.utils.Constants;
import beready.echelon.utils.Utility;

import com.onesignal.OneSignal;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link Application}class configuring the third party services used in the app.
 */

public class DermoscopyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        if (Constants.isPushNotificationEnabled)
            setOnesignalConfiguration();
        // Realm must be set up before loadProgramma and askServerForSpeakers, since both open the
        // default instance.
        setRealmConfiguration();

        //Forzo la lingua inglese.
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(new Locale("en"));
        res.updateConfiguration(conf, dm);
        loadProgramma(this); //aggiorno il programma direttamente dall'application
        askServerForSpeakers(this); //aggiornamento degli speakers
    }

    /**
     * Configure OneSignal services for receiving push notifications
     */
    private void setOnesignalConfiguration() {

        OneSignal.initWithContext(this);
        OneSignal.setAppId(BuildConfig.ONESIGNAL_APP_ID);

        OneSignal.setNotificationOpenedHandler(new NotificationOpenedHandler(this));

    }

    /**
     * Configure Realm's default configuration, named after the package
     */
    private void setRealmConfiguration() {
        Realm.init(this);

        // The database file is named after the application id, so each build flavor keeps its own
        // file.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name(getApplicationInfo().packageName).build());
    }

    /**
     * Carica il programma all'avvio dell'app. Se già effettuato controlla la data ultimo aggiornamento e se è maggiore
     * rispetto a quella del db, chiede il prossimo programma al server e lo salva nel db.
     * @param context
     */
    public static void loadProgramma(Context context) {
        Realm db = Realm.getDefaultInstance();
        RealmResults<ProgrammaGiorno> pg = db.where(ProgrammaGiorno.class).findAll();
        String data_update_server = null;
        String data_update_db = null;
        // Only an existing program is checked against the server date. An empty table always
        // triggers a full download.
        if (pg.size() > 0) { //il programma è già presente nel db
            try {
                String funzione_programma = context.getString(R.string.funzioneupdate_programma);
                UpdateDates up = db.where(UpdateDates.class).equalTo("funzione", funzione_programma).findFirst();
                data_update_db = up != null ? up.getDataUpdate() : null;
                ServerCalls sc = new ServerCalls();
                //recupero il json (response) della data di update dal server x questa funzione tra tutte
                String response = sc.getResponse(context.getString(R.string.path_updateDates, BuildConfig.CODICE_APP));
                // If either date is missing, the else branch below downloads the program and
                // stores today as its update date.
                if (data_update_db != null && response != null) {
                    //qui ho la response da cui prendo la data relativa al programma
                    JSONArray updates = new JSONArray(response);
                    for (int i = 0; i < updates.length(); i++) {
                        JSONObject row_json = updates.getJSONObject(i);
                        // If several rows match, the last one wins. If none match,
                        // data_update_server stays null.
                        if (row_json.getString("funzione").equals(funzione_programma)) {
                            data_update_server = row_json.getString("dataUpdate");
                        }
                    }
                    //ora posso fare il confronto tra le date
                    Date date_update_db = Utility.dateFromString(data_update_db);
                    Date date_update_server = Utility.dateFromString(data_update_server);
                    // Only a strictly newer server date triggers a download, and a stored date that
                    // can't be read counts as older. Equal dates, or no readable server date, keep
                    // the local copy.
                    if (date_update_server != null && (date_update_db == null || date_update_db.before(date_update_server))) {
                        //la data update sul db è < rispetto alla data update sul server => ricarico il nuovo programma
                        System.out.println("Data db < data server..richiedo il programma");
                        // The stored program stays shown if the download fails.
                        Programma.setProgramma(pg);
                        // The server date is passed on so that, after a successful save, the
                        // stored date matches the server.
                        askServerForProgram(context, data_update_server);
                    } else {
                        System.out.println("Data db > data server. Prendo il programma dal db");
                        //la data del db è corretta. Carico quella
                        Programma.setProgramma(pg);
                    }

                } else {
                    System.out.println("Errore nell ottenere la data di update del programma dal db o dal server");
                    //se si verifica un qualsiasi errore, richiedo il programma al server
                    // The stored program stays shown if the download fails, e.g. offline.
                    Programma.setProgramma(pg);
                    Calendar c = Calendar.getInstance();
                    String today = Utility.stringFromDate(c.getTime());
                    askServerForProgram(context, today);
                }
            }catch (JSONException e) {
                e.printStackTrace();
                //prendo il programma dal db
                Programma.setProgramma(pg);
            }
        } else { //non è presente. E' la prima volta che ci accedo.
            //aggiorno e prendo il valore a server
            Calendar c = Calendar.getInstance();
            String today = Utility.stringFromDate(c.getTime());
            askServerForProgram(context, today);
        }
    }

    /**
     * Ottiene il json del programma dal server e lo memorizza nel db
     * @param context
     * @param dataUpdate
     */
    public static void askServerForProgram(Context context, final String dataUpdate) {
        final Realm db = Realm.getDefaultInstance();
        ServerCalls sc = new ServerCalls();
        final String response = sc.getResponse(context.getString(R.string.path_programma, BuildConfig.CODICE_APP));

        //posso salvare la response in un oggetto statico della classe Programma
        // poi la passo sotto dove faccio la executeTransaction
        if (response != null) {
            // A null response leaves any JSON kept from an earlier call in place, and that JSON is
            // what gets written below.
            Programma.setJson(response);
        }

        //ora posso inserire l'oggetto programma nel db. Se la property json è diversa da null. Diciamo
        //"non ho problemi di connessione internet"
        try {
            if (Programma.getJson() != null) {
                db.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // All program tables are emptied and refilled in one transaction. If
                        // createAllFromJson throws, Realm cancels the transaction, so the old rows
                        // remain.
                        realm.delete(ProgrammaGiorno.class);
                        realm.delete(ProgrammaAula.class);
                        realm.delete(ProgrammaOrario.class);
                        realm.delete(Sessione.class);
                        realm.delete(Intervento.class);

                        realm.createAllFromJson(ProgrammaGiorno.class, Programma.getJson());
                        Programma.setProgramma(realm.where(ProgrammaGiorno.class).findAll());
                    }
                });
                //se ho finito correttamente salvo nel db la data corretta
                changeUpdateDateDb(context.getString(R.string.funzioneupdate_programma), dataUpdate);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Cambia, nel db, la data dell'ultimo update per la function del json (es programma)
     * @param function
     * @param dataUpdate
     */
    public static void changeUpdateDateDb(final String function, final String dataUpdate) {

        final Realm db = Realm.getDefaultInstance();
        db.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                JSONObject row_json = new JSONObject();
                try{
                    row_json.put("funzione", function);
                    row_json.put("dataUpdate", dataUpdate);
                    // This updates the existing row with the same primary key instead of adding a
                    // duplicate.
                    realm.createOrUpdateObjectFromJson(UpdateDates.class, row_json);

                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("Errore nel parse del json in changeUpdateDateDb");
                }
            }
        });
    }


    public static void askServerForSpeakers(Context context) {

        final Realm db = Realm.getDefaultInstance();
        ServerCalls sc = new ServerCalls();
        // Unlike the program request, this path is prefixed with path_indirizzo.
        final String response = sc.getResponse(context.getString(R.string.path_indirizzo) + context.getString(R.string.path_speakers, BuildConfig.CODICE_APP));

        // A null response leaves the stored speakers untouched.
        if (response != null) {
            try {
                db.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Both speaker tables are cleared before the insert. A failed insert rolls
                        // back to the previous rows.
                        realm.delete(Speakers.class);
                        realm.delete(SpeakersIntervento.class);
                        realm.createAllFromJson(Speakers.class, response);
                    }
                });
            } catch (Exception e) {
                System.out.print(e.getMessage());
            }
        }
    }

    public static void askServerForPartecipants(Context context, final String id) {
        final Realm db = Realm.getDefaultInstance();
        ServerCalls sc = new ServerCalls();
        // The id is appended directly after the formatted path, with no separator added here.
        final String response = sc.getResponse(context.getString(R.string.path_indirizzo) + context.getString(R.string.path_partecipants, BuildConfig.CODICE_APP) + id);
        if (response != null) {
            try {
                db.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Each call replaces all stored participants, so only the last requested
                        // list is kept.
                        realm.delete(Partecipants.class);
                        realm.createAllFromJson(Partecipants.class, response);
                    }
                });
            } catch (Exception e) {
                System.out.print(e.getMessage());
            }
        }
    }

    public static void askServerForPartecipantsDettaglio(Context context, final String id, final String idAltro) {
        final Realm db = Realm.getDefaultInstance();
        ServerCalls sc = new ServerCalls();
        // The URL is built as base, formatted path, id, second path piece, then the other
        // participant's id.
        final String response = sc.getResponse(context.getString(R.string.path_indirizzo) + context.getString(R.string.path_partecipants_dettaglio, BuildConfig.CODICE_APP) + id + context.getString(R.string.path_partecipants_dettaglio_2) + idAltro);
        if (response != null) {
            try {
                db.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The table is cleared on each call, so only the last requested detail set
                        // is kept.
                        realm.delete(PartecipantDettaglio.class);
                        realm.createAllFromJson(PartecipantDettaglio.class, response);
                    }
                });
            } catch (Exception e) {
                System.out.print(e.getMessage());
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
