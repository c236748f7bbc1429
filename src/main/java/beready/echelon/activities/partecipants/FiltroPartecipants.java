/*
 * Filters the stored Partecipants by a search text and sends the matches back to
 * ListPartecipantsActivity. getFilter builds one FacultyFilter the first time it is called. Its
 * performFiltering posts a Realm query to the activity's UI thread, which refills listResult and
 * places it in the FilterResults. publishResults then passes that list to updateDataFromSearch,
 * and a null or empty text returns every stored participant.
 */
package beready.echelon.activities.partecipants;

import android.os.Bundle;
import android.widget.Filter;
import android.widget.Filterable;

import beready.echelon.model.Partecipants;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class FiltroPartecipants implements Filterable {

    /**
     * Activity whose UI thread runs the query and which receives the filtered list.
     */
    ListPartecipantsActivity instance;
    Filter facultyFilter;
    /**
     * The same list is cleared and refilled on each filtering, and that one object becomes
     * FilterResults.values and then the activity's result.
     */
    List<Partecipants> listResult = new ArrayList<>();
    Bundle bundle;

    public FiltroPartecipants(ListPartecipantsActivity instance) {
        this.instance = instance;
    }

    @Override
    public Filter getFilter() {

        // Built once and reused, so every search callback goes through the same filter.
        if (facultyFilter == null) {
            facultyFilter = new FacultyFilter();
        }

        return facultyFilter;
    }

    public class FacultyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {

            final FilterResults results = new Filter.FilterResults();

            System.out.println("testo: " + constraint);

            // The Realm query and the filling of results run inside this runnable on the UI
            // thread, not on the thread that calls this method.
            instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    RealmResults<Partecipants> result;

                    Realm realm = Realm.getDefaultInstance();

                    // Null or empty text, such as the empty string sent when the search view
                    // closes, lists all stored participants.
                    if (constraint == null || constraint.length() == 0) {
                        result = realm.where(Partecipants.class).findAll();

                        listResult.clear();
                        for (Partecipants partecipant : result) {
                            listResult.add(partecipant);
                        }

                        results.values = listResult;
                        results.count = listResult.size();

                        if (!result.isEmpty()) {
                            System.out.println("xxsX: "+result.get(0).getNome());
                        }

                    } else {
                        // A participant matches if nome or cognome contains the text, ignoring
                        // case; for example "ros" matches a nome of "Rosa" or a cognome of
                        // "Ferros".
                        result = realm.where(Partecipants.class)
                                .beginGroup()
                                .beginGroup()
                                .contains("nome", constraint.toString(), Case.INSENSITIVE)
                                .endGroup()
                                .or()
                                .beginGroup()
                                .contains("cognome", constraint.toString(), Case.INSENSITIVE)
                                .endGroup()
                                .endGroup()
                                .findAll();

                        listResult.clear();
                        for (Partecipants partecipant : result) {
                            System.out.print("xxsX: " + partecipant.getNome());
                            listResult.add(partecipant);
                        }

                        results.values = listResult;
                        results.count = listResult.size();
                    }
                }
            });

            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

            System.out.println("Lunghezza: "+results.count);

            // values holds listResult, which is an ArrayList, so the cast succeeds for lists set
            // by performFiltering.
            List<Partecipants> result = (ArrayList<Partecipants>) results.values;

            System.out.println("Lunghezza2: "+result.size());

            instance.updateDataFromSearch(result);
        }
    }
}
