/*
 * Shows one day of a historical programme as a list of time-slot headers, each followed by its
 * sessions, and opens a detail screen when a session row is tapped. onCreateView reads the day's
 * slots from ProgrammaStorico at the static index posizioneArray and stores them in the static
 * field programma. onActivityCreated then fills a ProgrammaAdapter from that field. refresh swaps
 * in a flat list of sessions without headers, while onListItemClick still searches programma, so
 * clicks resolve against the day loaded in onCreateView.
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
import beready.echelon.model.ProgrammaGiornoStorico;
import beready.echelon.model.ProgrammaOrarioStorico;
import beready.echelon.model.ProgrammaStorico;
import beready.echelon.model.SessioneStorico;

import java.util.ArrayList;
import java.util.List;

public class ProgrammaOrarioStoricoFragment extends ListFragment {

    ProgrammaAdapter mAdapter;
    /**
     * Static, so every instance of this fragment shares one list, and each onCreateView overwrites
     * it.
     */
    public static List<ProgrammaOrarioStorico> programma = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This has to run before onActivityCreated, which reads programma; posizioneArray must be
        // set and in range before the fragment is shown, or get throws.
        programma = ProgrammaStorico.getProgramma().get(ProgrammaStorico.posizioneArray).getOrario();
        return inflater.inflate(R.layout.fragment_programma_ora, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new ProgrammaAdapter(getContext());

        // Each slot adds a header row with its time, then one row per session, so headers and
        // sessions alternate in row positions; two slots with two and one sessions give header,
        // session, session, header, session.
        for (ProgrammaOrarioStorico po: programma){
            mAdapter.addSectionHeaderItem(po.getOrario());
            for (SessioneStorico sessione: po.getSessioni()){
                mAdapter.addItem(sessione.getDescrizione(), sessione.getAula(), sessione.getCategoria(), sessione.getColore(), sessione.getCategoriaImage());
            }
        }

        setListAdapter(mAdapter);
    }

    public void refresh(ArrayList<SessioneStorico> result){
        // A new adapter is built instead of clearing the old one, and it gets rows only from
        // result, with no section headers.
        mAdapter = new ProgrammaAdapter(getContext());


            for (SessioneStorico sessione: result){
                mAdapter.addItem(sessione.getDescrizione(), sessione.getAula(), sessione.getCategoria(), sessione.getColore(), sessione.getCategoriaImage());

            }

        setListAdapter(mAdapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The row's toString is the match key, so a match depends on the adapter's item text
        // equalling a session description.
        String selectedFromList = l.getItemAtPosition(position).toString();

        SessioneStorico sessioneSelected = null;
        boolean found = false;
        // The search stops at the first session whose description equals the clicked text; when
        // two sessions share a description, the earlier one in slot order is used.
        for (ProgrammaOrarioStorico po: programma){
            for(SessioneStorico sessione: po.getSessioni()){
                if(sessione.getDescrizione().equals(selectedFromList)){
                    sessioneSelected = sessione;
                    found = true;
                    break;
                }
            }
            if (found)
                break;
        }


        // With no matching session, for example on a header row, nothing is opened.
        if (sessioneSelected == null){
            return;
        } else {
            getActivity().getSupportFragmentManager().beginTransaction();
            Intent intent;
            // A noIntervento of "0" opens the session screen keyed by description, "1" opens the
            // talk screen, and any other value starts nothing.
            if (sessioneSelected.getNoIntervento().equals("0")){
                intent = new Intent(getActivity(), SessioneStoricoActivity.class);
                intent.putExtra("descrizioneIntervento", selectedFromList );
                startActivity(intent);

            } else if (sessioneSelected.getNoIntervento().equals("1")){
                // Only element 0 of the intervention list is used; an empty list throws here.
                InterventoStorico interventoSelected = sessioneSelected.getIntervento().get(0);
                ProgrammaGiornoStorico pg = ProgrammaStorico.getProgramma().get(ProgrammaStorico.posizioneArray);

                intent = new Intent(getActivity(), InterventoStoricoActivity.class);
                intent.putExtra("idIntervento", interventoSelected.getIdIntervento());
                intent.putExtra("moderatoriSessione", sessioneSelected.getModeratori());
                intent.putExtra("sala", sessioneSelected.getAula());
                // The day's start date comes from the same entry at posizioneArray that supplied
                // programma.
                intent.putExtra("giorno", pg.getDataInizio());
                startActivity(intent);
            }


        }

    }
}
