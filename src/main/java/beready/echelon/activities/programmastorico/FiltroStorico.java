/*
 * Searches one day of a past event's programme stored in Realm. performFiltering lowercases the
 * query, takes the day at ProgrammaStorico.posizioneArray in the stored day order, walks its rooms
 * and their sessions, and collects the position of each matching session within the table of all
 * stored sessions. publishResults passes that list, or null plus a flag, to
 * ProgrammaStoricoActivity. getFilter creates the filter once and returns the same instance after
 * that.
 */
package beready.echelon.activities.programmastorico;

import android.os.Bundle;
import android.widget.Filter;
import android.widget.Filterable;

import beready.echelon.model.InterventoStorico;
import beready.echelon.model.ProgrammaAulaStorico;
import beready.echelon.model.ProgrammaGiornoStorico;
import beready.echelon.model.ProgrammaStorico;
import beready.echelon.model.RelatoreInterventoStorico;
import beready.echelon.model.SessioneStorico;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Filters the sessions of the past event's selected day by free text (session description, talk
 * titles, speaker names). The results go to ProgrammaStoricoActivity.updateDataFromSearch.
 */
public class FiltroStorico implements Filterable {

    Filter programFilter;
    public Bundle bundle;

    @Override
    public Filter getFilter() {
        if (programFilter == null) {
            programFilter = new ProgramFilter();
        }
        return programFilter;
    }

    public class ProgramFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // On a null or empty query, count stays 0 and values stays null. publishResults tells
            // this case apart from a query with no match by checking the query again, not the
            // count.
            if (constraint == null || constraint.toString().isEmpty()) {
                return results;
            }
            String testo = constraint.toString().toLowerCase();
            Realm realm = Realm.getDefaultInstance();
            // posizioneArray must be a valid index into all stored days in findAll order, or get
            // throws.
            ProgrammaGiornoStorico giorno = realm.where(ProgrammaGiornoStorico.class).findAll().get(ProgrammaStorico.posizioneArray);
            // Positions among all stored sessions, as updateDataFromSearch reads them
            RealmResults<SessioneStorico> listaSessioni = realm.where(SessioneStorico.class).findAll();
            ArrayList<Integer> indici = new ArrayList<>();
            for (ProgrammaAulaStorico aula : giorno.getAula()) {
                for (SessioneStorico sessione : aula.getSessioni()) {
                    if (trovato(sessione, testo)) {
                        // Indices follow room order, then session order within a room. For
                        // example, a hit that is the fourth stored session overall adds 3.
                        indici.add(listaSessioni.indexOf(sessione));
                    }
                }
            }
            results.values = indici;
            results.count = indici.size();
            return results;
        }

        /**
         * Checks the description first, then each talk's title and its speakers' surnames and
         * names, and stops at the first hit, so a session is added at most once.
         */
        private boolean trovato(SessioneStorico sessione, String testo) {
            if (sessione.getDescrizione().toLowerCase().contains(testo)) {
                return true;
            }
            for (InterventoStorico intervento : sessione.getIntervento()) {
                if (intervento.getTitolo().toLowerCase().contains(testo)) {
                    return true;
                }
                for (RelatoreInterventoStorico relatore : intervento.getRelatore()) {
                    if (relatore.getCognome().toLowerCase().contains(testo) || relatore.getNome().toLowerCase().contains(testo)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Empty text shows the whole day again; no match leaves both tabs empty
            if (constraint == null || constraint.toString().isEmpty()) {
                ProgrammaStoricoActivity.updateDataFromSearch(null, true);
            } else if (results.count == 0) {
                ProgrammaStoricoActivity.updateDataFromSearch(null, false);
            } else {
                // The cast holds because performFiltering only stores an ArrayList<Integer> in
                // values.
                ProgrammaStoricoActivity.updateDataFromSearch((ArrayList<Integer>) results.values, false);
            }
        }
    }
}
