package beready.echelon.activities.programma;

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
import beready.echelon.model.Intervento;
import beready.echelon.model.Programma;
import beready.echelon.model.ProgrammaAula;
import beready.echelon.model.ProgrammaGiorno;
import beready.echelon.model.RelatoreIntervento;
import beready.echelon.model.Sessione;

import java.util.List;

/**
 * Activity per Sessione
 */
public class SessioneActivity extends DrawerActivity {

    TextView aula;
    TextView data;
    TextView datagiorno;
    TextView descrizione;
    TextView moderatori;

    TextView textTitolo;
    TextView textOrario;
    TextView textRelatore;
    TableLayout tableInterventi;


    String giorno;
    String sala;

    String descrizioneIntervento;

    /**
     * Shows one session of the chosen day: room, day, time, moderators and its talks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sessione);
        //Recupero la descrizione passata dalla pagina precedente
        Intent intent = getIntent();
        // The session is identified only by its description text, which must match exactly.
        descrizioneIntervento = intent.getStringExtra("descrizioneIntervento");
        //Chiamo il metodo per settare i dati della tabella
        initViews();


    }

    /**
     * Metodo per settare i valori della tabella interventi
     */
    private void initViews() {
        //Definizione delle variabili
        // Uses the day index held in Programma.posizioneArray.
        ProgrammaGiorno giornoProgramma = Programma.getProgramma().get(Programma.posizioneArray);
        //Ciclo i dati del programma della sessione scelta
        for (ProgrammaAula programmaAula : giornoProgramma.getAula()) {
            // The room and day labels are overwritten for each room until the session is found. If
            // nothing matches, they show the last room and the table stays empty.
            aula = findViewById(R.id.text_sessione_aula);
            aula.setText(programmaAula.getNome());
            datagiorno = findViewById(R.id.text_sessione_giorno);
            datagiorno.setText(giornoProgramma.getDataInizio());
            giorno = giornoProgramma.getDataInizio();
            sala = programmaAula.getNome();
            for (Sessione sessione : programmaAula.getSessioni()) {
                // The first session whose description is equal wins. A null extra makes compareTo
                // throw a NullPointerException.
                if (sessione.getDescrizione().compareTo(descrizioneIntervento) == 0) {
                    data = findViewById(R.id.text_sessione_data);
                    data.setText(sessione.getOrarioSessione());
                    descrizione = findViewById(R.id.text_sessione_descrizione);
                    descrizione.setText(sessione.getDescrizione());
                    moderatori = findViewById(R.id.text_sessione_moderatori);
                    moderatori.setText(sessione.getModeratori());
                    //Richiamo il metodo per settare la tabella
                    setTable(sessione.getIntervento());
                    // Stopping here keeps the labels, sala and giorno on the room that holds the
                    // session.
                    return;
                }
            }
        }
    }

    /**
     * Metodo per settare la tabella con i valori ricevuti in input
     * @param interventi lista di interventi
     */
    private void setTable(List<Intervento> interventi) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tableInterventi = findViewById(R.id.table_interventi);
        //Ciclo la lista di interventi
        for (final Intervento intervento : interventi) {
            TableRow tableRow = (TableRow) inflater.inflate(R.layout.list_row_intervento, null);
            textRelatore = tableRow.findViewById(R.id.text_intervento_relatore);
            textOrario = tableRow.findViewById(R.id.text_intervento_orario);
            textTitolo = tableRow.findViewById(R.id.text_intervento_titolo);
            String relatori = "";
            //Ciclo i relatori della lista interventi
            for (RelatoreIntervento relatore : intervento.getRelatore()) {
                //Se il relatore non è moderatore lo aggiungo al campo da visualizzare
                if (!relatore.getModeratore().equals("1")) {
                    if (relatori.isEmpty()) {
                        // Names are joined with ", ", for example "Nome1 Cognome1, Nome2
                        // Cognome2". A talk whose speakers are all moderators shows an empty
                        // string.
                        relatori = relatore.getNome() + " " + relatore.getCognome();
                    }
                    else {
                        relatori += ", " + relatore.getNome() + " " + relatore.getCognome();
                    }
                }
            }
            textRelatore.setText(relatori);
            textOrario.setText(intervento.getOrario());
            textTitolo.setText(intervento.getTitolo());
            tableRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SessioneActivity.this, InterventoActivity.class);
                    //Passo l'id del intervento scelto al nuovo activity
                    intent.putExtra("idIntervento", intervento.getIdIntervento());
                    //Passo i moderatori al nuovo activity
                    intent.putExtra("moderatoriSessione", moderatori.getText());
                    // sala and giorno hold the room and day of the matched session.
                    intent.putExtra("sala", sala);
                    intent.putExtra("giorno", giorno);
                    SessioneActivity.this.startActivity(intent);
                }
            });
            //Aggiungo la riga agli interventi
            tableInterventi.addView(tableRow);
        }
    }
}
