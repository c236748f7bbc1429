/*
 * Shows scientific information on this screen, kept in the local Realm database and refreshed from
 * the server. loadInfoScientifiche reads the stored update date for this function, fetches the
 * server's list of per-function dates, and triggers a download when the data is missing or older.
 * askServerForInfoScientifiche swaps every stored InfoScientifiche row for the server's JSON in
 * one transaction and then records the date with changeUpdateDateDb. initViews does this on a
 * background thread and then, on the UI thread, renders the first row's HTML or an error message.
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
import beready.echelon.model.InfoScientifiche;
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
 * Classe che gestisce la visualizzazione delle informazioni scientifiche
 */
public class InfoScientificheActivity extends DrawerActivity {

    /**
     * Shows the first InfoScientifiche row as HTML; set invisible when the table is empty.
     */
    public TextView infoText;
    public TextView error;
    /**
     * Realm instance for the UI thread, opened in onCreate. Background work opens separate
     * instances because a Realm instance cannot be used from another thread.
     */
    public Realm realm;

    /**
     * Blocking call: it waits on ServerCalls responses and writes to Realm, so initViews calls it
     * from a background thread. An empty local table always leads to a fetch stamped with today's
     * date.
     */
    public static void loadInfoScientifiche(final Context context) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<InfoScientifiche> infoScientifiche = realm.where(InfoScientifiche.class).findAll();
        //Se nel db ci sono già le informazioni scientifiche
        if (infoScientifiche.size() > 0) {
            // If the server's date list is not valid JSON or an entry misses "funzione" or
            // "dataUpdate", the JSONException skips the fetch and local data stays as it is.
            try {
                final String funzioneInfoScientifiche = context.getString(R.string.funzioneupdate_infoscien);
                //ottengo la data dell'ultimo aggiornamento delle info scientifiche salvato nel db locale
                UpdateDates dateUpdate = realm.where(UpdateDates.class).equalTo("funzione", funzioneInfoScientifiche).findFirst();
                String dataDb = null;
                if (dateUpdate != null)
                    dataDb = dateUpdate.getDataUpdate();

                //ottengo dal server la lista delle date dell'ultimo aggiornamento di ogni funzione
                ServerCalls server = new ServerCalls();
                // A null response, like a missing local date, sends control to the else branch and
                // forces a download.
                String responseUpdateDate = server.getResponse(context.getString(R.string.path_updateDates, BuildConfig.CODICE_APP));
                String dataServer = null;

                // Both the stored date and the server's list are needed for a comparison; lacking
                // either, the data is refreshed unconditionally.
                if (dataDb != null && responseUpdateDate != null) {
                    //ottengo la data di aggiornamento delle info scientifiche sul server
                    JSONArray updateDates = new JSONArray(responseUpdateDate);
                    // Each entry whose "funzione" matches replaces dataServer, so the last match
                    // in the array is used.
                    for (int i = 0; i < updateDates.length(); i++) {
                        JSONObject temp = updateDates.getJSONObject(i);
                        String funzioneServer = temp.getString("funzione");
                        if (funzioneServer.equals(funzioneInfoScientifiche)) {
                            dataServer = temp.getString("dataUpdate");
                        }
                    }
                    //controllo se la data di aggiornamento delle info scientifiche del server è più recente di quella del db
                    //se una delle due date manca o non è leggibile richiedo comunque i dati; senza data del server salvo quella di oggi
                    Date dataDbDate = Utility.dateFromString(dataDb);
                    Date dataServerDate = dataServer != null ? Utility.dateFromString(dataServer) : null;
                    // Example: stored date earlier than the server's gives a download that records
                    // the server's string; same or later gives no download. When the server has no
                    // entry for this function or dateFromString returns null for either value, the
                    // download happens anyway. The recorded date is the server's string if it
                    // parsed, otherwise today's.
                    if (dataDbDate == null || dataServerDate == null || dataDbDate.before(dataServerDate)) {
                        System.out.println("Data db < data server..richiedo le info generali");
                        askServerForInfoScientifiche(context, dataServerDate != null ? dataServer : Utility.stringFromDate(Calendar.getInstance().getTime()));
                    }
                } else {
                    System.out.println("Errore nell ottenere la data di update dal db o dal server");
                    //richiedo comunque le info scientifiche dal server
                    askServerForInfoScientifiche(context, Utility.stringFromDate(Calendar.getInstance().getTime()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else {
            //se nel db ancora non ci sono info scientifiche richiedo i dati al server
            askServerForInfoScientifiche(context, Utility.stringFromDate(Calendar.getInstance().getTime()));
        }
        // Only this method's instance is closed here; askServerForInfoScientifiche and
        // changeUpdateDateDb manage their own.
        realm.close();
    }

    /**
     * Fetches all scientific information, replaces the stored rows and records dataServer as the
     * update date. When the response is null nothing is written, so the previous rows and date
     * remain.
     */
    public static void askServerForInfoScientifiche(final Context context, String dataServer) {
        final Realm realm = Realm.getDefaultInstance();
        ServerCalls server = new ServerCalls();
        final String responseInfoScientifiche = server.getResponse(context.getString(R.string.path_indirizzo) + context.getString(R.string.path_info_scientifiche, BuildConfig.CODICE_APP));
        if (responseInfoScientifiche != null) {
            // Deleting and inserting in one transaction means a failing createAllFromJson makes
            // Realm cancel it, keeping the previous rows instead of leaving the table empty.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.delete(InfoScientifiche.class);
                    realm.createAllFromJson(InfoScientifiche.class, responseInfoScientifiche);
                }
            });
            // Only reached once the transaction has committed, so the date is not advanced for
            // data that failed to save.
            changeUpdateDateDb(context.getString(R.string.funzioneupdate_infoscien), dataServer);

        }

        realm.close();
    }

    /**
     * Upserts the UpdateDates row for funzione with dataUpdate through
     * createOrUpdateObjectFromJson, which requires a primary key on UpdateDates and updates an
     * existing row with the same key.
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
                    // Any JSONException is caught inside execute, so the transaction commits with
                    // nothing changed.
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
        setContentView(R.layout.activity_info_scientifiche);
        // Opened before initViews because the UI-thread callback queries through this field.
        realm = Realm.getDefaultInstance();
        initViews();

    }


    /**
     * Binds the views before starting the worker, whose posted UI callback reads them.
     */
    private void initViews() {
        infoText = findViewById(R.id.infoGeneraliLabel);
        error = findViewById(R.id.errorInfoGLabel);

        //la richiesta al server gira fuori dal thread principale, la vista si aggiorna poi su di esso
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Completes download and storage on this worker before posting to the UI thread,
                // so the query below reflects the finished sync.
                loadInfoScientifiche(InfoScientificheActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Queries through the UI thread's instance, as Realm results from the
                        // worker cannot be handed across threads.
                        RealmResults<InfoScientifiche> result = realm.where(InfoScientifiche.class).findAll();

                        if (result != null && result.size() != 0) {
                            infoText.setVisibility(View.VISIBLE);
                            // Android N and later accept FROM_HTML_MODE_COMPACT, which joins block
                            // elements with single line breaks; earlier versions use the
                            // one-argument fromHtml. LinkMovementMethod makes links tappable.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                infoText.setText(Html.fromHtml(result.first().getInformazioniScientifiche(), Html.FROM_HTML_MODE_COMPACT));
                                infoText.setMovementMethod(LinkMovementMethod.getInstance());

                            } else {
                                infoText.setText(Html.fromHtml(result.first().getInformazioniScientifiche()));
                                infoText.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                            infoText.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            // Shown when no InfoScientifiche row is stored after the sync.
                            Utility.showErrorMessage(InfoScientificheActivity.this, error, getResources().getString(R.string.infoSNoElements));
                            infoText.setVisibility(View.INVISIBLE);

                        }
                    }
                });
            }
        }).start();
    }


}
