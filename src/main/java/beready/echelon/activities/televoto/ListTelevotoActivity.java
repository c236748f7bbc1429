/*
 * Builds the list of televoto sessions. On creation it deletes the locally stored Televoto
 * records, fetches the list for this app's code from the server and stores it in Realm. It then
 * reads the records back and adds one table row per record. Tapping a row opens
 * TelevotoTastierinoActivity, passing the record's id as the "idQuestionario" extra. The Realm
 * instance opened in onCreate serves both the fetch and the view building. The fetch must finish
 * before initViews, because the table is filled only from what Realm holds afterwards.
 */
package beready.echelon.activities.televoto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import beready.echelon.BuildConfig;
import beready.echelon.R;
import beready.echelon.activities.DrawerActivity;
import beready.echelon.api.ServerCalls;
import beready.echelon.model.Televoto;
import beready.echelon.utils.Utility;

import io.realm.Realm;
import io.realm.RealmResults;

public class ListTelevotoActivity extends DrawerActivity {

    /**
     * Live results of the query in initViews; initRows iterates them to build the rows.
     */
    RealmResults<Televoto> televoti;
    public Realm realm;
    TextView errorLabel;
    TextView televotiTitle;
    TextView dataOra;
    TextView aula;
    TextView intervento;
    TextView relatore;
    TableLayout televotiTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_televoto);
        realm = Realm.getDefaultInstance();
        // The views must be looked up first, because initViews may write the no-elements message
        // into errorLabel.
        getVariableFromView();
        askServerForTelevoti();
        initViews();
    }

    private void getVariableFromView() {
        errorLabel = findViewById(R.id.erroreConnessioneTelevoti);
        televotiTable = findViewById(R.id.televoti_table);
        televotiTitle = findViewById(R.id.televoti_title);
    }

    public void askServerForTelevoti() {
        // The old records are cleared before asking the server. A null or "417" reply therefore
        // leaves Realm empty, and initViews shows the no-elements message instead of an earlier
        // list.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(Televoto.class); //remove previous objects
            }
        });

        ServerCalls sc = new ServerCalls();
        // The request path is the path_listatelevoto string resource formatted with
        // BuildConfig.CODICE_APP.
        String response = sc.getResponse(getString(R.string.path_listatelevoto, BuildConfig.CODICE_APP));
        if(response != null) {
            // A reply starting with "417" is treated as no data, and nothing is stored.
            if (response.startsWith("417")) {
                return;
            }
            else{
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The delete and the insert share one transaction, so the records are
                        // replaced in a single step. createAllFromJson parses the reply as a JSON
                        // array of Televoto objects.
                        realm.delete(Televoto.class);
                        realm.createAllFromJson(Televoto.class, response);
                    }
                });
            }
        }

    }

    private void initViews() {
        televoti = realm.where(Televoto.class).findAll();
        // With no records, the error label is shown and the table gets no rows.
        if(televoti == null || televoti.size()==0){
            Utility.showErrorMessage(this, errorLabel, this.getResources().getString(R.string.televotiNoElements));
            return;
        }
        initRows();
    }

    private void initRows() {
        final LayoutInflater  mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (final Televoto televoto:televoti) {
            // Each record gets a freshly inflated row. dataOra, aula, intervento and relatore are
            // overwritten on every pass, so after the loop they point at the last row's views.
            TableRow trRiga = (TableRow) mInflater.inflate(R.layout.activity_televoto_elemento, null);
            dataOra = trRiga.findViewById(R.id.textDataOra);
            aula = trRiga.findViewById(R.id.textAula);
            intervento = trRiga.findViewById(R.id.textIntervento);
            relatore = trRiga.findViewById(R.id.textRelatore);

            dataOra.setText(televoto.getDataOra());
            aula.setText(televoto.getAula());
            intervento.setText(televoto.getIntervento());
            relatore.setText(televoto.getRelatore());

            trRiga.setOnClickListener(new View.OnClickListener() {
                // When clicked, show a tastierino for vote it
                public void onClick(View v) {
                    //vaiAl tastierino e carico l'id del questionario
                    Intent intent = new Intent(ListTelevotoActivity.this, TelevotoTastierinoActivity.class);
                    // The listener captures its own loop variable, so each row sends the id of the
                    // record it shows.
                    intent.putExtra("idQuestionario", televoto.getId());
                    startActivity(intent);
                }
            });

            televotiTable.addView(trRiga);
        }
    }
}
