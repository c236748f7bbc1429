/*
 * Shows general information on this screen after syncing it from the server into the local Realm
 * database. loadInfoGenerali compares the update date stored locally for this function with the
 * date the server reports, and decides from that whether to download. askServerForInfoGenerali
 * replaces all stored InfoGenerali rows with the server's JSON, then records the date through
 * changeUpdateDateDb. initViews runs the sync on a worker thread. Back on the main thread, it
 * renders the HTML of the first stored row, or shows an error when no row is stored.
 */
package beready.echelon.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import beready.echelon.BuildConfig;
import beready.echelon.R;
import beready.echelon.api.ServerCalls;
import beready.echelon.model.InfoGenerali;
import beready.echelon.model.UpdateDates;
import beready.echelon.utils.Utility;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe che gestisce la visualizzazione delle informazioni generali
 */
public class InfoGeneraliActivity extends DrawerActivity {

    /**
     * Receives the rendered HTML of the first stored InfoGenerali row and is hidden when none
     * exists.
     */
    public TextView infoText;
    public TextView error;
    /**
     * Main-thread Realm instance opened in onCreate and read inside the runOnUiThread block; the
     * worker thread uses its own instances because Realm instances stay on the thread that opened
     * them.
     */
    public Realm realm;

    /**
     * Runs synchronously, doing network calls and database writes on the caller's thread, which is
     * why initViews calls it from a worker thread. With no local rows it always fetches; otherwise
     * the date check below decides.
     */
    public static void loadInfoGenerali(final Context context) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<InfoGenerali> infoGenerali = realm.where(InfoGenerali.class).findAll();
        //Se nel db ci sono già le informazioni generali
        if (infoGenerali.size() > 0) {
            // A JSONException, raised when the date list does not parse or an entry lacks
            // "funzione" or "dataUpdate", ends the check without fetching anything.
            try {
                final String funzioneInfoGenerali = context.getString(R.string.funzioneupdate_infogen);
                //ottengo la data dell'ultimo aggiornamento delle info generali salvato nel db locale
                UpdateDates dateUpdate = realm.where(UpdateDates.class).equalTo("funzione", funzioneInfoGenerali).findFirst();
                String dataDb = null;
                if (dateUpdate != null)
                    dataDb = dateUpdate.getDataUpdate();

                //ottengo dal server la lista delle date dell'ultimo aggiornamento di ogni funzione
                ServerCalls server = new ServerCalls();
                // A null response falls to the else branch below, which forces a fetch.
                String responseUpdateDate = server.getResponse(context.getString(R.string.path_updateDates, BuildConfig.CODICE_APP));
                String dataServer = null;

                // A missing local date row (dataDb null) also takes the else branch, so stored
                // data with no recorded date is always refreshed.
                if (dataDb != null && responseUpdateDate != null) {
                    //ottengo la data di aggiornamento delle info generali sul server
                    JSONArray updateDates = new JSONArray(responseUpdateDate);
                    // Each matching entry overwrites dataServer, so if several entries carry this
                    // function's name the last one wins.
                    for (int i = 0; i < updateDates.length(); i++) {
                        JSONObject temp = updateDates.getJSONObject(i);
                        String funzioneServer = temp.getString("funzione");
                        if (funzioneServer.equals(funzioneInfoGenerali)) {
                            dataServer = temp.getString("dataUpdate");
                        }
                    }
                    //controllo se la data di aggiornamento delle info generali del server è più recente di quella del db
                    //se una delle due date manca o non è leggibile richiedo comunque i dati; senza data del server salvo quella di oggi
                    Date dataDbDate = Utility.dateFromString(dataDb);
                    Date dataServerDate = dataServer != null ? Utility.dateFromString(dataServer) : null;
                    // Example: local date earlier than the server's means a fetch that stores the
                    // server's string; an equal or later local date leaves everything as is. If
                    // the server lists no entry for this function, or dateFromString yields null
                    // for either string, the fetch runs anyway. The date stored is then the
                    // server's string when it parsed, else today's.
                    if (dataDbDate == null || dataServerDate == null || dataDbDate.before(dataServerDate)) {
                        System.out.println("Data db < data server..richiedo le info generali");
                        askServerForInfoGenerali(context, dataServerDate != null ? dataServer : Utility.stringFromDate(Calendar.getInstance().getTime()));
                    }
                } else {
                    System.out.println("Errore nell ottenere la data di update dal db o dal server");
                    //richiedo comunque le info generali dal server
                    askServerForInfoGenerali(context, Utility.stringFromDate(Calendar.getInstance().getTime()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else {
            //se nel db ancora non ci sono info generali richiedo i dati al server
            askServerForInfoGenerali(context, Utility.stringFromDate(Calendar.getInstance().getTime()));
        }
        // Closes only this method's instance; the two helpers it calls open and close their own.
        realm.close();
    }

    /**
     * Downloads the full InfoGenerali JSON, stores it, then records dataServer as this function's
     * update date. A null response changes nothing, so old rows and old date stay and the next
     * load checks again.
     */
    public static void askServerForInfoGenerali(final Context context, String dataServer) {
        final Realm realm = Realm.getDefaultInstance();
        ServerCalls server = new ServerCalls();
        final String responseInfoGenerali = server.getResponse(context.getString(R.string.path_indirizzo) + context.getString(R.string.path_info_generali, BuildConfig.CODICE_APP));
        if (responseInfoGenerali != null) {
            // Delete and insert share one transaction. If createAllFromJson throws, Realm cancels
            // the transaction and the old rows survive instead of an empty table.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.delete(InfoGenerali.class);
                    realm.createAllFromJson(InfoGenerali.class, responseInfoGenerali);
                }
            });
            // Reached only after the transaction commits, so the recorded date is not written for
            // data that failed to store.
            changeUpdateDateDb(context.getString(R.string.funzioneupdate_infogen), dataServer);

        }

        realm.close();
    }

    /**
     * Inserts or overwrites the UpdateDates row for funzione. createOrUpdateObjectFromJson
     * requires UpdateDates to have a primary key, and a row with the same key is updated rather
     * than duplicated.
     */
    public static void changeUpdateDateDb(final String funzione, final String dataUpdate) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("funzione", funzione);
                    jsonObject.put("dataUpdate", dataUpdate);
                    // A JSONException here is caught inside the transaction, so the transaction
                    // still commits, just without the date change.
                    realm.createOrUpdateObjectFromJson(UpdateDates.class, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("Errore nel parse del json in changeUpdateDateDb");
                }
            }
        });
        realm.close();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_generali);
        // Must be open before initViews, whose main-thread callback queries this instance.
        realm = Realm.getDefaultInstance();
        initViews();

    }


    /**
     * Views are bound first because the UI callback posted by the worker thread uses them.
     */
    private void initViews() {
        infoText = findViewById(R.id.infoGeneraliLabel);
        error = findViewById(R.id.errorInfoGLabel);

        //la richiesta al server gira fuori dal thread principale, la vista si aggiorna poi su di esso
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The whole sync finishes on this worker before the UI callback is posted, so the
                // query below sees its outcome.
                loadInfoGenerali(InfoGeneraliActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Queried on the main thread through the field instance, since Realm
                        // results cannot be passed between threads.
                        RealmResults<InfoGenerali> result = realm.where(InfoGenerali.class).findAll();

                        if (result != null && result.size() != 0) {
                            infoText.setVisibility(View.VISIBLE);
                            // From Android N, fromHtml takes a flags argument and
                            // FROM_HTML_MODE_COMPACT separates block elements with single line
                            // breaks; older versions use the one-argument form. LinkMovementMethod
                            // makes the HTML links clickable.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                infoText.setText(Html.fromHtml(result.first().getInformazioniGenerali(), Html.FROM_HTML_MODE_COMPACT));
                                infoText.setMovementMethod(LinkMovementMethod.getInstance());

                            } else {
                                infoText.setText(Html.fromHtml(result.first().getInformazioniGenerali()));
                                infoText.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                            infoText.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            // Reached when the sync left no rows, for example on a first launch
                            // without a server response.
                            Utility.showErrorMessage(InfoGeneraliActivity.this, error, getResources().getString(R.string.infoNoElements));
                            infoText.setVisibility(View.INVISIBLE);

                        }
                    }
                });
            }
        }).start();
    }


}
