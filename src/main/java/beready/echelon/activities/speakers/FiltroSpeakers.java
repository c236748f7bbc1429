/*
 * Filters the speakers stored in Realm for the speakers search. A query matches when nome or
 * cognome contains it, ignoring case, and an empty or null query matches every speaker.
 * FacultyFilter fills the shared listResult field, and publishResults hands it to
 * ListSpeakersActivity.updateDataFromSearch, which redraws the table.
 */
package beready.echelon.activities.speakers;

import android.os.Bundle;
import android.widget.Filter;
import android.widget.Filterable;

import beready.echelon.model.Speakers;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class FiltroSpeakers implements Filterable {

    ListSpeakersActivity instance;

    Bundle bundle;

    public FiltroSpeakers(ListSpeakersActivity instance){
        this.instance = instance;
    }

    Filter facultyFilter;
    List<Speakers> listResult = new ArrayList<Speakers>();

    @Override
    public Filter getFilter() {
        // Built once and reused, so every filter call goes through the same FacultyFilter and the
        // same listResult.
        if (facultyFilter == null)
            facultyFilter = new FacultyFilter();
        return facultyFilter;
    }

    public class FacultyFilter extends Filter
    {       @Override
            protected FilterResults performFiltering(final CharSequence query)
        {
            FilterResults results = new FilterResults();

            System.out.println("testo: "+query);

            // The Realm query runs in a Runnable posted to the activity's UI thread. It opens its
            // own default Realm instance there and closes it at the end.
            instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Realm realm = Realm.getDefaultInstance();
                    RealmResults<Speakers> facultyList;

                    // With a query such as "ros", a speaker matches if "ros" appears anywhere in
                    // nome or cognome, in any letter case.
                    if(query != null && query.length() != 0) {
                        facultyList = realm.where(Speakers.class)
                                .beginGroup()
                                .contains("nome", query.toString(), Case.INSENSITIVE)
                                .or()
                                .contains("cognome", query.toString(), Case.INSENSITIVE)
                                .endGroup()
                                .findAll();

                        realm.where(Speakers.class).findAll();

                        // Cleared before refilling, because listResult is reused across calls and
                        // would otherwise keep earlier matches.
                        listResult.clear();

                        for (Speakers s : facultyList){
                            System.out.print("xxs"+"X: "+(s.getTitolo()));
                            listResult.add(s);
                        }

                        results.values = listResult;
                        results.count = listResult.size();
                    }
                    else{

                        // These results come from findAll without a sort, unlike the activity's
                        // first list, which is sorted by cognome.
                        facultyList = realm.where(Speakers.class).findAll();

                        listResult.clear();

                        for (Speakers s : facultyList){
                            listResult.add(s);
                        }

                        results.values = listResult;
                        results.count = listResult.size();

                        if (!facultyList.isEmpty()) {
                            System.out.println("xxs"+"X: "+(facultyList.get(0).getTitolo()));
                        }

                    }
                    // The activity's own instance stays open, so the speakers found stay readable.
                    realm.close();
                }
            });



            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
                System.out.println("Lunghezza: "+results.count);
                // results.values holds listResult itself, so the activity receives the shared list
                // object.
                List<Speakers> listResultTemp = (ArrayList) results.values;
                System.out.println("Lunghezza2: "+listResultTemp.size());
                instance.updateDataFromSearch(listResultTemp);
            }



    }

}
