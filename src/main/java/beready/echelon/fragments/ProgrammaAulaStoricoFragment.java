/*
 * Lists the sessions of a selected historical day grouped by room and opens a detail screen on
 * tap. The constructor loads the rooms of the ProgrammaStorico day at posizioneArray into the
 * static programma, and onActivityCreated turns them into header and session rows. onListItemClick
 * maps the tapped text back to a session there. A noIntervento of "0" opens
 * SessioneStoricoActivity with the description, and "1" opens InterventoStoricoActivity for the
 * session's first intervento with its moderators, room and the day's start date.
 */
package beready.echelon.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import beready.echelon.R;
import beready.echelon.activities.programmastorico.InterventoStoricoActivity;
import beready.echelon.activities.programmastorico.SessioneStoricoActivity;
import beready.echelon.adapter.ProgrammaAdapter;
import beready.echelon.model.InterventoStorico;
import beready.echelon.model.ProgrammaAulaStorico;
import beready.echelon.model.ProgrammaGiornoStorico;
import beready.echelon.model.ProgrammaStorico;
import beready.echelon.model.SessioneStorico;

import java.util.ArrayList;
import java.util.List;

public class ProgrammaAulaStoricoFragment extends ListFragment {

    ProgrammaAdapter mAdapter;
    /**
     * Shared by all instances and reassigned by every constructor call, so the last fragment built
     * decides what every instance shows and searches.
     */
    public static List<ProgrammaAulaStorico> programma = new ArrayList<>();

    public ProgrammaAulaStoricoFragment() {
        // ProgrammaStorico.posizioneArray has to be set before construction.
        ProgrammaGiornoStorico programmaGiorno = ProgrammaStorico.getProgramma().get(ProgrammaStorico.posizioneArray);
        programma = programmaGiorno.getAula();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_programma_aula, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new ProgrammaAdapter(getContext());

        // Each room adds one header row, then one row per session showing the description and
        // session time; a room with no sessions yields a lone header.
        for (ProgrammaAulaStorico programmaAula : programma) {
            mAdapter.addSectionHeaderItem(programmaAula.getNome());
            for (SessioneStorico sessione : programmaAula.getSessioni()) {
                mAdapter.addItem(sessione.getDescrizione(),sessione.getOrarioSessione(), sessione.getCategoria(), sessione.getColore(), sessione.getCategoriaImage());
            }
        }
        setListAdapter(mAdapter);

    }
    /**
     * Replaces the adapter with header-less rows for just these sessions; tap lookup still uses
     * the static programma, not this list.
     */
    public void refresh(ArrayList<SessioneStorico> programma){
        mAdapter = new ProgrammaAdapter(getContext());
        for (SessioneStorico sessione : programma) {
            mAdapter.addItem(sessione.getDescrizione(),sessione.getOrarioSessione(), sessione.getCategoria(), sessione.getColore(), sessione.getCategoriaImage());
        }
        setListAdapter(mAdapter);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // Tapped rows are identified only by their text. Duplicate descriptions resolve to the
        // first match, and a session whose description equals the name of its own room or an
        // earlier room counts as a header.
        String selectedFromList =(listView.getItemAtPosition(position).toString());
        listView.getItemAtPosition(position);

        boolean find = false;
        SessioneStorico sess = null;
        ProgrammaAulaStorico programmaAula = null;

        for (ProgrammaAulaStorico aulaCorrente : programma) {
            // A click on a section header does nothing
            if(selectedFromList.compareTo(aulaCorrente.getNome()) == 0){
                return;
            }
            for (SessioneStorico sessione : aulaCorrente.getSessioni()) {

                if (sessione.getDescrizione().equals(selectedFromList)) {
                    find = true;
                    programmaAula = aulaCorrente;
                    sess = sessione;
                    break;
                }

            }
            if(find){
                break;
            }
        }

        if(sess == null){
            return;
        }

        getFragmentManager().beginTransaction();

        getActivity().getSupportFragmentManager().beginTransaction();

        // Values other than "0" and "1" do nothing.
        if(sess.getNoIntervento().equals("0")) {
            Intent moveOn = new Intent(getActivity(), SessioneStoricoActivity.class);
            moveOn.putExtra("descrizioneIntervento", selectedFromList);
            startActivity(moveOn);
        }else if(sess.getNoIntervento().equals("1")){
            InterventoStorico inter = sess.getIntervento().get(0);
            ProgrammaGiornoStorico programmaGiorno = ProgrammaStorico.getProgramma().get(ProgrammaStorico.posizioneArray);
            // The day's start date goes in the giorno extra, read again from the same
            // posizioneArray.
            String data = programmaGiorno.getDataInizio();

            Intent moveOn = new Intent(getActivity(), InterventoStoricoActivity.class);
            moveOn.putExtra("idIntervento", inter.getIdIntervento());
            moveOn.putExtra("moderatoriSessione", sess.getModeratori());
            moveOn.putExtra("sala", programmaAula.getNome());
            moveOn.putExtra("giorno", data);
            startActivity(moveOn);
        }

    }
}
