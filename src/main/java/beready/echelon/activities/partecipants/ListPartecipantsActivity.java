/*
 * Shows the stored participants as a table of rows with name, role and photo, and opens a detail
 * screen when a row is tapped. onCreate opens a Realm instance that stays open until onDestroy,
 * loads every Partecipants record into result and connects the search view to a
 * FiltroPartecipants. The filter's matches come back through updateDataFromSearch. Both the first
 * load and every search call initViews, which rebuilds the whole table from result.
 */
package beready.echelon.activities.partecipants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import beready.echelon.DermoscopyApplication;
import beready.echelon.R;
import beready.echelon.activities.DownloadImageTask;
import beready.echelon.activities.DrawerActivity;
import beready.echelon.model.Partecipants;
import beready.echelon.utils.Utility;
import beready.echelon.utils.Variabili;

import io.realm.Realm;

import java.util.List;

public class ListPartecipantsActivity extends DrawerActivity {

    /**
     * Opened in onCreate and closed in onDestroy; the first contents of result are read through
     * it.
     */
    public Realm realm;

    TableLayout partecipantsTable;

    ImageView foto;
    TextView nome, titolo;
    TextView erroreConnessioneT;

    static Bundle bundle;

    private SearchView searchView;
    FiltroPartecipants filtro;

    /**
     * Source list for the rows: it starts as all stored participants and is replaced by each
     * search result, which is the filter's shared list.
     */
    List<Partecipants> result;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partecipants);

        DermoscopyApplication.askServerForPartecipants(this,Variabili.utente.getId());

        realm = Realm.getDefaultInstance();

        // The table shows what Realm holds at this moment, even though askServerForPartecipants
        // was called just before; this list changes only when a search replaces it.
        result = realm.where(Partecipants.class).findAll();

        searchView= findViewById(R.id.search_view);
        bundle = savedInstanceState;

        filtro = new FiltroPartecipants(this);

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String newText) {

                bundle = savedInstanceState;

                filtro.bundle = savedInstanceState;

                filtro.getFilter().filter(newText);

                return true;
            }

            // Every change in the text runs the filter again, so the table updates with each
            // keystroke.
            public boolean onQueryTextChange(String newText) {

                filtro.getFilter().filter(newText);

                return true;
            }
        };

        SearchView.OnCloseListener closeListener = new SearchView.OnCloseListener() {
            public boolean onClose() {

                // Filtering with an empty text brings back the full list of participants.
                filtro.getFilter().filter("");

                return true;
            }
        };

        searchView.setOnQueryTextListener(queryTextListener);
        searchView.setOnCloseListener(closeListener);

        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private void initViews(){

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        partecipantsTable = findViewById(R.id.partecipants_table);
        erroreConnessioneT = findViewById(R.id.erroreConnessioneT);

        // Clearing comes first because initViews runs again after each search; without it, the new
        // rows would be added below the old ones.
        partecipantsTable.removeAllViews();

        // With no participants, the error view shows the no-elements message instead of any rows.
        if(result == null || result.size() == 0){
            Utility.showErrorMessage(this, erroreConnessioneT,getResources().getString(R.string.PartecipantsNoElements));
        }else{

            erroreConnessioneT.setVisibility(View.GONE);

            for (final Partecipants partecipant :result)
            {

                TableRow partecipantsRow = (TableRow)inflater.inflate(R.layout.activity_partecipants_elemento, null);

                nome = partecipantsRow.findViewById(R.id.textNome);
                // Shown as surname then name, so a cognome of "X" and a nome of "Y" display as "X
                // Y".
                nome.setText(partecipant.getCognome() + " " + partecipant.getNome());

                titolo = partecipantsRow.findViewById(R.id.textTitolo);
                titolo.setText(partecipant.getRuolo());

                foto = partecipantsRow.findViewById(R.id.imgfoto);

                // A download into this row's ImageView starts only for a non-null, non-empty image
                // string; otherwise no download is started.
                if(partecipant.getImage() != null && partecipant.getImage().compareTo("")!=0) {
                    new DownloadImageTask(foto)
                            .execute(partecipant.getImage());
                }

                partecipantsRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent partecipantsDettaglioIntent = new Intent(ListPartecipantsActivity.this, PartecipantsDettaglioActivity.class);

                        // The detail screen receives the participant's id and image string as
                        // extras named "id" and "image".
                        partecipantsDettaglioIntent.putExtra("id",partecipant.getId());
                        partecipantsDettaglioIntent.putExtra("image",partecipant.getImage());

                        ListPartecipantsActivity.this.startActivity(partecipantsDettaglioIntent);

                    }
                });
                partecipantsTable.addView(partecipantsRow);
            }
        }
    }

    public void updateDataFromSearch(List<Partecipants> data) {

        // Uses the filter's list as the new source and then redraws the table from it.
        result = data;
        initViews();

    }


}
