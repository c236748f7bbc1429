package beready.echelon;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import backend.ConferenceServer;
import beready.echelon.activities.HomeActivity;
import beready.echelon.activities.LoginActivity;
import beready.echelon.model.User;
import io.realm.Realm;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a back-end stand-in on this machine holding its seed data (the app's path_*
 * strings point at localhost:8765), so the Application's own start downloads the programme and speakers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startBackend() throws Exception {
        ConferenceServer.start(8765);
    }

    /** The next test's application starts against the seed data again. */
    @After
    public void restartBackend() throws Exception {
        ConferenceServer.stop();
        ConferenceServer.start(8765);
    }

    @AfterClass
    public static void stopBackend() {
        ConferenceServer.stop();
    }

    /**
     * Stops the back end and takes its port without ever answering. The port closes after ten seconds, less than the
     * app's read timeout, which resets the calls still waiting: a screen that waits for the back end is up only then.
     */
    protected static ServerSocket silentBackEnd() throws IOException {
        ConferenceServer.stop();
        ServerSocket silent = new ServerSocket(8765, 50, InetAddress.getLoopbackAddress());
        ScheduledExecutorService closer = Executors.newSingleThreadScheduledExecutor();
        closer.schedule(() -> { silent.close(); return null; }, 10, TimeUnit.SECONDS);
        closer.shutdown();
        return silent;
    }

    protected static <T extends Activity> T launch(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    protected static Intent intent(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity);
    }

    /** The screen that a drawer item on Home starts (Home's notification-permission request is passed over). */
    protected static Intent fromDrawer(int item) {
        HomeActivity home = launch(HomeActivity.class);
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(item));
        Intent next = started(home);
        while (next.getComponent() == null) next = started(home);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return next;
    }

    /** The next activity that a screen started, or null. */
    protected static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Lets background work (filters, AsyncTasks) finish and runs what it posts to the main thread. */
    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Logs in through the app's own login screen and returns the stored user; no started screen is left queued. */
    protected static User loginAs(String email) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.loginText)).setText(email);
        ((CheckBox) login.findViewById(R.id.checkBoxConsenso)).setChecked(true);
        login.findViewById(R.id.loginButton).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Realm.getDefaultInstance().where(User.class).findFirst();
    }
}
