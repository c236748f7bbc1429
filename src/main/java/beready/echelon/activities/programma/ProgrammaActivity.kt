/*
 * Shows the program one day at a time in two pager tabs, one listing sessions by room and one by
 * time, with prev and next buttons to step between days and a search box plus an optional category
 * spinner to narrow the list. The current day index is kept in Programma.posizioneArray, and the
 * views, both fragments and the Realm are held in the companion object so the static helpers can
 * reach them. Changing day re-submits the current query and then aggiorna pushes that day's orario
 * and aula lists into the fragments. Search and category input go to the Filtro filter, while
 * updateDataFromSearch either refreshes both fragments with a list of sessions or restores the
 * whole day. The views must be looked up and the pager must have created its fragments before
 * these helpers run, since they dereference them with !!.
 */
package beready.echelon.activities.programma

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.SearchView
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import beready.echelon.BuildConfig
import beready.echelon.DermoscopyApplication
import beready.echelon.R
import beready.echelon.activities.DrawerActivity
import beready.echelon.fragments.ProgrammaAulaFragment
import beready.echelon.fragments.ProgrammaOrarioFragment
import beready.echelon.model.Programma
import beready.echelon.model.Sessione
import beready.echelon.utils.CustomSpinnerAdapter
import beready.echelon.utils.Filtro
import beready.echelon.utils.TextColorContainer

import com.google.android.material.tabs.TabLayout

import io.realm.Realm

class ProgrammaActivity : DrawerActivity(), TabLayout.OnTabSelectedListener {
    var searchView: SearchView? = null
    var filtro: Filtro = Filtro()
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be set before setSpinner, which queries Sessione through it; it is a shared
        // companion field that onDestroy closes.
        realm = Realm.getDefaultInstance()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_programma)
        setSpinner()
        // Runs before the null and empty checks because both label helpers hide the views looked
        // up here.
        getVariableFromView()
        DermoscopyApplication.loadProgramma(this)
        // A null program shows the connection error label and an empty one shows the no-elements
        // label; either way no adapter or listener is installed.
        if (Programma.getProgramma() == null) {
            showErrorLabel()
            return
        }
        if (Programma.getProgramma().isEmpty()) {
            showMessageLabel()
            return
        }
        bundle = savedInstanceState
        // Every creation starts at the first day, overwriting any index left in the static
        // Programma field.
        Programma.posizioneArray = 0
        viewPager!!.adapter = MyAdapter(supportFragmentManager)
        // After a recreation the pager gives back the fragments it restored without calling
        // getItem, so psf and pof are taken from them.
        supportFragmentManager.fragments.forEach { if (it is ProgrammaAulaFragment) psf = it else if (it is ProgrammaOrarioFragment) pof = it }
        text_data!!.text = Programma.getProgramma()[Programma.posizioneArray].dataInizio

        //gestisce il bottone prev
        buttonPrev!!.setOnClickListener {
            // Wraps round: with 3 days at index 0 the index becomes 3, then the decrement below
            // makes it 2, the last day.
            if (Programma.posizioneArray <= 0) {
                Programma.posizioneArray = Programma.getProgramma().size
            }
            Programma.posizioneArray--
            val query: CharSequence? = searchView!!.query
            // Re-submitting the unchanged query with submit set to true fires onQueryTextSubmit,
            // so the filter runs again for the new day before aggiorna reloads the fragments.
            searchView!!.setQuery(query, true)
            updateButtonVisibility(buttonPrev, buttonNext)
            aggiorna(savedInstanceState)
        }

        //gestisce il bottone next
        buttonNext!!.setOnClickListener {
            // Wraps round: with 3 days, index 2 goes to 0; any other index steps forward by one.
            if (Programma.posizioneArray >= Programma.getProgramma().size - 1) {
                Programma.posizioneArray = 0
            } else {
                Programma.posizioneArray++
            }

            val query: CharSequence? = searchView!!.query
            searchView!!.setQuery(query, true)
            updateButtonVisibility(buttonPrev, buttonNext)
            aggiorna(savedInstanceState)
        }
        updateButtonVisibility(buttonPrev, buttonNext)
        val onQuerySearch: SearchView.OnQueryTextListener = object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Stores the creation bundle in the companion so updateDataFromSearch can hand it
                // to aggiorna when the full day is restored.
                bundle = savedInstanceState
                filtro.bundle = savedInstanceState
                filtro.filter.filter(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Filters on every change of text, not only on submit.
                filtro.filter.filter(newText)
                return true
            }
        }
        val onclose: SearchView.OnCloseListener = object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                // Clears only the text query; the static Filtro.category set by the spinner stays
                // as it is.
                filtro.filter.filter("")
                return true
            }
        }
        searchView!!.setOnQueryTextListener(onQuerySearch)
        searchView!!.setOnCloseListener(onclose)
        // Posted so the tabs are wired to the pager on a later pass of the UI thread, after
        // onCreate has returned.
        tabLayout!!.post { tabLayout!!.setupWithViewPager(viewPager) }
    }

    override fun onDestroy() {
        super.onDestroy()
        realm!!.close()
    }

    private fun setSpinner() {

        val spinner = findViewById<Spinner>(R.id.spinner_categories)
        // When the build flag is off the spinner is hidden and gets no adapter or listener, so the
        // category is never changed from here.
        if (BuildConfig.SHOW_TOPIC_SPINNER) {
            spinner.visibility = View.VISIBLE
        } else {
            spinner.visibility = View.GONE
            return
        }
        val sessionList = realm!!.where(Sessione::class.java).findAll()
        val sessionListByCategory = sessionList.groupBy {
            it.categoria
        }
        // Sorts categories by their natural string order, so groups "B" and "A" come out as "A",
        // "B".
        val sessionlistSorted = sessionListByCategory.toSortedMap()
        val sortedCategories = arrayListOf<TextColorContainer>()
        // Position 0 is a placeholder with no text or colour; selecting it passes null to
        // filterByCategory.
        sortedCategories.add(TextColorContainer(null, null))
        sessionlistSorted.forEach {
            // Blank categories get no entry, and each entry takes its colour from the first
            // session in its group; keys "", "A", "B" give [placeholder, A, B], so spinner
            // position 2 maps to B.
            if (it.key.isNotBlank()) {
                sortedCategories.add(TextColorContainer(it.key, it.value.first().colore))
            }
        }


        spinner.adapter = CustomSpinnerAdapter(this, R.layout.spinner_row, sortedCategories)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                    parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long
            ) {
                if (position == 0) {
                    filterByCategory(null)
                } else {

                    filterByCategory(sortedCategories[position])
                }

            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {}
        }
    }

    private fun filterByCategory(category: TextColorContainer?) {
        // A blank query is passed as null so that only the category narrows the sessions.
        val query: CharSequence? = if (searchView?.query.isNullOrBlank()) null else searchView!!.query
        // The category is static on Filtro and is set before filtering so the run below reads the
        // new value.
        Filtro.category = if (category == null) "" else category.text
        filtro.filter.filter(query)
    }

    private fun getVariableFromView() {
        tabLayout = findViewById(R.id.tabs)
        viewPager = findViewById(R.id.viewpager)
        text_data = findViewById(R.id.text_programma_data)
        searchView = findViewById(R.id.search_view_programma)
        buttonPrev = findViewById(R.id.button_prev)
        buttonNext = findViewById(R.id.button_next)
    }

    private fun showErrorLabel() {
        // INVISIBLE rather than GONE, so the hidden views keep their layout space around the
        // label.
        findViewById<TextView>(R.id.errorConnection).visibility = View.VISIBLE
        tabLayout!!.visibility = View.INVISIBLE
        viewPager!!.visibility = View.INVISIBLE
        searchView!!.visibility = View.INVISIBLE
        text_data!!.visibility = View.INVISIBLE
        buttonNext!!.visibility = View.INVISIBLE
        buttonPrev!!.visibility = View.INVISIBLE
    }

    private fun showMessageLabel() {
        findViewById<TextView>(R.id.noElements).visibility = View.VISIBLE
        tabLayout!!.visibility = View.INVISIBLE
        viewPager!!.visibility = View.INVISIBLE
        searchView!!.visibility = View.INVISIBLE
        text_data!!.visibility = View.INVISIBLE
        buttonNext!!.visibility = View.INVISIBLE
        buttonPrev!!.visibility = View.INVISIBLE
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Records the tab in the static actualTab, then re-submits the query so the filter runs
        // again.
        actualTab = tab.position
        val query: CharSequence? = searchView!!.query
        searchView!!.setQuery(query, true)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}
    override fun onTabUnselected(tab: TabLayout.Tab) {}

    inner class MyAdapter :
            FragmentPagerAdapter {
        constructor(fm: FragmentManager?) : super(fm!!) {}

        /**
         * The created fragments are kept in psf and pof, which aggiorna and updateDataFromSearch
         * dereference with !!. After a recreation the pager reuses the restored ones instead.
         */
        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> {
                    psf = ProgrammaAulaFragment()
                    return psf as ProgrammaAulaFragment
                }
                1 -> {
                    pof = ProgrammaOrarioFragment()
                    return pof as ProgrammaOrarioFragment
                }
            }
            // Any position other than the two known ones gets a plain Fragment; with int_items at
            // 2 the pager asks only for 0 and 1.
            return Fragment()
        }

        override fun getCount(): Int {
            return int_items
        }

        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                0 -> return resources.getString(R.string.sale)
                1 -> return resources.getString(R.string.orarioSessione)
            }
            return null
        }
    }

    companion object {
        @JvmField
        var actualTab = 0
        var buttonPrev: Button? = null
        var buttonNext: Button? = null
        var tabLayout: TabLayout? = null
        var viewPager: ViewPager? = null
        var bundle: Bundle? = null
        /**
         * Page count returned by MyAdapter.getCount.
         */
        var int_items = 2

        /**
         * Fragment relativo all'ora della programmazione
         */
        var pof: ProgrammaOrarioFragment? = null

        /**
         * Fragment relativo al luogo della programmazione
         */
        var psf: ProgrammaAulaFragment? = null
        private var text_data: TextView? = null
        var realm: Realm? = null
        /**
         * The single-day check comes first because index 0 is then both first and last; with 3
         * days, index 0 shows only next, 1 shows both and 2 shows only prev.
         */
        fun updateButtonVisibility(prev: Button?, next: Button?) {
            if (Programma.getProgramma().size == 1) {
                prev!!.visibility = View.INVISIBLE
                next!!.visibility = View.INVISIBLE
            } else {
                if (Programma.posizioneArray == 0) {
                    prev!!.visibility = View.INVISIBLE
                    next!!.visibility = View.VISIBLE
                } else if (Programma.posizioneArray == Programma.getProgramma().size - 1) {
                    prev!!.visibility = View.VISIBLE
                    next!!.visibility = View.INVISIBLE
                } else {
                    prev!!.visibility = View.VISIBLE
                    next!!.visibility = View.VISIBLE
                }
            }
        }

        fun aggiorna(savedInstanceState: Bundle?) {
            // Assumes posizioneArray is within the program's bounds.
            text_data!!.text = Programma.getProgramma()[Programma.posizioneArray].dataInizio
            ProgrammaOrarioFragment.programma = Programma.getProgramma()[Programma.posizioneArray].orario
            ProgrammaAulaFragment.programma = Programma.getProgramma()[Programma.posizioneArray].aula
            // Rebuilds each fragment by calling onActivityCreated directly after its static
            // programma field has been set; psf and pof must already exist.
            psf!!.onActivityCreated(savedInstanceState)
            pof!!.onActivityCreated(savedInstanceState)
        }

        /**
         *
         * @param parameter elementi da mostrare all'interno della lista
         * @param allSession valore booleano che indica se i valori corrispondena a tutte le sessioni oppure no
         */
        @JvmStatic
        fun updateDataFromSearch(parameter: ArrayList<Int?>?, allSession: Boolean) {
            // Opens its own Realm instance and closes it at the end; sessioni is the unfiltered
            // list of all sessions.
            val db = Realm.getDefaultInstance()
            val sessioni = db.where(Sessione::class.java).findAll()
            // Null parameter without allSession empties both fragments, and because the else
            // branch below also runs, they are refreshed a second time with an empty list.
            if (parameter == null && !allSession) {
                psf!!.refresh(ArrayList())
                pof!!.refresh(ArrayList())
            }
            if (parameter == null && allSession) {
                // Null parameter with allSession restores the current day's full lists through
                // aggiorna, using the stored bundle.
                aggiorna(bundle)
            } else {
                val item: ArrayList<Sessione?> = ArrayList()
                if (parameter != null && parameter.size != 0) {
                    for (i in parameter) {
                        println("id da programma: $i")
                        // Each value is used as a position in sessioni rather than looked up as a
                        // field; a null entry throws at !!.
                        item.add(sessioni[i!!])
                    }
                }
                psf!!.refresh(item)
                pof!!.refresh(item)
            }
            db.close()
        }
    }
}
