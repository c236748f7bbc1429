/*
 * Lists the stored speakers in a table sorted by surname and lets the user search and open one.
 * onCreate asks the server for speakers, opens a Realm instance that is kept until onDestroy,
 * loads the sorted query and wires a SearchView to FiltroSpeakers. Each filter result comes back
 * through updateDataFromSearch, which replaces result and rebuilds the table with initViews.
 * Tapping a row opens SpeakersDettaglioActivity with the speaker's id.
 */
package beready.echelon.activities.speakers;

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
import beready.echelon.DermoscopyApplication;
import beready.echelon.R;
import beready.echelon.activities.DownloadImageTask;
import beready.echelon.activities.DrawerActivity;
import beready.echelon.model.Speakers;
import beready.echelon.utils.Utility;

import io.realm.Realm;
import io.realm.Sort;

import java.util.List;

public class ListSpeakersActivity extends DrawerActivity {
    TableLayout speakersTable;
    TextView erroreConnessioneT;
    public Realm realm;
    static Bundle bundle;
    FiltroSpeakers filtro;
    List<Speakers> result;

    TextView nome;
    TextView titolo;
    ImageView foto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speakers);

        DermoscopyApplication.askServerForSpeakers(this);

        // Stays open for the activity's whole life because the rows read speaker objects from it;
        // onDestroy closes it.
        realm = Realm.getDefaultInstance();
        // Sorted ascending by cognome, and the table keeps this order until a search replaces the
        // list.
        result = realm.where(Speakers.class).findAllSorted("cognome", Sort.ASCENDING);

        SearchView searchView = findViewById(R.id.search_view);
        bundle = savedInstanceState;
        filtro = new FiltroSpeakers(this);

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                bundle = savedInstanceState;
                filtro.bundle = savedInstanceState;
                // Submitting and typing run the same filter, so the results update on each
                // keystroke as well as on submit.
                filtro.getFilter().filter(query);
                return true;
            }

            public boolean onQueryTextChange(String newText) {
                filtro.getFilter().filter(newText);
                return true;
            }
        };

        // Clears the filter when the search is closed
        SearchView.OnCloseListener closeListener = new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Filtering with the empty string takes FiltroSpeakers' match-all branch, so
                // closing the search brings back every speaker.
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


    private void initViews() {

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        speakersTable = findViewById(R.id.speakers_table);
        erroreConnessioneT = findViewById(R.id.erroreConnessioneT);
        // Emptied first because initViews runs again after each search; without this, new rows
        // would be added below the old ones.
        speakersTable.removeAllViews();



        // An empty or missing list shows the no-speakers message in erroreConnessioneT instead of
        // rows.
        if (result != null && result.size()!=0) {
            erroreConnessioneT.setVisibility(View.GONE);
            System.out.println("prova");
            System.out.println(result.size());
            for (final Speakers speaker : result) {
                //crea la riga
                TableRow row = (TableRow) inflater.inflate(R.layout.activity_speakers_elemento, null);
                //acquisisce i riferimenti della riga
                nome = row.findViewById(R.id.textNome);
                nome.setText(speaker.getCognome() + " " + speaker.getNome());

                titolo = row.findViewById(R.id.textTitolo);
                titolo.setText(speaker.getTitolo());

                foto = row.findViewById(R.id.imgfoto);
                // Photos load only when the build flag SHOW_SPEAKER_PHOTO is true and the speaker
                // has a non-empty photo string. When the flag is false, the image view is hidden.
                if(BuildConfig.SHOW_SPEAKER_PHOTO) {
                    System.out.print("FotoString: "+speaker.getFoto());
                    if (!speaker.getFoto().isEmpty()) {
                        DownloadImageTask dt = new DownloadImageTask(foto);
                        dt.execute(speaker.getFoto());
                    }
                } else {
                    foto.setVisibility(View.GONE);
                }

                //gestisce l'evento dell'interazione utente con la riga
                row.setOnClickListener((new View.OnClickListener() {

                    @Override
                    public void onClick(View clickedView) {

                        Intent intent = new Intent(ListSpeakersActivity.this, SpeakersDettaglioActivity.class);
                        // Only the id is passed; the detail screen loads the speaker from Realm by
                        // this id.
                        intent.putExtra("id", speaker.getId());
                        startActivity(intent);

                    }

                }));

                speakersTable.addView(row);

            }
        }
        else {
            Utility.showErrorMessage(this, erroreConnessioneT, getResources().getString(R.string.SpeakersNoElements));
        }
    }

    /**
     * Called by FiltroSpeakers.publishResults with the matches. An empty list leads to the
     * no-speakers message.
     */
    public void updateDataFromSearch(List<Speakers> result){
        this.result = result;
        initViews();
    }
}
