/*
 * Checks start-up: before each test the application's download has already filled Realm and the
 * in-memory programme, SplashActivity forwards to HomeActivity, and loadProgramma uses the stored
 * update date to decide whether to replace the stored programme. Tests change or stop the served
 * data, call DermoscopyApplication's static loaders directly and read Realm afterwards. The first
 * test also draws Home at the fixed screen size from @Config, with native graphics so the saved
 * PNG holds real pixels.
 */
package beready.echelon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Menu;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import backend.ConferenceServer;
import beready.echelon.activities.ControlloLoginActivity;
import beready.echelon.activities.HomeActivity;
import beready.echelon.activities.LoginActivity;
import beready.echelon.activities.SplashActivity;
import beready.echelon.model.Intervento;
import beready.echelon.model.Programma;
import beready.echelon.model.ProgrammaGiorno;
import beready.echelon.model.Speakers;
import beready.echelon.model.UpdateDates;
import beready.echelon.utils.Utility;
import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/**
 * The app's own start: DermoscopyApplication.onCreate (programme and speakers from the back end),
 * the launcher SplashActivity, then HomeActivity inside the drawer. Run alone, it is the README's
 * start command: it prints what the Home screen shows and saves target/home.png.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    @Test
    public void startShowsHomeWithDrawerAfterDownload() throws Exception {
        Realm db = Realm.getDefaultInstance();
        // At least two days are stored, and the in-memory programme has exactly one entry per
        // stored day.
        assertTrue(db.where(ProgrammaGiorno.class).findAll().size() >= 2);
        assertFalse(db.where(Intervento.class).findAll().isEmpty());
        assertFalse(db.where(Speakers.class).findAll().isEmpty());
        assertEquals(db.where(ProgrammaGiorno.class).findAll().size(), Programma.getProgramma().size());

        // The splash must start Home and finish itself, so Back does not return to it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = started(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity home = launch(HomeActivity.class, next);
        assertNotNull(home.findViewById(R.id.drawer_toolbar));
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // Logged out, the drawer shows the login item but hides account and registration.
        assertTrue(menu.findItem(R.id.nav_login).isVisible());
        assertFalse(menu.findItem(R.id.nav_account).isVisible());
        assertFalse(menu.findItem(R.id.nav_registrazione).isVisible());

        StringBuilder shown = new StringBuilder("Home screen, drawer items:");
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).isVisible())
                shown.append("\n  ").append(menu.getItem(i).getTitle());
        System.out.println(shown);
        // The decor view is drawn into a bitmap of its own laid-out size, which comes from the
        // qualifiers above.
        View root = home.getWindow().getDecorView();
        Bitmap png = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(png));
        try (FileOutputStream out = new FileOutputStream(new File("target", "home.png"))) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void secondStartKeepsStoredProgrammeUntilServerDateMoves() throws Exception {
        Realm db = Realm.getDefaultInstance();
        Intervento talk = db.where(Intervento.class).findFirst();
        String id = talk.getIdIntervento();
        // The title is changed only in Realm; reloading with the served programme unchanged must
        // keep it, proving nothing was downloaded again.
        db.executeTransaction(r -> talk.setTitolo("kept locally"));

        DermoscopyApplication.loadProgramma(RuntimeEnvironment.getApplication());
        assertEquals("kept locally", db.where(Intervento.class).equalTo("idIntervento", id).findFirst().getTitolo());

        String seed = new java.util.Scanner(ConferenceServer.class.getResourceAsStream("seed.json"), "UTF-8").useDelimiter("\\A").next();
        String programme = new org.json.JSONObject(seed).getJSONArray("programma").toString();
        // After the served programme changes, loadProgramma replaces the stored one, so talk 101
        // takes the new title.
        ConferenceServer.edit("programma", programme.replace("Welcome address", "Welcome, updated"));
        DermoscopyApplication.loadProgramma(RuntimeEnvironment.getApplication());
        assertEquals("Welcome, updated", db.where(Intervento.class).equalTo("idIntervento", "101").findFirst().getTitolo());

        // a stored date that can't be read counts as older: the programme is downloaded again
        String funzione = RuntimeEnvironment.getApplication().getString(R.string.funzioneupdate_programma);
        // A slash-separated date is stored, which the next load treats as unreadable and so
        // downloads again.
        DermoscopyApplication.changeUpdateDateDb(funzione, "12/03/2026");
        DermoscopyApplication.loadProgramma(RuntimeEnvironment.getApplication());
        // The download writes back a date that Utility.dateFromString can parse.
        assertNotNull(Utility.dateFromString(db.where(UpdateDates.class).equalTo("funzione", funzione).findFirst().getDataUpdate()));

        // a newer programme that can't be read leaves the stored one in place
        int talks = db.where(Intervento.class).findAll().size();
        // interventi is a string where a list is expected, so parsing fails; the stored talk count
        // and title must be unchanged.
        ConferenceServer.edit("programma", "[{\"dataInizio\":\"12-03-2026\",\"sessioni\":[{\"interventi\":\"bad\"}]}]");
        DermoscopyApplication.loadProgramma(RuntimeEnvironment.getApplication());
        assertEquals(talks, db.where(Intervento.class).findAll().size());
        assertEquals("Welcome, updated", db.where(Intervento.class).equalTo("idIntervento", "101").findFirst().getTitolo());
    }

    @Test
    public void laterStartWithoutAnAnsweringBackEndShowsTheStoredProgramme() throws Exception {
        int days = Realm.getDefaultInstance().where(ProgrammaGiorno.class).findAll().size();
        // offline: the programme is only in the database, nothing is kept in memory yet
        ConferenceServer.stop();
        Programma.setProgramma(null);
        Programma.setJson(null);
        // Offline, loadProgramma rebuilds the in-memory programme from Realm, one entry per stored
        // day.
        DermoscopyApplication.loadProgramma(RuntimeEnvironment.getApplication());
        assertEquals(days, Programma.getProgramma().size());

        // a back end that takes the connection but never answers: the download gives up, the speakers stay
        try (ServerSocket silent = new ServerSocket(8765)) {
            Executors.newSingleThreadExecutor().submit(() -> DermoscopyApplication.askServerForSpeakers(RuntimeEnvironment.getApplication()))
                    .get(60, TimeUnit.SECONDS);
        }
        // A failed download must not clear the speakers already stored.
        assertFalse(Realm.getDefaultInstance().where(Speakers.class).findAll().isEmpty());
    }

    @Test
    public void gatedItemOpensLoginCheckAndItsButtonOpensLogin() {
        HomeActivity home = launch(HomeActivity.class);
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Without a login the agenda item opens ControlloLoginActivity instead of the agenda, and
        // its button leads on to LoginActivity.
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_agenda));
        Intent gate = started(home);
        assertEquals(ControlloLoginActivity.class.getName(), gate.getComponent().getClassName());

        ControlloLoginActivity check = launch(ControlloLoginActivity.class, gate);
        check.findViewById(R.id.loginControlButton).performClick();
        assertEquals(LoginActivity.class.getName(), started(check).getComponent().getClassName());
    }
}
