/*
 * Loads one past event's programme and lets the user page through its days and search its
 * sessions. onCreate starts a background thread that calls askServerForProgram with the link
 * extra, which rebuilds every programme table in Realm in one transaction. Back on the UI thread,
 * the day list is re-read through the static realm, the pager and the prev/next buttons are wired,
 * and the search view is connected to filtro. Paging moves ProgrammaStorico.posizioneArray and
 * calls aggiorna, which hands the selected day's room and time lists to psf and pof, while
 * updateDataFromSearch replaces what both fragments show with sessions chosen by position or
 * reloads the current day.
 */
package beready.echelon.activities.programmastorico;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import beready.echelon.R;
import beready.echelon.activities.DrawerActivity;
import beready.echelon.api.ServerCalls;
import beready.echelon.fragments.ProgrammaAulaStoricoFragment;
import beready.echelon.fragments.ProgrammaOrarioStoricoFragment;
import beready.echelon.model.InterventoStorico;
import beready.echelon.model.ProgrammaAulaStorico;
import beready.echelon.model.ProgrammaGiornoStorico;
import beready.echelon.model.ProgrammaOrarioStorico;
import beready.echelon.model.ProgrammaStorico;
import beready.echelon.model.SessioneStorico;

import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Shows a past event's programme one day at a time, in two tabs (by room, by time). State sits in
 * static fields so fragments and FiltroStorico can reach it through the static methods.
 */
public class ProgrammaStoricoActivity extends DrawerActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Opened at the start of onCreate and closed in onDestroy; the UI runnable queries the day
     * list through it, so that list belongs to the UI thread's Realm.
     */
    public static Realm realm;
    /**
     * aggiorna and updateDataFromSearch call methods on both psf and pof, so both must be set
     * before either of them runs.
     */
    public static ProgrammaAulaStoricoFragment psf;
    public static ProgrammaOrarioStoricoFragment pof;
    public static Button buttonPrev;
    public static Button buttonNext;
    public static ViewPager viewPager;
    public static TabLayout tabLayout;
    public static int int_items = 2;
    /**
     * Written by onTabSelected with the selected tab's position.
     */
    public static int actualTab;
    private static TextView text_data;
    /**
     * Holds the saved-instance bundle from onCreate so aggiorna can be called with it after a
     * search is closed.
     */
    static Bundle bundle;
    FiltroStorico filtro = new FiltroStorico();
    SearchView searchView;

    /**
     * Shows only the buttons that lead to another day. Example with three days: position 0 shows
     * only next, position 2 only prev and position 1 both; with a single day both are hidden. Each
     * call here comes after the empty check, because size and position are read without guards.
     */
    static void updateButtonVisibility(Button buttonPrev, Button buttonNext) {

        if (ProgrammaStorico.getProgramma().size() == 1) {
            buttonPrev.setVisibility(View.INVISIBLE);
            buttonNext.setVisibility(View.INVISIBLE);
            return;
        }
        if (ProgrammaStorico.posizioneArray == 0) {
            buttonPrev.setVisibility(View.INVISIBLE);
            buttonNext.setVisibility(View.VISIBLE);
        } else if (ProgrammaStorico.posizioneArray == ProgrammaStorico.getProgramma().size() - 1) {
            buttonPrev.setVisibility(View.VISIBLE);
            buttonNext.setVisibility(View.INVISIBLE);

        } else {
            buttonPrev.setVisibility(View.VISIBLE);
            buttonNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs text_data, psf and pof set and posizioneArray in range. The fragments' static
     * programma fields are replaced first, then onActivityCreated is called on both fragments
     * directly with the given bundle.
     */
    static void aggiorna(Bundle savedInstanceState) {
        text_data.setText(ProgrammaStorico.getProgramma().get(ProgrammaStorico.posizioneArray).getDataInizio());

        ProgrammaOrarioStoricoFragment.programma = ProgrammaStorico.getProgramma().get(ProgrammaStorico.posizioneArray).getOrario();
        ProgrammaAulaStoricoFragment.programma = ProgrammaStorico.getProgramma().get(ProgrammaStorico.posizioneArray).getAula();
        psf.onActivityCreated(savedInstanceState);
        pof.onActivityCreated(savedInstanceState);
    }

    public static void updateDataFromSearch(ArrayList<Integer> idSessioni, boolean onCloseSearch) {

        Realm realm = Realm.getDefaultInstance();
        RealmResults<SessioneStorico> elements = realm.where(SessioneStorico.class).findAll();

        // Null ids with the search still open clear both fragments. Because the next test then
        // fails, the else branch also runs and refreshes them again with an empty list.
        if (idSessioni == null && !onCloseSearch) {
            psf.refresh(new ArrayList<SessioneStorico>());
            pof.refresh(new ArrayList<SessioneStorico>());
        }

        // Closing the search with null ids restores the full current day through aggiorna, using
        // the bundle kept from onCreate or from the last submit.
        if (idSessioni == null && onCloseSearch) {
            // carico json giorno
            aggiorna(bundle);
        } else {
            // elenco dei risultati da mostrare

            ArrayList<SessioneStorico> risultato = new ArrayList<>();

            // stampa id elementi cercati
            if (idSessioni != null) {
                // Each value is used as a position in the findAll results, not as a session id
                // field, so [0, 3] shows the first and fourth stored sessions. An empty list
                // leaves risultato empty, and both fragments are cleared.
                if (idSessioni.size() != 0) {

                    for (Integer element : idSessioni) {
                        System.out.println("id da programma: " + element);
                        risultato.add(elements.get(element));
                    }
                }
            }
            psf.refresh(risultato);
            pof.refresh(risultato);

        }
        realm.close();


    }

    /**
     * Blocking fetch, run off the UI thread. A null response keeps the JSON stored earlier, so the
     * tables are rebuilt from that. If no JSON was ever stored, nothing changes.
     */
    public static void askServerForProgram(final String pathProgrammazione) {
        Realm realm = Realm.getDefaultInstance();

        ServerCalls serverCall = new ServerCalls();
        String risposta = serverCall.getResponse(pathProgrammazione);
        if (risposta != null)
        ProgrammaStorico.setJson(risposta);

        // Cancello qualsiasi tipo di dato relativo al programma storico
        try {
            // All five programme tables are cleared and refilled in one transaction. An import
            // exception cancels it and leaves the old rows; the trace is printed and nothing is
            // rethrown.
            if (ProgrammaStorico.getJson() != null) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.delete(ProgrammaGiornoStorico.class);
                        realm.delete(ProgrammaAulaStorico.class);
                        realm.delete(ProgrammaOrarioStorico.class);
                        realm.delete(SessioneStorico.class);
                        realm.delete(InterventoStorico.class);
                        realm.createAllFromJson(ProgrammaGiornoStorico.class, ProgrammaStorico.getJson());
                        // The list set here comes from this thread's Realm, which is closed below;
                        // the UI runnable in onCreate replaces it with a query on the activity's
                        // realm.
                        ProgrammaStorico.setProgramma(realm.where(ProgrammaGiornoStorico.class).findAll());

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        realm.close();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // The static realm is opened even before super.onCreate and is closed in onDestroy.
        realm = Realm.getDefaultInstance();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programma);

        getVariableFromView();

        Intent intent = getIntent();
        String link = intent.getStringExtra("link");
        // The programme is fetched and stored off the UI thread; the screen is built on the UI
        // thread once it is there (unless it was closed meanwhile), from the days as this
        // thread's Realm reads them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                askServerForProgram(link);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) return;
                        // A non-null list is replaced by a fresh query on the UI-thread realm; a
                        // null one stays null and leads to the error label.
                        if (ProgrammaStorico.getProgramma() != null)
                            ProgrammaStorico.setProgramma(realm.where(ProgrammaGiornoStorico.class).findAll());


                        if (ProgrammaStorico.getProgramma() == null) {
                            showErrorLabel();
                            return;
                        }
                        // An event with no days shows the no-elements label instead of the pager.
                        if (ProgrammaStorico.getProgramma().isEmpty()) {
                            showMessageLabel();
                            return;
                        }

                        bundle = savedInstanceState;
                        // Every load starts at the first day.
                        ProgrammaStorico.posizioneArray = 0;



                        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
                        // After a recreation the pager gives back the fragments it restored without
                        // calling getItem, so psf and pof are taken from them.
                        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                            if (fragment instanceof ProgrammaAulaStoricoFragment) psf = (ProgrammaAulaStoricoFragment) fragment;
                            else if (fragment instanceof ProgrammaOrarioStoricoFragment) pof = (ProgrammaOrarioStoricoFragment) fragment;
                        }

                        text_data.setText(ProgrammaStorico.getProgramma().get(ProgrammaStorico.posizioneArray).getDataInizio());
                        buttonPrev.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Going back from the first day wraps to the last: with three
                                // days, 0 becomes 3 and then 2.
                                if (ProgrammaStorico.posizioneArray <= 0) {
                                    ProgrammaStorico.posizioneArray = ProgrammaStorico.getProgramma().size();
                                }
                                ProgrammaStorico.posizioneArray--;

                                CharSequence query = searchView.getQuery();

                                // Re-setting the current query with submit true lets the search
                                // listeners filter again for the newly chosen day.
                                searchView.setQuery(query, true);

                                updateButtonVisibility(buttonPrev, buttonNext);
                                // The listener captured savedInstanceState from this onCreate
                                // call, and aggiorna receives that bundle.
                                aggiorna(savedInstanceState);
                            }
                        });


                        buttonNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Going forward from the last day wraps to the first: with three
                                // days, position 2 becomes 0.
                                if (ProgrammaStorico.posizioneArray >= ProgrammaStorico.getProgramma().size() - 1) {
                                    ProgrammaStorico.posizioneArray = 0;
                                } else {
                                    ProgrammaStorico.posizioneArray++;
                                }

                                CharSequence query = searchView.getQuery();
                                searchView.setQuery(query, true);
                                updateButtonVisibility(buttonPrev, buttonNext);
                                aggiorna(savedInstanceState);
                            }
                        });
                        updateButtonVisibility(buttonPrev, buttonNext);

                        SearchView.OnQueryTextListener theListener =

                                new SearchView.OnQueryTextListener() {
                                    @Override
                                    public boolean onQueryTextSubmit(String query) {
                                        // The saved state goes to both the activity and FiltroStorico so a rebuild after
                                        // the search can pass it on.
                                        bundle = savedInstanceState;
                                        filtro.bundle = savedInstanceState;
                                        filtro.getFilter().filter(query);
                                        return true;
                                    }

                                    @Override
                                    public boolean onQueryTextChange(String query) {
                                        filtro.getFilter().filter(query);

                                        return true;
                                    }
                                };

                        SearchView.OnCloseListener closeListener =
                                new SearchView.OnCloseListener() {
                                    @Override
                                    public boolean onClose() {
                                        // Closing applies an empty query. Returning true tells
                                        // SearchView the close was handled, so its own default
                                        // close behaviour does not run.
                                        filtro.getFilter().filter("");
                                        return true;
                                    }
                                };

                        searchView.setOnQueryTextListener(theListener);
                        searchView.setOnCloseListener(closeListener);

                        // setupWithViewPager is posted, so it runs after this runnable has returned.
                        tabLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                tabLayout.setupWithViewPager(viewPager);

                            }
                        });
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private void getVariableFromView() {
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        text_data = findViewById(R.id.text_programma_data);
        searchView = findViewById(R.id.search_view_programma);
        buttonPrev = findViewById(R.id.button_prev);
        buttonNext = findViewById(R.id.button_next);
    }

    /**
     * Used when no day list is available: the errorConnection label replaces the tabs, pager,
     * search, date and both buttons.
     */
    private void showErrorLabel() {
        TextView errorLabel = findViewById(R.id.errorConnection);
        errorLabel.setVisibility(View.VISIBLE);

        tabLayout.setVisibility(View.INVISIBLE);
        viewPager.setVisibility(View.INVISIBLE);
        searchView.setVisibility(View.INVISIBLE);
        text_data.setVisibility(View.INVISIBLE);
        buttonNext.setVisibility(View.INVISIBLE);
        buttonPrev.setVisibility(View.INVISIBLE);
    }

    /**
     * Makes the same layout change as showErrorLabel but shows the noElements label, for an event
     * that has no days.
     */
    private void showMessageLabel() {
        TextView errorLabel = findViewById(R.id.noElements);
        errorLabel.setVisibility(View.VISIBLE);

        tabLayout.setVisibility(View.INVISIBLE);
        viewPager.setVisibility(View.INVISIBLE);
        searchView.setVisibility(View.INVISIBLE);
        text_data.setVisibility(View.INVISIBLE);
        buttonNext.setVisibility(View.INVISIBLE);
        buttonPrev.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        actualTab = tab.getPosition();
        // in modo che quando cambio tab la ricerca resta attiva
        CharSequence query = searchView.getQuery();
        searchView.setQuery(query, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Position 0 is the room tab and 1 the time tab. int_items must match these cases. getItem
     * stores each new fragment in psf or pof so the static methods reach the live instances; after
     * a recreation onCreate takes the restored ones, which the pager reuses.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    psf = new ProgrammaAulaStoricoFragment();
                    return psf;
                case 1:
                    pof = new ProgrammaOrarioStoricoFragment();
                    return pof;
            }
            return null;
        }

        @Override
        public int getCount() {
            return int_items;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.sale);
                case 1:
                    return getResources().getString(R.string.orarioSessione);
            }
            // Page titles come from the sale and orarioSessione string resources, matching the
            // room page at 0 and the time page at 1.
            return null;
        }
    }

}
