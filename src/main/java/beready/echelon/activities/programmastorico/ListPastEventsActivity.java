/*
 * Lists the past events stored in Realm after refreshing them from the server. onCreate fetches
 * the list through askServerForPastEvents, from the link extra or from a path built from string
 * resources, and then initViews reads every PastEvent row and builds one table with a row per
 * event. Tapping a row opens ProgrammaStoricoActivity with that event's link. When no rows are
 * stored, a message is shown instead of the table.
 */
package beready.echelon.activities.programmastorico;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import beready.echelon.BuildConfig;
import beready.echelon.R;
import beready.echelon.activities.DrawerActivity;
import beready.echelon.api.ServerCalls;
import beready.echelon.model.PastEvent;
import beready.echelon.utils.Utility;

import io.realm.Realm;

import java.util.List;

public class ListPastEventsActivity extends DrawerActivity {
    LinearLayout container;
    /**
     * Opened in initViews and kept until onDestroy, because the rows in result and the click
     * listeners read managed PastEvent objects from it.
     */
    public Realm realm;
    List<PastEvent> result;
    /**
     * nome and data are reassigned for each row in updateList, so afterwards they point at the
     * last row's views.
     */
    TextView nome, data, erroreConnessionePastEvents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_events);
        getVariableFromView();

        // When the extra is absent, a path is built from path_indirizzo plus path_past_events
        // formatted with the app code.
        String link = getIntent().getStringExtra("link");

        if(link != null) {
            askServerForPastEvents(link);
        } else {
            askServerForPastEvents(getString(R.string.path_indirizzo) + getString(R.string.path_past_events, BuildConfig.CODICE_APP));

        }
        // initViews runs after the fetch returns, so it sees the rows just imported or, if the
        // import failed, the previous ones.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initViews assigns realm as its first step, so it is set by the time the activity is
        // destroyed.
        realm.close();
    }

    private void getVariableFromView(){
        container = findViewById(R.id.container_past_events);
        erroreConnessionePastEvents = findViewById(R.id.erroreConnessioneEvents);
    }

    /**
     * Runs synchronously on the calling thread and replaces every PastEvent row with the list that
     * the back end answers at link.
     */
    public static void askServerForPastEvents(final String link){
        // This is a local Realm, separate from the activity's field, and it is closed at the end
        // of this method.
        Realm realm = Realm.getDefaultInstance();
        ServerCalls serverCall = new ServerCalls();

        final String json = serverCall.getResponse(link);

        try {
            // Delete and import share one transaction. If the import throws (no reply, or a "417"
            // one), the transaction is cancelled, the old rows remain, and only the message is printed.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.delete(PastEvent.class);
                    realm.createAllFromJson(PastEvent.class, json);
                }
            });
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }
        realm.close();
    }

    private void initViews(){
        realm = Realm.getDefaultInstance();

        result = realm.where(PastEvent.class).findAll();

        // An empty store shows the no_past_events message through Utility.showErrorMessage and
        // builds no table.
        if(result == null || result.size() == 0) {
            Utility.showErrorMessage(this, erroreConnessionePastEvents, this.getResources().getString(R.string.no_past_events));
            return;
        }

        updateList();
    }

    private void updateList() {

        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        // The header table is inflated without a parent, filled with rows, and then added to
        // container once.
        TableLayout tableLayout = (TableLayout) inflater.inflate(R.layout.table_layout_simple_header, null);
        TextView textView = tableLayout.findViewById(R.id.textView_tablelayout_simple_header);
        textView.setText("Eventi passati");

        for (PastEvent event : result) {
            // Inflating with the table as parent but attachToRoot false gives the row the table's
            // layout params; addView below attaches it.
            TableRow row = (TableRow)inflater.inflate(R.layout.activity_past_events_elemento, tableLayout, false);
            nome = row.findViewById(R.id.textNomeEvent);
            data = row.findViewById(R.id.textEvent_data);
            nome.setText(event.getTitolo());

            // When start and end match, one date is shown; otherwise both are joined, so start A
            // and end B show as "A - B". getDataFine must be non-null for this comparison.
            if(event.getDataFine().equals(event.getDataInizio()))
                data.setText(event.getDataInizio());
            else
                data.setText(event.getDataInizio() + " - " + event.getDataFine());


            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ListPastEventsActivity.this, ProgrammaStoricoActivity.class);
                    // event is the loop's own variable, so each listener sends the link of its own
                    // row's event.
                    intent.putExtra("link", event.getLink());
                    startActivity(intent);
                }
            });

            tableLayout.addView(row);
        }
        container.addView(tableLayout);
    }
}
