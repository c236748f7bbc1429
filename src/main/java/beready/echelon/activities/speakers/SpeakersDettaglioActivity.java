/*
 * Shows one speaker's detail and talks from Realm, finding the speaker by the "id" extra.
 * initViews opens a Realm instance and fills the name, title, photo and biography. getInterventi
 * then collects the speaker's talks without duplicates, and setTable adds one row per talk. For
 * each row it looks up the talk's session and day to show the date, session and room, and passes
 * them to InterventoActivity on tap. The Realm instance stays open until onDestroy so setTable and
 * the row clicks can use its results.
 */
package beready.echelon.activities.speakers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import beready.echelon.R;
import beready.echelon.activities.DownloadImageTask;
import beready.echelon.activities.DrawerActivity;
import beready.echelon.activities.programma.InterventoActivity;
import beready.echelon.model.ProgrammaGiorno;
import beready.echelon.model.RelatoreIntervento;
import beready.echelon.model.Sessione;
import beready.echelon.model.Speakers;
import beready.echelon.model.SpeakersIntervento;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SpeakersDettaglioActivity extends DrawerActivity {
    TextView nome;
    TextView titolo;
    ImageView foto;
    TextView testo;
    TextView textOrario;
    TextView textTitolo;
    TextView textRelatore;
    TextView textSessione;
    String id;
    static Bundle bundle;
    TableLayout tableInterventi;
    public Realm realm;
    Speakers speakers;
    List<SpeakersIntervento> interventi = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speakers_dettaglio);
        bundle = savedInstanceState;
        Intent intent = getIntent();
        // initViews matches this value against Speakers.id. If no speaker has it, the screen shows
        // no details and no talks.
        id = intent.getStringExtra("id");

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * Appends to the interventi field, which starts empty. onCreate calls initViews once, and
     * initViews calls this once, so the list is built a single time.
     */
    private void getInterventi() {
        if (speakers == null) {
            return;
        }
        interventi.addAll(speakers.getIntervento());
        // Removes duplicate talks by id
        Set<String> seen = new HashSet<String>();
        // removeIf keeps a talk only when its id is added to seen for the first time, so the first
        // talk of each id survives, in order: ids A, B, A, C give A, B, C.
        interventi.removeIf(interv -> !seen.add(interv.getIdIntervento()));
    }

    private void initViews() {
        realm = Realm.getDefaultInstance();
        // findFirst returns null when no speaker has this id. The check below and the one in
        // getInterventi handle that case.
        speakers = realm.where(Speakers.class).equalTo("id", id).findFirst();

        if(speakers != null) {
            nome = findViewById(R.id.textNome);
            nome.setText(speakers.getCognome() + " " + speakers.getNome());

            titolo = findViewById(R.id.textTitolo);
            titolo.setText(speakers.getTitolo());

            foto = findViewById(R.id.imgfoto);
            // A photo download starts only for a non-empty photo string.
            if (!speakers.getFoto().isEmpty()) {
                DownloadImageTask dt = new DownloadImageTask(foto);
                dt.execute(speakers.getFoto());
            }

            testo = findViewById(R.id.textBiography);

            // An empty biography is replaced by the no_descrizione_speaker text in italics;
            // otherwise the biography is rendered as HTML.
            if (speakers.getBiografia().isEmpty()) {
                testo.setText(getString(R.string.no_descrizione_speaker));
                testo.setTypeface(null, Typeface.ITALIC);
            } else {
                testo.setText(Html.fromHtml(speakers.getBiografia()));
            }
        } else {
            System.out.print("Lo speaker è nullo.");
        }

        getInterventi();
        setTable(interventi);
    }

    private void setTable(List<SpeakersIntervento> list) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tableInterventi = findViewById(R.id.table_interventi);

        // The "no talks" text stays visible only when the list is empty.
        if(list.size() > 0) {
            TextView textNointerventi = findViewById(R.id.text_no_interventi);
            textNointerventi.setVisibility(View.GONE);
        }

        for (final SpeakersIntervento intervento : list) {

            // Both lookups follow Realm links by the talk id. The first finds the first session
            // whose talk list holds it, and the second finds the first programme day whose rooms,
            // sessions and talks hold it. Either result can be null.
            Sessione sessione= realm.where(Sessione.class).equalTo("intervento.idIntervento",intervento.getIdIntervento()).findFirst();
            ProgrammaGiorno pgiorno = realm.where(ProgrammaGiorno.class).equalTo("aula.sessioni.intervento.idIntervento",intervento.getIdIntervento()).findFirst();


            TableRow row = (TableRow) inflater.inflate(R.layout.activity_speakers_dettaglio_intervento_elemento, null);

            textRelatore = row.findViewById(R.id.text_intervento_relatore);

            textOrario = row.findViewById(R.id.text_intervento_orario);
            textTitolo = row.findViewById(R.id.text_intervento_titolo);
            textSessione=row.findViewById(R.id.text_sessione_titolo);

            // Without a matching session, the session title view and the view at
            // text_intervento_relatore keep their layout defaults.
            if(sessione != null){
                textSessione.setText(sessione.getDescrizione());
                textRelatore.setText(sessione.getAula());
            }

            String relatori = "";
            for (RelatoreIntervento relatore : intervento.getRelatore()) {
                if (relatori.isEmpty()) {
                    relatori = relatore.getNome() + " " + relatore.getCognome();
                } else relatori += ", " + relatore.getNome() + " " + relatore.getCognome();
            }

            // Shows the day's start date, when a stored day holds the talk, followed by the talk time.
            textOrario.setText((pgiorno != null ? pgiorno.getDataInizio() + " " : "") + intervento.getOrario());
            textTitolo.setText(intervento.getTitolo());


            row.setOnClickListener((new View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {

                    Intent intent = new Intent(SpeakersDettaglioActivity.this, InterventoActivity.class);
                    intent.putExtra("idIntervento", intervento.getIdIntervento());

                    // Session and day extras are added only when found, so the talk screen may
                    // receive only idIntervento.
                    if( sessione!= null) {

                        intent.putExtra("moderatoriSessione", sessione.getModeratori());
                        intent.putExtra("sala", sessione.getAula());
                    }

                    if (pgiorno != null)
                        intent.putExtra("giorno", pgiorno.getDataInizio());



                    startActivity(intent);

                }

            }));
            tableInterventi.addView(row);

        }
    }

}
