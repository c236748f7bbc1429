/*
 * Builds a base activity that wraps each subclass's layout in a navigation drawer and sends drawer
 * taps to other screens. setContentView inflates the drawer shell, places the subclass layout in
 * its content frame, and loads the first stored User from Realm into Variabili.utente. It then
 * sets up the toolbar toggle and the menu. Whether that user exists decides which menu items show
 * and sets isLogged. findNextActivity reads isLogged to send restricted screens to
 * ControlloLoginActivity. The Realm opened in setContentView is released in onDestroy.
 */
package beready.echelon.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import beready.echelon.R
import beready.echelon.activities.askquestion.ListQuestionsActivity
import beready.echelon.activities.partners.ListPartnersActivity
import beready.echelon.activities.poi.ListPoiActivity
import beready.echelon.activities.programma.ProgrammaActivity
import beready.echelon.activities.speakers.ListSpeakersActivity
import beready.echelon.activities.televoto.ListTelevotoActivity
import beready.echelon.model.User
import beready.echelon.utils.Variabili
import com.google.android.material.navigation.NavigationView
import io.realm.Realm

open class DrawerActivity : CustomActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Written only by setMenuForLoggedUser and setMenuForNonLoggedUser, and read by
     * findNextActivity to decide whether restricted screens open directly.
     */
    private var isLogged = false
    /**
     * The content frame inside the drawer shell that holds the subclass layout; it stays null
     * until setContentView runs.
     */
    var frameLayout: FrameLayout? = null
    var navigationView: NavigationView? = null
    @JvmField
    var fullLayout: DrawerLayout? = null
    @JvmField
    var img_download: ImageView? = null
    @JvmField
    var img_logout: ImageView? = null
    // The Realm that read Variabili.utente, kept open while the screen lives.
    private var drawerRealm: Realm? = null

    /**
     * The drawer is not built here, so a subclass gets it only by calling setContentView with a
     * layout resource id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        println("Drawer activity on create")
    }


    /**
     * Only this Int overload is overridden, so fullLayout, frameLayout and navigationView stay
     * null if a subclass sets its content another way, and the later !! uses would throw.
     */
    override fun setContentView(layoutResID: Int) {
        fullLayout = layoutInflater.inflate(R.layout.activity_drawer, null) as DrawerLayout
        // here we get a reference to the internal placeholder view where the subclass view will be added
        frameLayout = fullLayout!!.findViewById<LinearLayout>(R.id.drawer_content).findViewById<FrameLayout>(R.id.content_frame)
        // attachToRoot is true, so the subclass view is added straight into the placeholder frame.
        layoutInflater.inflate(layoutResID, frameLayout, true)
        // The shell, not the subclass layout, becomes the activity's content, so the drawer,
        // toolbar and icons wrap every screen.
        super.setContentView(fullLayout)

        val realm = Realm.getDefaultInstance()
        drawerRealm = realm
        // findFirst returns null when no User is stored, and that null is what loadMenu treats as
        // logged out.
        Variabili.utente = realm.where(User::class.java).findFirst()

        // initViews must run first because it assigns navigationView, which the menu methods
        // dereference with !!.
        initViews()
        loadMenu()
    }

    private fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.drawer_toolbar)
        setSupportActionBar(toolbar)
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // The toggle ties the toolbar's hamburger icon to opening and closing the drawer.
        val toggle = ActionBarDrawerToggle(
            this, drawer, toolbar, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawer.addDrawerListener(toggle)
        // Brings the icon in line with the drawer's current open or closed state.
        toggle.syncState()
        navigationView = findViewById(R.id.nav_view)
        if (navigationView != null)
            navigationView?.setNavigationItemSelectedListener(this)
    }

    /**
     * Reads the global Variabili.utente set in setContentView and can be called again to rebuild
     * the menu after that value changes.
     */
    fun loadMenu() {
        if (Variabili.utente != null)
            setMenuForLoggedUser()
        else
            setMenuForNonLoggedUser()
    }

    fun setMenuForNonLoggedUser() {
        isLogged = false
        // Clearing before inflating keeps repeated calls from stacking duplicate items.
        navigationView!!.menu.clear()
        navigationView!!.inflateMenu(R.menu.main_drawer)
        navigationView!!.menu.findItem(R.id.nav_account).isVisible = false

        // Both sides are fixed literals and "eventapp" does not contain "myassoc", so the else
        // branch runs: login is shown and registration is hidden.
        if ("eventapp".contains("myassoc")) {
            navigationView!!.menu.findItem(R.id.nav_registrazione).isVisible = true
            navigationView!!.menu.findItem(R.id.nav_login).isVisible = false
        } else {
            navigationView!!.menu.findItem(R.id.nav_registrazione).isVisible = false
            navigationView!!.menu.findItem(R.id.nav_login).isVisible = true
        }
    }

    fun setMenuForLoggedUser() {
        isLogged = true
        navigationView!!.menu.clear()
        navigationView!!.inflateMenu(R.menu.main_drawer)
        navigationView!!.menu.findItem(R.id.nav_login).isVisible = false
        navigationView!!.menu.findItem(R.id.nav_registrazione).isVisible = false
        navigationView!!.menu.findItem(R.id.nav_account).isVisible = true
    }

    /**
     * Hides the download and logout icons, picks a target class per item, starts it unless it is
     * the current screen, then closes the drawer. Presentazioni is the one exception: it opens a
     * link and returns early, so the drawer stays open.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        println("onNavigationItemSelected")

        val id = item.itemId
        var c: Class<*>? = null
        // The icons reset on every selection, and only the Account branch turns the logout icon
        // back on.
        this.setDownloadBtn(false)
        this.controlloLogout(false)

        when (id) {
            //-------------------------- Partners
            R.id.nav_partners -> {
                // For example, if show_partners_login is true and isLogged is false, c becomes
                // ControlloLoginActivity instead of ListPartnersActivity.
                c = findNextActivity(
                    ListPartnersActivity::class.java,
                    resources.getBoolean(R.bool.show_partners_login)
                )
            }

            //-------------------------- Info Generali
            R.id.nav_info_general -> {
                c = findNextActivity(
                    InfoGeneraliActivity::class.java,
                    resources.getBoolean(R.bool.show_info_general_login)
                )
            }

            //-------------------------- Info Scientifiche
            R.id.nav_info_scientifiche -> {
                c = findNextActivity(
                    InfoScientificheActivity::class.java,
                    resources.getBoolean(R.bool.show_info_scientifiche_login)
                )
            }

            //-------------------------- Home
            R.id.nav_home -> {
                c = HomeActivity::class.java
            }

            //-------------------------- Programma
            R.id.nav_programma -> {
                c = findNextActivity(
                    ProgrammaActivity::class.java,
                    resources.getBoolean(R.bool.show_programma_login)
                )
            }

            //-------------------------- Abstract Online
            R.id.nav_abstract -> {
                c = findNextActivity(
                    AbstractOnlineActivity::class.java,
                    resources.getBoolean(R.bool.show_abstract_login)
                )
            }

            //-------------------------- Televoto
            R.id.nav_televoto -> {
                c = findNextActivity(
                    ListTelevotoActivity::class.java,
                    resources.getBoolean(R.bool.show_televoto_login)
                )
            }

            //-------------------------- Comunicazioni
            R.id.nav_notifications -> {
                c = findNextActivity(
                    NotificationsActivity::class.java,
                    resources.getBoolean(R.bool.show_notifications_login)
                )
            }

            //-------------------------- Agenda
            R.id.nav_agenda -> {
                c = findNextActivity(
                    AgendaActivity::class.java,
                    resources.getBoolean(R.bool.show_agenda_login)
                )
            }

            //-------------------------- Attestato
            R.id.nav_attestato -> {
                c = findNextActivity(
                    AttestatoActivity::class.java,
                    resources.getBoolean(R.bool.show_attestato_login)
                )
            }

            //-------------------------- Speaker
            R.id.nav_speakers -> {
                c = findNextActivity(
                    ListSpeakersActivity::class.java,
                    resources.getBoolean(R.bool.show_speakers_login)
                )
            }

            //-------------------------- Social
            R.id.nav_social -> {
                c = findNextActivity(
                    SocialActivity::class.java,
                    resources.getBoolean(R.bool.show_social_login)
                )
            }

            //-------------------------- Punti di interesse
            R.id.nav_poi -> {
                c = findNextActivity(
                    ListPoiActivity::class.java,
                    resources.getBoolean(R.bool.show_poi_login)
                )
            }


            //-------------------------- Questionario
            R.id.nav_questionari -> {
                // Questionari and Domande both open ListQuestionsActivity but are gated by
                // different login flags.
                c = findNextActivity(
                    ListQuestionsActivity::class.java,
                    resources.getBoolean(R.bool.show_questionari_login)
                )
            }

            //-------------------------- Domande
            R.id.nav_ask_question -> {
                c = findNextActivity(
                    ListQuestionsActivity::class.java,
                    resources.getBoolean(R.bool.show_ask_login)
                )
            }

            //-------------------------- Sponsor
            R.id.nav_supporters -> {
                c = findNextActivity(
                    ListSupportersActivity::class.java,
                    resources.getBoolean(R.bool.show_supporters_login)
                )
            }

            //-------------------------- Login
            R.id.nav_login -> c = LoginActivity::class.java

            //-------------------------- Presentazioni
            R.id.nav_presentazioni -> {
                // Uses openLink, which has no ActivityNotFoundException handling, unlike
                // openWebPage.
                openLink("https://association.example/my-assoc/login")
                return true
            }

            //-------------------------- Registrazione
            R.id.nav_registrazione -> c = RegistrazioneActivity::class.java

            //-------------------------- Account
            R.id.nav_account -> {
                this.controlloLogout(true)
                c = AccountActivity::class.java
            }

            else -> Toast.makeText(this, "Item not recognized.", Toast.LENGTH_SHORT).show()
        }

        // Comparing with the runtime class avoids relaunching the current screen. For example,
        // tapping Home while in HomeActivity only closes the drawer.
        if (c != null && javaClass != c)
            startActivity(Intent(this, c))

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)

        return true
    }

    private fun openLink(url: String) {
        val linkIntent = Intent(Intent.ACTION_VIEW)
        linkIntent.data = Uri.parse(url)
        startActivity(linkIntent)
    }

    /**
     * Sends a restricted screen to ControlloLoginActivity only when the user is not logged in.
     * Otherwise it returns originalAct, so the result is never null.
     */
    private fun findNextActivity(originalAct: Class<*>, isRestricted: Boolean): Class<*>? {
        return if (!isRestricted || isLogged) originalAct else ControlloLoginActivity::class.java
    }

    fun controlloLogout(isLogout: Boolean) {

        // Looks the icon up again on each call through fullLayout, which throws if setContentView
        // has not run.
        img_logout =
            fullLayout!!.findViewById<LinearLayout>(R.id.drawer_content).findViewById<ImageView>(R.id.img_logout)
        img_logout?.visibility = when (isLogout) {
            true -> View.VISIBLE
            // INVISIBLE hides the icon but keeps its space in the layout.
            false -> View.INVISIBLE
        }
    }

    /**
     * When no app can handle the URL, shows the error_nourl toast instead of letting the exception
     * escape.
     */
    fun openWebPage(url: String) {
        try {
            val webpage = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, webpage)
            startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            Toast.makeText(
                this,
                getString(R.string.error_nourl),
                Toast.LENGTH_LONG
            ).show()
            anfe.printStackTrace()
        }
    }

    private fun setDownloadBtn(isVisible: Boolean) {
        // Like controlloLogout, this finds the view on every call and hides it with INVISIBLE
        // rather than GONE.
        img_download =
            fullLayout!!.findViewById<LinearLayout>(R.id.drawer_content).findViewById<ImageView>(R.id.img_download_abstract)
        img_download?.visibility = when (isVisible) {
            true -> View.VISIBLE
            false -> View.INVISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call covers the case where setContentView never opened a Realm.
        drawerRealm?.close()
    }

    /**
     * The back button closes an open drawer first, and only when the drawer is closed does it fall
     * through to the normal back behaviour.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }


}
