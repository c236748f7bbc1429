/*
 * Lists the selected day's sessions grouped by time slot and opens the matching detail screen on
 * tap. Each header is a time, and each row shows the description and the room. The time slots are
 * loaded from Programma in onCreateView, so they are reread whenever the view is recreated.
 * onActivityCreated then builds the header and session rows, and a tap searches session
 * descriptions only.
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
import beready.echelon.model.ProgrammaGiorno;
import beready.echelon.model.ProgrammaOrario;
import beready.echelon.model.Sessione;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProgrammaOrarioFragment extends ListFragment {

    ProgrammaAdapter mAdapter;
    /**
     * Static and reassigned in every onCreateView, so the most recent view creation decides what
     * all instances search on tap.
     */
    public static List<ProgrammaOrario> programma = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ProgrammaGiorno programmaGiorno = Programma.getProgramma().get(Programma.posizioneArray);
        programma = programmaGiorno.getOrario();

        return inflater.inflate(R.layout.fragment_programma_ora, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new ProgrammaAdapter(getContext());

        for (ProgrammaOrario programmaOrario : programma) {
            // For slots 09:00 with s1 and s2 and 10:00 with s3, the rows are 09:00, s1, s2, 10:00,
            // s3.
            mAdapter.addSectionHeaderItem(programmaOrario.getOrario());
            for (Sessione sessione : programmaOrario.getSessioni()) {
                mAdapter.addItem(sessione.getDescrizione(),sessione.getAula(), sessione.getCategoria(), sessione.getColore(), sessione.getCategoriaImage());
            }
        }
        setListAdapter(mAdapter);

    }

    /**
     * Replaces the rows with a header-less list of these sessions; taps still resolve through the
     * static programma.
     */
    public void refresh(ArrayList<Sessione> programma){
        mAdapter = new ProgrammaAdapter(getContext());
        for (Sessione sessione : programma) {
            mAdapter.addItem(sessione.getDescrizione(),sessione.getAula(), sessione.getCategoria(), sessione.getColore(), sessione.getCategoriaImage());
        }
        setListAdapter(mAdapter);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        // Header rows are not filtered out. A tapped header opens something only if a session
        // shares its text; otherwise the lookup finds nothing and returns.
        String selectedFromList =(listView.getItemAtPosition(position).toString());

        boolean find = false;
        Sessione sess = null;
        ProgrammaOrario programmaOrario;

        Iterator<ProgrammaOrario> iterator = programma.iterator();

        while( iterator.hasNext()){
            programmaOrario = iterator.next();
            for (Sessione sessione : programmaOrario.getSessioni()) {
                // When descriptions repeat, the first session with an equal description wins.
                if(sessione.getDescrizione().equals(selectedFromList)){
                    find = true;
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

        getActivity().getSupportFragmentManager().beginTransaction();
        // Only "0" and "1" lead anywhere; the intervento branch uses the first entry of the
        // session's list.
        if(sess.getNoIntervento().equals("0")){
            Intent moveOn = new Intent(getActivity(), SessioneActivity.class);
            moveOn.putExtra("descrizioneIntervento",selectedFromList);
            startActivity(moveOn);
        }else if(sess.getNoIntervento().equals("1")){
            Intervento inter = sess.getIntervento().get(0);
            ProgrammaGiorno programmaGiorno = Programma.getProgramma().get(Programma.posizioneArray);
            String data = programmaGiorno.getDataInizio();

            Intent moveOn = new Intent(getActivity(), InterventoActivity.class);
            moveOn.putExtra("idIntervento", inter.getIdIntervento());
            moveOn.putExtra("moderatoriSessione", sess.getModeratori());
            // The room comes from the session itself, since this grouping holds no room object.
            moveOn.putExtra("sala", sess.getAula());
            moveOn.putExtra("giorno", data);
            startActivity(moveOn);
        }
    }
}
