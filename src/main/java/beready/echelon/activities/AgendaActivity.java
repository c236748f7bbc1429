/*
 * Shows the saved talks for one day of the event programme and lets the user step between days
 * with previous and next buttons. The selected day is the static index Programma.posizioneArray,
 * which is shared with any other code that reads Programma. initViews resets it to 0 and loads
 * every saved Intervento once into interventiRes. Each button click then moves the index, updates
 * the buttons and calls aggiornaTable, which refilters interventiRes for the new day and redraws
 * the table through setTable. Tapping a row opens InterventoActivity with the talk's id, room and
 * day.
 */
package beready.echelon.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import beready.echelon.R;
import beready.echelon.activities.programma.InterventoActivity;
import beready.echelon.model.Intervento;
import beready.echelon.model.Programma;
import beready.echelon.model.ProgrammaAula;
import beready.echelon.model.ProgrammaGiorno;
import beready.echelon.model.ProgrammaOrario;
import beready.echelon.model.RelatoreIntervento;
import beready.echelon.model.Sessione;
import beready.echelon.utils.DataHelper;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class AgendaActivity extends DrawerActivity{

    /**
     * Opened when the activity is constructed and closed in onDestroy. interventiRes and the row
     * data are live Realm results, so they can only be read while this instance stays open.
     */
    private final Realm realm = Realm.getDefaultInstance();
    TextView errorLabel;
    Button buttonNext;
    Button buttonPrev;
    TextView text_data;
    TextView textOrario;
    TextView textRelatore;
    TextView textTitolo;
    TableLayout tableInterventi;
    /**
     * interventiRes holds the saved talks, with one row per idIntervento because of
     * distinctValues, so a talk saved twice is listed once. interventi is the subset drawn for the
     * selected day and is rebuilt on every day change.
     */
    public RealmResults<Intervento> interventiRes = null;
    public ArrayList<Intervento> interventi = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agenda);
        getVariableFromView();
        initViews();
    }

    private void getVariableFromView(){
        errorLabel = findViewById(R.id.text_no_element);
        text_data = findViewById(R.id.text_programma_data);
        buttonPrev = findViewById(R.id.button_prev);
        buttonNext = findViewById(R.id.button_next);
    }

    private void initViews() {
        // Resetting the shared index makes the agenda always open on the first day, whatever
        // position another screen or an earlier instance left behind.
        Programma.posizioneArray = 0;

        // With no programme, only the error label is shown. No listeners are attached and
        // aggiornaTable never runs, so nothing indexes into an empty list.
        if(Programma.getProgramma() == null || Programma.getProgramma().size() == 0){
            errorLabel.setVisibility(View.VISIBLE);
            text_data.setVisibility(View.GONE);
            buttonNext.setVisibility(View.GONE);
            buttonPrev.setVisibility(View.GONE);
        } else {
            ProgrammaGiorno programmaGiorno = Programma.getProgramma().get(Programma.posizioneArray);
            String data = programmaGiorno.getDataInizio();
            text_data.setText(data);

            //InserisciInterventoNellaTabellaAgenda
            interventiRes = realm.where(Intervento.class).equalTo("saved", true).distinctValues("idIntervento").findAll();
            RealmResults<Sessione> resultSessioni;
            RealmResults<ProgrammaOrario> resultOrario;
            String giorno="";
            // Each saved intervento is traced to its day by title, then session description, then
            // time, taking the first match at every step. One that a step cannot trace is skipped.
            for (Intervento i : interventiRes) {

                resultSessioni = realm.where(Sessione.class).equalTo("intervento.titolo", i.getTitolo()).findAll();
                if (resultSessioni.isEmpty()) continue;
                resultOrario = realm.where(ProgrammaOrario.class).equalTo("sessioni.descrizione", resultSessioni.get(0).getDescrizione()).findAll();
                if (resultOrario.isEmpty()) continue;

                RealmResults<ProgrammaGiorno> programmaGiornoRes = realm.where(ProgrammaGiorno.class).equalTo("orario.orario", resultOrario.get(0).getOrario()).findAll();
                if (programmaGiornoRes.isEmpty()) continue;
                programmaGiorno = programmaGiornoRes.get(0);
                giorno = programmaGiorno.getDataInizio();

                // This is exact string equality with the first day's date. A talk whose traced day
                // differs only in format does not match.
                if(giorno.compareTo(data)==0) {
                    interventi.add(i);
                }
            }

            buttonPrev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stepping back from the first day wraps around to the last. With 3 days and
                    // the index at 0, it is set to 3 and then decremented to 2.
                    if(Programma.posizioneArray <=0){
                        Programma.posizioneArray = Programma.getProgramma().size();
                    }
                    --Programma.posizioneArray;
                    updateButtonVisibility(buttonPrev, buttonNext);
                    aggiornaTable();
                }
            });

            buttonNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stepping forward from the last day wraps around to the first. With 3 days
                    // and the index at 2, it becomes 0; otherwise it grows by one.
                    if(Programma.posizioneArray >= Programma.getProgramma().size()-1){
                        Programma.posizioneArray = 0;
                    }
                    else { ++Programma.posizioneArray;}

                    updateButtonVisibility(buttonPrev, buttonNext);
                    aggiornaTable();

                }
            });

            // The order matters. The buttons are set for index 0 first, then the label reflects
            // the title-traced list built above. Finally aggiornaTable rebuilds interventi with
            // the DataHelper rule and draws the rows.
            updateButtonVisibility(buttonPrev, buttonNext);
            showNoElement();
            aggiornaTable();
        }
    }

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
    }

    private void aggiornaTable(){
        // This empties the list in place, because interventi is the same object that the loop
        // below refills and that setTable and showNoElement read.
        interventi.removeAll(interventi);
        ProgrammaGiorno programmaGiorno = Programma.getProgramma().get(Programma.posizioneArray);
        String data = programmaGiorno.getDataInizio();
        programmaGiorno = Programma.getProgramma().get(Programma.posizioneArray);
        text_data.setText(data);

        //InserisciInterventoNellaTabellaAgenda
        for (Intervento i : interventiRes) {
            // On day changes, membership comes from DataHelper.INSTANCE.shouldAddIntervento for
            // the selected day, not from the title, session and time trace used in initViews.
            if(DataHelper.INSTANCE.shouldAddIntervento(programmaGiorno, i)) {
                interventi.add(i);
            }
            showNoElement();
        }
        setTable();
    }

    private void setTable(){
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The old rows are cleared first, so switching days replaces the table contents instead of
        // appending to them.
        tableInterventi = findViewById(R.id.table_interventi_agenda);
        tableInterventi.removeAllViews();

        TableRow riga;

        for (Intervento intervento : interventi) {
            System.out.println(intervento.getTitolo());
            // Each row is inflated without a parent and attached to the table at the end of the
            // loop body.
            riga = (TableRow) inflater.inflate(R.layout.list_row_intervento_agenda, null);
            textOrario = riga.findViewById(R.id.text_orario_agenda);
            textRelatore = riga.findViewById(R.id.text_relatore_agenda);
            textTitolo = riga.findViewById(R.id.text_titolo_agenda);

            String aulaFound = "";

            String relatore="";
            // The speakers are joined as "Nome Cognome" pairs separated by ", ". Two speakers give
            // "A B, C D", and none give an empty string.
            for (RelatoreIntervento r : intervento.getRelatore()) {
                if(relatore.isEmpty())
                    relatore=r.getNome() + " " + r.getCognome();
                else
                    relatore += ", " + r.getNome() + " " + r.getCognome();
            }
            textRelatore.setText(relatore);

            textOrario.setText(intervento.getOrario());
            textTitolo.setText(intervento.getTitolo());
            RealmResults<ProgrammaAula> res = realm.where(ProgrammaAula.class).equalTo("sessioni.intervento.titolo", intervento.getTitolo()).findAll();
            // When several rooms hold a session with this title, the loop keeps the name of the
            // last one. With no match the room stays "".
            for(ProgrammaAula p : res){ aulaFound = p.getNome(); }

            // The anonymous listener can only capture an effectively final variable, so the room
            // is copied here.
            String finalAulaFound = aulaFound;
            riga.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The day is read from text_data when the row is clicked, so it is the date
                    // shown on screen at that moment. The cast assumes getText returns a String.
                    Intent intent = new Intent(AgendaActivity.this, InterventoActivity.class);
                    // passo l'id dell'intervento
                    intent.putExtra("idIntervento", intervento.getIdIntervento());

                    // passo il luogo dell'intervento
                    intent.putExtra("sala", finalAulaFound);

                    // passo la data dell'intervento
                    String giorno = (String) text_data.getText();
                    intent.putExtra("giorno", giorno);

                    startActivity(intent);
                }
            });
            tableInterventi.addView(riga);

        }

    }

    private void updateButtonVisibility(Button buttonPrev, Button buttonNext){
        // A single-day programme hides both buttons. Otherwise prev is hidden on the first day and
        // next on the last. INVISIBLE keeps their layout space, so the date label does not shift.
        if(Programma.getProgramma().size() == 1){
            buttonPrev.setVisibility(View.INVISIBLE);
            buttonNext.setVisibility(View.INVISIBLE);
        } else if(Programma.posizioneArray == 0) {
            buttonPrev.setVisibility(View.INVISIBLE);
            buttonNext.setVisibility(View.VISIBLE);
        } else if(Programma.posizioneArray == Programma.getProgramma().size()-1){
            buttonPrev.setVisibility(View.VISIBLE);
            buttonNext.setVisibility(View.INVISIBLE);
        }
        else {
            buttonPrev.setVisibility(View.VISIBLE);
            buttonNext.setVisibility(View.VISIBLE);
        }
    }

    private void showNoElement(){
        TextView textNoElement = findViewById(R.id.text_no_element);
        // The label is visible exactly when interventi is empty, so it has to be called after the
        // list has been rebuilt.
        if(interventi.size() == 0) textNoElement.setVisibility(View.VISIBLE);
        else textNoElement.setVisibility(View.GONE);
    }
}
