/*
 * Lists the business-card contacts of the current user in two tables, pending and confirmed, with
 * a search box that filters both. onCreate first calls askServerForBusinesscards to refresh the
 * stored Businesscard objects in Realm. It then reads them back and takes the pending and
 * confirmed participant lists from them. filtra copies the matching participants into
 * pendingFiltered and confirmedFiltered and calls initViews, which redraws both tables from those
 * filtered lists. Tapping a row opens PartecipantsDettaglioActivity for that participant.
 */
package beready.echelon.activities;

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

import beready.echelon.BuildConfig;
import beready.echelon.R;
import beready.echelon.activities.partecipants.PartecipantsDettaglioActivity;
import beready.echelon.api.ServerCalls;
import beready.echelon.model.Businesscard;
import beready.echelon.model.Partecipants;
import beready.echelon.utils.Utility;
import beready.echelon.utils.Variabili;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class BusinesscardsActivity extends DrawerActivity {

    /**
     * bundle is static, so it is shared by every instance and reassigned on each onCreate. Each
     * instance keeps the Realm it opened and closes it in onDestroy.
     */
    Realm realm;
    static Bundle bundle;
    TextView nome;
    TextView titolo;
    ImageView foto;
    TableLayout pendingTable;
    TableLayout confirmedTable;
    TextView textPending;
    TextView textConfirmed;
    TextView erroreConnessioneBusinesscards;
    SearchView searchView;
    /**
     * result is what Realm holds after the server call. The RealmLists come from those cards, and
     * the filtered lists are the only thing initViews draws.
     */
    List<Businesscard> result;
    RealmList<Partecipants> resultPending = new RealmList<>();
    RealmList<Partecipants> resultConfirmed = new RealmList<>();

    List<Partecipants> pendingFiltered = new ArrayList<>();
    List<Partecipants> confirmedFiltered = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businesscards);
        // The Realm is opened before the server call because askServerForBusinesscards writes
        // through this instance.
        realm = Realm.getDefaultInstance();
        getVariableFromView();
        // Leggiamo i businesscards per la prima volta:
        askServerForBusinesscards(this);
        // The read comes after the server call, so it reflects the reply just stored. If the call
        // returned null, it shows whatever cards were stored before.
        result = realm.where(Businesscard.class).findAll();

        if(result != null) {
            // With one card, both lists come from it. With two, pending comes from the first and
            // confirmed from the second. Any other count leaves both lists empty and filtra is not
            // called.
            if (result.size() == 1) {
                resultPending = result.get(0).getInAttesa();
                resultConfirmed = result.get(0).getConfermati();
                filtra("");
            }

            if (result.size() == 2) {
                resultPending = result.get(0).getInAttesa();
                resultConfirmed = result.get(1).getConfermati();
                filtra("");
            }
        }

        bundle = savedInstanceState;

        // Every keystroke and every submit refilter and redraw both tables with the current text.
        SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                bundle = savedInstanceState;
                filtra(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                bundle = savedInstanceState;
                filtra(newText);
                return true;
            }
        };


        // Closing the search box restores the full lists by filtering with an empty keyword.
        SearchView.OnCloseListener closeListener = new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                filtra("");
                return true;
            }
        };

        searchView.setOnQueryTextListener(queryListener);
        searchView.setOnCloseListener(closeListener);

        // initViews may already have run inside filtra. It clears both tables first, so a second
        // run does not duplicate the rows.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * Matches a case-insensitive substring of surname or first name, so "ros" matches "Rossi". An
     * empty keyword keeps everyone.
     */
    private void filtra(String keyword) {
        pendingFiltered.clear();
        confirmedFiltered.clear();

        // Both the keyword and the names are upper-cased, which is what makes the match ignore
        // case.
        String value = keyword.toUpperCase();

        for(Partecipants p : resultPending) {
            if(p.getCognome().toUpperCase().contains(value) || p.getNome().toUpperCase().contains(value)) {
                pendingFiltered.add(p);
            }
        }

        for(Partecipants p : resultConfirmed) {
            if(p.getCognome().toUpperCase().contains(value) || p.getNome().toUpperCase().contains(value)) {
                confirmedFiltered.add(p);
            }
        }

        // The redraw happens on every call, even when the filtered lists did not change.
        initViews();
    }

    private void getVariableFromView(){
        pendingTable = findViewById(R.id.pending_table);
        confirmedTable = findViewById(R.id.confirmed_table);
        textPending = findViewById(R.id.textPending);
        textConfirmed = findViewById(R.id.textConfirmed);
        erroreConnessioneBusinesscards = findViewById(R.id.erroreConnessioneBusinesscards);
        searchView = findViewById(R.id.search_view);
    }

    /**
     * Fetches the cards for the current user and stores them in Realm. A reply starting with "417"
     * means the user has no cards and clears the stored ones.
     */
    public void askServerForBusinesscards(Context context){
        ServerCalls serverCall = new ServerCalls();
        String id = Variabili.utente.getId();
        // The URL is the base address resource, plus the businesscards path formatted with
        // CODICE_APP, plus "/" and the user id.
        final String response = serverCall.getResponse(context.getString(R.string.path_indirizzo) + context.getString(R.string.path_businesscards,BuildConfig.CODICE_APP) + "/" + id);
        try {
            if(response!=null) {
                if (response.startsWith("417")) {
                    // Both branches delete the stored cards first, so the server reply replaces
                    // the stored set instead of merging with it.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.delete(Businesscard.class);
                        }
                    });
                } else {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.delete(Businesscard.class);
                            realm.createAllFromJson(Businesscard.class, response);
                        }
                    });
                }
            } else {
                // With no reply, the stored cards are left untouched and only the connection error
                // label is shown.
                erroreConnessioneBusinesscards.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        confirmedTable.removeAllViews();
        pendingTable.removeAllViews();

        // When no cards are stored, the search box and both headers are hidden and the error label
        // shows the no-businesscards message.
        if(result!= null && result.size()!=0) {
            erroreConnessioneBusinesscards.setVisibility(View.GONE);
            textPending.setVisibility(View.VISIBLE);
            textConfirmed.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.VISIBLE);
            TableRow riga;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // An empty pending list removes its header with GONE. An empty confirmed list uses
            // INVISIBLE, which keeps the header's space in the layout.
            if (pendingFiltered.size() == 0) textPending.setVisibility(View.GONE);
            if (confirmedFiltered.size() == 0) textConfirmed.setVisibility(View.INVISIBLE);

            for(Partecipants p : pendingFiltered){
                riga = (TableRow) inflater.inflate(R.layout.activity_partecipants_elemento, null);
                nome = riga.findViewById(R.id.textNome);
                nome.setText(p.getCognome() + " " + p.getNome());
                titolo = riga.findViewById(R.id.textTitolo);
                titolo.setText(p.getRuolo());
                foto = riga.findViewById(R.id.imgfoto);
                // A photo is fetched in the background into this row's ImageView only when the
                // image URL is non-null and non-empty. Otherwise the layout's default image stays.
                if(p.getImage() != null && p.getImage().compareTo("")!=0) new DownloadImageTask(foto).execute(p.getImage());

                // The participant is copied into a final variable so the anonymous click listener
                // can capture it.
                final Partecipants partecipant = p;
                riga.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BusinesscardsActivity.this, PartecipantsDettaglioActivity.class);
                        intent.putExtra("id", partecipant.getId());
                        startActivity(intent);
                    }
                });

                pendingTable.addView(riga);
            }
            for(Partecipants p : confirmedFiltered){
                riga = (TableRow) inflater.inflate(R.layout.activity_partecipants_elemento, null);
                nome = riga.findViewById(R.id.textNome);
                nome.setText(p.getCognome() + " " + p.getNome());
                titolo = riga.findViewById(R.id.textTitolo);
                titolo.setText(p.getRuolo());

                foto = riga.findViewById(R.id.imgfoto);
                if(p.getImage() != null && p.getImage().compareTo("")!=0) new DownloadImageTask(foto).execute(p.getImage());

                final Partecipants partecipant = p;
                riga.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BusinesscardsActivity.this, PartecipantsDettaglioActivity.class);
                        intent.putExtra("id", partecipant.getId());
                        // Confirmed rows pass the image URL to the detail screen as well, while
                        // pending rows pass only the id.
                        intent.putExtra("image", partecipant.getImage());
                        startActivity(intent);
                    }
                });

                confirmedTable.addView(riga);
            }
        } else {
            Utility.showErrorMessage(this, erroreConnessioneBusinesscards, getResources().getString(R.string.no_businesscards));
            textPending.setVisibility(View.GONE);
            textConfirmed.setVisibility(View.GONE);
            searchView.setVisibility(View.GONE);
        }
    }
}
