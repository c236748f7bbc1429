/*
 * Shows the stored points of interest grouped by type: one headed table per type, with a row per
 * point holding its title and address. Tapping a row opens PoiDettaglioActivity with that address.
 * onCreate builds the list at once from what Realm already holds. Meanwhile a background thread
 * refreshes Realm from the server and then rebuilds the list on the UI thread.
 * updateDataFromSearch swaps in another list and rebuilds the same way. The Realm kept in the
 * field backs the query results and is closed in onDestroy.
 */
package beready.echelon.activities.poi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import beready.echelon.BuildConfig;
import beready.echelon.R;
import beready.echelon.activities.DrawerActivity;
import beready.echelon.api.ServerCalls;
import beready.echelon.model.Poi;
import beready.echelon.model.PoiElemento;
import beready.echelon.utils.Utility;
import beready.echelon.views.TableLayoutSimpleHeader;

import io.realm.Realm;

import java.util.List;

public class ListPoiActivity extends DrawerActivity {

    LinearLayout listContainer;
    TextView nomePoi;
    TextView testoPoi;
    public Realm realm;
    List<Poi> result;

    /**
     * Set to the saved state of the latest onCreate; being static, it is shared by all instances
     * of this activity.
     */
    static Bundle bundle;



    /**
     * Ottiene dal server la lista dei poi e la salva nel database Realm
     *
     * @param ctx Contesto dell'applicazione
     */
    public static void askServerForPoi(Context ctx) {
        final Realm r = Realm.getDefaultInstance();
        ServerCalls sr = new ServerCalls();
        final String response = sr.getResponse(ctx.getString(R.string.path_indirizzo) + ctx.getString(R.string.path_poi, BuildConfig.CODICE_APP));
        if (response != null) {
            try {
                // Both Poi and PoiElemento are deleted before the import, so elements from an
                // earlier reply do not linger. A null reply changes nothing, and an exception is
                // printed and swallowed.
                r.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.delete(Poi.class);
                        realm.delete(PoiElemento.class);
                        realm.createAllFromJson(Poi.class, response);

                    }
                });
            } catch (Exception e) {
                System.out.print(e.getMessage());
            }
        }
        r.close();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi);

        // The fetch runs off the UI thread. The list is built at once from the stored data and
        // built again when the fetch is done, so it then shows the new data.
        new Thread(new Runnable() {
            @Override
            public void run() {
                askServerForPoi(ListPoiActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The rebuild is skipped if the activity was destroyed while the fetch
                        // ran, since its views and Realm are gone by then.
                        if (!isDestroyed())
                            initViews();
                    }
                });
            }
        }).start();

        // This runs after the thread starts, but the rebuild it posts to the UI thread cannot run
        // before onCreate returns, so result is already set by then.
        this.realm = Realm.getDefaultInstance();
        result = realm.where(Poi.class).findAll();

        ListPoiActivity.bundle = savedInstanceState;
        initViews();

    }

    /*
    Ogni tipologia di poi è una tabella con intestazione; ogni poi è una <TableRow>
    */
    private void initViews() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listContainer = findViewById(R.id.container_poi);
        TextView errorConness=findViewById(R.id.errorConness);
        // Each run rebuilds the tables, so the old ones are cleared first.
        listContainer.removeAllViews();
        // A null or empty list shows the no-poi message and hides the container. Otherwise the
        // message is hidden and the container made visible again, since an earlier run may have
        // hidden it.
        if (result == null || result.size() == 0) {
            Utility.showErrorMessage(this, errorConness, getResources().getString(R.string.no_poi));
            listContainer.setVisibility(View.GONE);
            return;
        }else {
            errorConness.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
        }
        for (final Poi poi : result) {
            Log.d("ListPOI", poi.getTipologia());
            // Inflated against listContainer only for its layout params; it is attached by hand
            // once its rows are added.
            final TableLayoutSimpleHeader tl = (TableLayoutSimpleHeader) inflater.inflate(R.layout.table_container, listContainer, false);
            ((TextView) tl.findViewById(R.id.textView_tablelayout_simple_header)).setText(poi.getTipologia());
            for (final PoiElemento poi_element : poi.getElementi()) {
                final TableRow view = (TableRow) inflater.inflate(R.layout.activity_poi_elemento, tl, false);
                nomePoi = view.findViewById(R.id.text_nomeLuogo);
                nomePoi.setText(poi_element.getTitolo());

                testoPoi=view.findViewById(R.id.text_indirizzoLuogo);
                testoPoi.setText(poi_element.getIndirizzo());

                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(ListPoiActivity.this, PoiDettaglioActivity.class);
                        // Only the address is passed; the detail screen looks the element up by it
                        // and takes the first match.
                        intent.putExtra("indirizzo", poi_element.getIndirizzo());
                        startActivity(intent);
                    }
                });
                tl.addView(view);
            }
            listContainer.addView(tl);
        }

    }

    /**
     * Replaces the shown list with the given one and rebuilds. A later background rebuild also
     * uses whatever result holds at that time.
     */
    public void updateDataFromSearch(final List<Poi> data) {
        this.result = data;
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
