/*
 * Shows one session of an archived programme day. It takes the day at the static index
 * ProgrammaStorico.posizioneArray and finds the session whose description equals the
 * "descrizioneIntervento" extra. It then fills the header views and a table of that session's
 * talks. The room name and day date found during the search are kept in fields, so each talk row's
 * click can pass them on to InterventoStoricoActivity together with the moderators text.
 */
package beready.echelon.activities.programmastorico;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import beready.echelon.R;
import beready.echelon.activities.DrawerActivity;
import beready.echelon.model.InterventoStorico;
import beready.echelon.model.ProgrammaAulaStorico;
import beready.echelon.model.ProgrammaGiornoStorico;
import beready.echelon.model.ProgrammaStorico;
import beready.echelon.model.RelatoreInterventoStorico;
import beready.echelon.model.SessioneStorico;

import java.util.List;

public class SessioneStoricoActivity extends DrawerActivity {


    TextView data;
    TextView datagiorno;
    TextView descrizione;
    TextView moderatori;
    TextView textOrario;
    TextView textTitolo;
    TextView textRelatore;
    TextView aula;
    TableLayout tableInterventi;

    String descrizioneIntervento;
    String giorno;
    String sala;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, because every findViewById there looks up views
        // of this layout.
        setContentView(R.layout.activity_sessione);

        // Read before initViews, which compares each session description against this value.
        descrizioneIntervento = getIntent().getStringExtra("descrizioneIntervento");

        initViews();
    }


    private void initViews() {

        //Prendo il giorno esatto del programma selezionato
        ProgrammaGiornoStorico pg = ProgrammaStorico.getProgramma().get(ProgrammaStorico.posizioneArray);

        // Rooms are scanned in order, and the room and date views and the sala and giorno fields
        // are overwritten on each pass. When a match is found they hold that session's room. If no
        // session matches, they end with the last room's name and the table stays empty.
        for (ProgrammaAulaStorico prstor : pg.getAula()) {

            aula = findViewById(R.id.text_sessione_aula);
            aula.setText(prstor.getNome());

            datagiorno = findViewById(R.id.text_sessione_giorno);
            datagiorno.setText(pg.getDataInizio());

            giorno = pg.getDataInizio();
            sala = prstor.getNome();

            for (SessioneStorico sst : prstor.getSessioni()) {

                // Exact, case-sensitive match, because compareTo returns 0 only for identical
                // strings.
                if (sst.getDescrizione().compareTo(descrizioneIntervento) == 0) {

                    data = findViewById(R.id.text_sessione_data);
                    data.setText(sst.getOrarioSessione());

                    descrizione = findViewById(R.id.text_sessione_descrizione);
                    descrizione.setText(sst.getDescrizione());

                    moderatori = findViewById(R.id.text_sessione_moderatori);
                    moderatori.setText(sst.getModeratori());

                    setTable(sst.getIntervento());

                    // Stops at the first matching session, so sala and giorno still hold its room
                    // and day for the row clicks.
                    return;

                }


            }
        }

    }

    private void setTable(List<InterventoStorico> list) {

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tableInterventi = findViewById(R.id.table_interventi);
        for (final InterventoStorico intervento : list) {
            TableRow row = (TableRow) inflater.inflate(R.layout.list_row_intervento, null);

            textRelatore = row.findViewById(R.id.text_intervento_relatore);

            textOrario = row.findViewById(R.id.text_intervento_orario);
            textTitolo = row.findViewById(R.id.text_intervento_titolo);

            String relatori = "";
            // Joins "nome cognome" of each speaker with ", ". Speakers (nome1, cognome1) and
            // (nome2, cognome2) give "nome1 cognome1, nome2 cognome2"; a talk with no speakers
            // gets an empty string.
            for (RelatoreInterventoStorico relatore : intervento.getRelatore()) {
                if (relatori.isEmpty()) {
                    relatori = relatore.getNome() + " " + relatore.getCognome();
                } else relatori += ", " + relatore.getNome() + " " + relatore.getCognome();
            }

            textRelatore.setText(relatori);
            textOrario.setText(intervento.getOrario());
            textTitolo.setText(intervento.getTitolo());


            row.setOnClickListener((new View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {

                    Intent intent = new Intent(SessioneStoricoActivity.this, InterventoStoricoActivity.class);
                    intent.putExtra("idIntervento", intervento.getIdIntervento());
                    // Passes the moderators text as displayed in the header, which initViews set
                    // from the matched session.
                    intent.putExtra("moderatoriSessione", moderatori.getText());
                    intent.putExtra("sala", sala);
                    intent.putExtra("giorno", giorno);
                    startActivity(intent);

                }

            }));
            tableInterventi.addView(row);

        }
    }
}
