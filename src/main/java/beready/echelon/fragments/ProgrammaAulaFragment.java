/*
 * Lists the sessions of the selected programme day grouped by room and opens a detail screen on
 * tap. The constructor loads the rooms into the static programma, and onActivityCreated builds a
 * header row per room followed by that room's sessions. onListItemClick matches the tapped row's
 * text back to a session in that same list. A noIntervento of "0" opens SessioneActivity, and "1"
 * opens InterventoActivity for the session's first intervento.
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
import beready.echelon.activities.programma.InterventoActivity;
import beready.echelon.activities.programma.SessioneActivity;
import beready.echelon.adapter.ProgrammaAdapter;
import beready.echelon.model.Intervento;
import beready.echelon.model.Programma;
import beready.echelon.model.ProgrammaAula;
import beready.echelon.model.ProgrammaGiorno;
import beready.echelon.model.Sessione;

import java.util.ArrayList;
import java.util.List;

public class ProgrammaAulaFragment extends ListFragment {

    ProgrammaAdapter mAdapter;
    /**
     * Static, so each new instance overwrites it for all instances, and taps in any instance
     * search the rooms of the last one constructed.
     */
    public static List<ProgrammaAula> programma = new ArrayList<>();

    public ProgrammaAulaFragment() {
        // Programma.posizioneArray must already point at the chosen day when the fragment is
        // constructed.
        ProgrammaGiorno programmaGiorno = Programma.getProgramma().get(Programma.posizioneArray);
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

        // For rooms A with sessions s1 and s2 and B with s3, the rows are A, s1, s2, B, s3;
        // session rows show the description and the session time.
        for (ProgrammaAula programmaAula : programma) {
            mAdapter.addSectionHeaderItem(programmaAula.getNome());
            for (Sessione sessione : programmaAula.getSessioni()) {
                mAdapter.addItem(sessione.getDescrizione(),sessione.getOrarioSessione(), sessione.getCategoria(), sessione.getColore(), sessione.getCategoriaImage());
            }
        }
        setListAdapter(mAdapter);

    }
    /**
     * Shows the given sessions as a flat list without headers. Taps still resolve through the
     * static programma, so a session missing from it opens nothing.
     */
    public void refresh(ArrayList<Sessione> programma){
        mAdapter = new ProgrammaAdapter(getContext());
        for (Sessione sessione : programma) {
            mAdapter.addItem(sessione.getDescrizione(),sessione.getOrarioSessione(), sessione.getCategoria(), sessione.getColore(), sessione.getCategoriaImage());
        }
        setListAdapter(mAdapter);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // The row's text is the only key, so two sessions with the same description resolve to
        // whichever comes first.
        String selectedFromList =(listView.getItemAtPosition(position).toString());
        listView.getItemAtPosition(position);

        boolean find = false;
        Sessione sess = null;
        ProgrammaAula programmaAula = null;

        for (ProgrammaAula aulaCorrente : programma) {
            // A click on a section header does nothing
            if(selectedFromList.compareTo(aulaCorrente.getNome()) == 0){
                return;
            }
            for (Sessione sessione : aulaCorrente.getSessioni()) {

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

        // Any value other than "0" or "1" leaves the tap without effect.
        if(sess.getNoIntervento().equals("0")) {
            Intent moveOn = new Intent(getActivity(), SessioneActivity.class);
            moveOn.putExtra("descrizioneIntervento", selectedFromList);
            startActivity(moveOn);
        }else if(sess.getNoIntervento().equals("1")){
            // Expects a session flagged "1" to hold at least one intervento; only the first is
            // used.
            Intervento inter = sess.getIntervento().get(0);
            ProgrammaGiorno programmaGiorno = Programma.getProgramma().get(Programma.posizioneArray);
            String data = programmaGiorno.getDataInizio();

            Intent moveOn = new Intent(getActivity(), InterventoActivity.class);
            moveOn.putExtra("idIntervento", inter.getIdIntervento());
            moveOn.putExtra("moderatoriSessione", sess.getModeratori());
            moveOn.putExtra("sala", programmaAula.getNome());
            moveOn.putExtra("giorno", data);
            startActivity(moveOn);
        }

    }
}
