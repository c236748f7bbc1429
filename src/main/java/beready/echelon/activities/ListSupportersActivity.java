/*
 * Lists supporters grouped by type, using data that the screen refreshes from the server in
 * onCreate before building the view. askServerForSupporters stores the server's response in Realm,
 * replacing all Supporters rows. initViews reads the stored groups back and calls updateList,
 * which inflates one table per group with a header and one clickable row per element. Build flags
 * decide whether names and images are shown and whether a tap opens a detail screen or the
 * element's link.
 */
package beready.echelon.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import beready.echelon.BuildConfig;
import beready.echelon.R;
import beready.echelon.api.ServerCalls;
import beready.echelon.model.SupporterElemento;
import beready.echelon.model.Supporters;
import beready.echelon.utils.Utility;

import io.realm.Realm;

import java.util.List;

/**
 * Classe che definisce l'attività che gestisce l'elenco dei supporters.
 */
public class ListSupportersActivity extends DrawerActivity {

    public Realm realm;
    LinearLayout container;
    /**
     * Groups read from Realm in initViews and walked by updateList; it must be set before
     * updateList runs.
     */
    List<Supporters> result;

    TextView erroreConnessioneSupporters;

    /**
     * Rebound for every row in updateList, so after the loop it holds only the last row's views.
     */
    ImageView foto;
    TextView nome;


    /**
     * Runs on the calling thread, and onCreate calls it before initViews, so the stored list is
     * already updated when it is read. A null response leaves the stored supporters as they were.
     */
    public static void askServerForSupporters(final Context context) {
        Realm realm = Realm.getDefaultInstance();
        ServerCalls server = new ServerCalls();
        final String responseElenco = server.getResponse(context.getString(R.string.path_indirizzo) + context.getString(R.string.path_supporters, BuildConfig.CODICE_APP));

        if (responseElenco != null) {
            try {
                // A response starting with "417" empties the table, so initViews then shows the
                // no-supporters message.
                if (responseElenco.startsWith("417")) {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.delete(Supporters.class);
                        }
                    });
                } else {
                    // Delete and insert in one transaction, so the stored rows are replaced as a
                    // unit.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.delete(Supporters.class);
                            realm.createAllFromJson(Supporters.class, responseElenco);
                        }
                    });

                }
            } catch (Exception e) {
                System.out.print(e.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supporters);
        // Views are bound first because initViews uses the error label.
        getVariableFromView();
        //richiedo dal server i supporters
        askServerForSupporters(this);
        initViews();
    }

    private void getVariableFromView() {
        container = findViewById(R.id.container_supporters);
        erroreConnessioneSupporters = findViewById(R.id.erroreConnessioneSupporters);
    }

    /**
     * Reads the local data after the synchronous fetch in onCreate; with no groups only the error
     * message is shown.
     */
    private void initViews() {
        realm = Realm.getDefaultInstance();
        //ottengo i supporters dal db locale
        result = realm.where(Supporters.class).findAll();
        if (result != null && result.size() != 0) {
            updateList();
        } else {
            Utility.showErrorMessage(this, erroreConnessioneSupporters, getResources().getString(R.string.no_supporters));
        }
    }

    /**
     * Nested loops build the screen: the outer one handles each group, the inner one each element
     * of it.
     */
    private void updateList() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //ciclo per la visualizzazione della tipologia di supporters
        for (final Supporters supporters : result) {
            // Inflated without a parent and then added to the container after its rows are filled.
            TableLayout tableLayout = (TableLayout) inflater.inflate(R.layout.table_layout_simple_header, null);
            TextView titolo = tableLayout.findViewById(R.id.textView_tablelayout_simple_header);
            titolo.setText(supporters.getTipologia());
            //ciclo per la visualizzazione di ciascun elemento all'interno del supporters
            for (final SupporterElemento supporterElemento : supporters.getElementi()) {
                // Passing the table as parent with attachToRoot false gives the row table layout
                // params; it is added explicitly at the end of the iteration.
                TableRow tableRow = (TableRow) inflater.inflate(R.layout.activity_supporters_elemento, tableLayout, false);

                nome = tableRow.findViewById(R.id.textNome);
                foto = tableRow.findViewById(R.id.imgFotoSupporters);
                if (BuildConfig.SHOW_SUPPORTER_NAME) {
                    nome.setVisibility(View.VISIBLE);
                    nome.setText(supporterElemento.getNome());
                } else {
                    nome.setVisibility(View.GONE);
                }
                if (BuildConfig.SHOW_SUPPORTER_IMAGE) {
                    foto.setVisibility(View.VISIBLE);
                    // The photo download starts only for a non-empty photo string, and the task
                    // receives this row's ImageView.
                    if (!supporterElemento.getFoto().isEmpty())
                        new DownloadImageTask(foto).execute(supporterElemento.getFoto());
                } else {
                    foto.setVisibility(View.GONE);
                }
                // The listener captures this iteration's supporterElemento rather than the shared
                // fields, so each row opens its own element.
                tableRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (BuildConfig.SHOW_SUPPORTERS_INSIDE_APP) {
                            startActivity(SupportersDettaglioActivity.newIntent(ListSupportersActivity.this, supporterElemento));
                        } else {
                            Utility.openWebSite(supporterElemento.getLink(), ListSupportersActivity.this);
                        }
                    }
                });
                tableLayout.addView(tableRow);
            }

            container.addView(tableLayout);

        }
    }
}
