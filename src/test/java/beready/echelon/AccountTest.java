/*
 * Robolectric tests that drive the account screens through their views and then check three
 * things: the Intent each screen starts, the rows stored in the default Realm, and what a
 * relaunched screen shows. Screens are opened and inspected with helpers inherited from
 * AppTestBase (launch, intent, started, fromDrawer, loginAs); the private helpers here read text,
 * set text and answer dialogs. Native graphics mode lets Bitmap compress and decode work on real
 * pixels, which the photo check needs. Tests that call the server need it listening while they
 * run, which is why one test restarts it after stopping it.
 */
package beready.echelon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import backend.ConferenceServer;
import beready.echelon.activities.AccountActivity;
import beready.echelon.activities.AccountCompleteActivity;
import beready.echelon.activities.AttestatoActivity;
import beready.echelon.activities.HomeActivity;
import beready.echelon.activities.LoginActivity;
import beready.echelon.activities.NotificationsActivity;
import beready.echelon.activities.RegistrazioneActivity;
import beready.echelon.activities.programma.MessagesActivity;
import beready.echelon.model.Attestato;
import beready.echelon.model.Message;
import beready.echelon.model.Notification;
import beready.echelon.model.PartecipantDettaglio;
import beready.echelon.model.Partecipants;
import beready.echelon.model.User;
import io.realm.Realm;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account screens against the back-end stand-in: login, registration, profile, profile edit (photo from
 * the gallery result) and logout from both profile screens, with the rules and error paths they rest on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest extends AppTestBase {

    /**
     * Works for EditText fields too, since EditText is a TextView. A wrong id gives null, and
     * getText then throws a NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events. The button-state checks rely on the screens
     * reacting to that change.
     */
    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Reads only the most recent dialog, so call it right after the action that opens the dialog
     * under test.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Taps logout, presses the given button of the confirmation dialog, then idles the main looper
     * so work posted by that button has run before the caller asserts.
     */
    private static void answerLogout(Activity screen, int button) {
        screen.findViewById(R.id.img_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginFromDrawerStoresUserAndOpensAccount() {
        // The drawer only yields the Intent it would start; the test launches the next screen from
        // it itself.
        Intent toLogin = fromDrawer(R.id.nav_login);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = launch(LoginActivity.class, toLogin);
        type(login, R.id.loginText, "anna.rossi@example.org");
        ((CheckBox) login.findViewById(R.id.checkBoxConsenso)).setChecked(true);
        login.findViewById(R.id.loginButton).performClick();

        // A successful login stores the User with id 1 and moves on to the profile screen.
        assertEquals(AccountActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals("1", Realm.getDefaultInstance().where(User.class).findFirst().getId());
        // A fresh login screen shows the email used last, so that value outlives the screen where
        // it was typed.
        assertEquals("anna.rossi@example.org", text(launch(LoginActivity.class), R.id.loginText));
        // The drawer shows the account item instead of the login item once a User row exists.
        Menu menu = ((NavigationView) launch(HomeActivity.class).findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.findItem(R.id.nav_account).isVisible());
        assertFalse(menu.findItem(R.id.nav_login).isVisible());
    }

    /**
     * The login button needs both a non-empty email and the consent box. Each step here toggles
     * one condition and checks that the button follows it.
     */
    @Test
    public void loginButtonNeedsEmailAndConsentAndUnknownEmailShowsError() {
        LoginActivity login = launch(LoginActivity.class);
        View button = login.findViewById(R.id.loginButton);
        CheckBox consent = login.findViewById(R.id.checkBoxConsenso);
        assertFalse(button.isEnabled());
        type(login, R.id.loginText, "nobody@example.org");
        assertFalse(button.isEnabled());
        consent.setChecked(true);
        assertTrue(button.isEnabled());
        // Clearing the email disables the button again even though consent stays checked.
        type(login, R.id.loginText, "");
        assertFalse(button.isEnabled());

        type(login, R.id.loginText, "nobody@example.org");
        button.performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.erroreLabel).getVisibility());
        assertEquals("Credenziali errate.", text(login, R.id.erroreLabel));
        // A refused login neither starts a screen nor stores a User.
        assertNull(started(login));
        assertNull(Realm.getDefaultInstance().where(User.class).findFirst());
    }

    @Test
    public void registrationCreatesUserAndOpensAccount() {
        RegistrazioneActivity reg = launch(RegistrazioneActivity.class, intent(RegistrazioneActivity.class));
        type(reg, R.id.editNome, "Marta");
        type(reg, R.id.editCognome, "Bianchi");
        type(reg, R.id.editEmail, "marta.bianchi@example.org");
        ((CheckBox) reg.findViewById(R.id.checkBoxConsenso2)).setChecked(true);
        reg.findViewById(R.id.SaveAccountButton).performClick();

        Intent next = started(reg);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        // Registration stores the new User, and the profile screen launched from its Intent shows
        // the typed name and surname.
        assertEquals("marta.bianchi@example.org", Realm.getDefaultInstance().where(User.class).findFirst().getEmail());
        AccountActivity account = launch(AccountActivity.class, next);
        assertEquals("Marta", text(account, R.id.label_nome));
        assertEquals("Bianchi", text(account, R.id.label_cognome));
    }

    @Test
    public void registrationNeedsAllFieldsAndRefusalShowsErrorLabel() {
        RegistrazioneActivity reg = launch(RegistrazioneActivity.class, intent(RegistrazioneActivity.class));
        View button = reg.findViewById(R.id.SaveAccountButton);
        type(reg, R.id.editNome, "Anna");
        type(reg, R.id.editEmail, "anna.rossi@example.org");
        ((CheckBox) reg.findViewById(R.id.checkBoxConsenso2)).setChecked(true);
        // The surname is still empty, so the button stays disabled despite the other three inputs.
        assertFalse(button.isEnabled());
        type(reg, R.id.editCognome, "Rossi");
        assertTrue(button.isEnabled());

        // The server refuses this registration; the screen shows the error label and stores
        // nothing.
        button.performClick();
        assertEquals(View.VISIBLE, reg.findViewById(R.id.erroreLabel4).getVisibility());
        assertEquals("Error.", text(reg, R.id.erroreLabel4));
        assertNull(started(reg));
        assertNull(Realm.getDefaultInstance().where(User.class).findFirst());
    }

    @Test
    public void profileFromDrawerRefreshesUserFromServer() {
        loginAs("anna.rossi@example.org");
        User stored = Realm.getDefaultInstance().where(User.class).findFirst();
        // The stored object is managed, so the change must run inside a Realm transaction.
        Realm.getDefaultInstance().executeTransaction(r -> stored.setNome("Stale"));
        Intent next = fromDrawer(R.id.nav_account);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());

        AccountActivity account = launch(AccountActivity.class, next);
        // Opening the profile replaces the stale stored name with the server's value, both on
        // screen and in Realm.
        assertEquals("Anna", text(account, R.id.label_nome));
        assertEquals("Rossi", text(account, R.id.label_cognome));
        assertEquals("Anna", Realm.getDefaultInstance().where(User.class).findFirst().getNome());
        assertEquals(View.VISIBLE, account.findViewById(R.id.img_logout).getVisibility());
    }

    @Test
    public void profileWithoutUserOrRefusedByServerOpensLogin() {
        Realm db = Realm.getDefaultInstance();
        // Both profile screens follow the same two paths: one with no User at all, and one with a
        // User the server no longer accepts.
        for (Class<? extends Activity> screen : java.util.List.of(AccountActivity.class, AccountCompleteActivity.class)) {
            Activity profile = launch(screen, intent(screen));
            assertEquals(LoginActivity.class.getName(), started(profile).getComponent().getClassName());
            // The profile closes itself, so back does not return to it.
            assertTrue(profile.isFinishing());

            // A stored user that the server no longer knows is answered with 417
            db.executeTransaction(r -> r.createOrUpdateObjectFromJson(User.class, "{\"id\":\"99\",\"nome\":\"Gone\"}"));
            profile = launch(screen, intent(screen));
            assertEquals(LoginActivity.class.getName(), started(profile).getComponent().getClassName());
            assertTrue(profile.isFinishing());
            // The refused User row is deleted, which also means the next loop pass starts again
            // with no stored user.
            assertNull(db.where(User.class).findFirst());
        }
    }

    @Test
    public void profileEditSavesFieldsAndPickedPhoto() throws Exception {
        loginAs("davide.romano@example.org");
        AccountCompleteActivity edit = launch(AccountCompleteActivity.class, intent(AccountCompleteActivity.class));
        assertEquals("Davide", text(edit, R.id.label_nome));
        assertEquals("Sonographer", text(edit, R.id.editRole));

        // A 40 by 30 picture filled with one colour is encoded as PNG and registered under a
        // content URI, so the screen can read the pick result through its content resolver.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 136, 229));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://gallery.test/images/7");
        shadowOf(edit.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        edit.findViewById(R.id.image_fotocamera).performClick();
        // The camera icon starts an ACTION_PICK request for a result, and receiveResult returns
        // the URI as the picker would.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("Image Saved!", ShadowToast.getTextOfLatestToast());
        // The picture is written to the private profile_images directory as soon as it is picked,
        // before the profile is saved.
        assertTrue(new File(edit.getDir("profile_images", 0), "4.png").exists());

        type(edit, R.id.editEmail, "d.romano@example.org");
        type(edit, R.id.editRole, "Radiologist");
        type(edit, R.id.editPaese, "Italy");
        type(edit, R.id.editPhone, "+39 02 5550999");
        type(edit, R.id.editBiography, "Fetal imaging.");
        edit.findViewById(R.id.SaveAccountButton).performClick();
        assertEquals("Profile saved", dialogMessage());

        // A new instance reads the values back, so they must come from stored data rather than
        // from the old screen.
        AccountCompleteActivity again = launch(AccountCompleteActivity.class, intent(AccountCompleteActivity.class));
        assertEquals("d.romano@example.org", text(again, R.id.editEmail));
        assertEquals("Radiologist", text(again, R.id.editRole));
        assertEquals("Italy", text(again, R.id.editPaese));
        assertEquals("+39 02 5550999", text(again, R.id.editPhone));
        assertEquals("Fetal imaging.", text(again, R.id.editBiography));
        String image = Realm.getDefaultInstance().where(User.class).findFirst().getImage();
        // The stored image URL is opened and decoded. The picked picture was 40 px wide and comes
        // back 300 px wide, so it is resized before it is stored.
        assertEquals(300, BitmapFactory.decodeStream(new URL(image).openStream()).getWidth());
    }

    @Test
    public void profileEditRefusedShowsServerMessageAndKeepsValues() {
        loginAs("luca.verdi@example.org");
        AccountCompleteActivity edit = launch(AccountCompleteActivity.class, intent(AccountCompleteActivity.class));
        type(edit, R.id.editEmail, "not-an-e-mail");
        type(edit, R.id.editRole, "Obstetrician");
        edit.findViewById(R.id.SaveAccountButton).performClick();
        // The dialog shows the server's refusal message as given.
        assertEquals("Please enter a valid e-mail", dialogMessage());

        // After a refusal the stored email and role are unchanged, so nothing typed is kept
        // locally.
        AccountCompleteActivity again = launch(AccountCompleteActivity.class, intent(AccountCompleteActivity.class));
        assertEquals("luca.verdi@example.org", text(again, R.id.editEmail));
        assertEquals("Midwife", text(again, R.id.editRole));
    }

    @Test
    public void logoutFromBothProfileScreensClearsDataAndOpensLogin() {
        Realm db = Realm.getDefaultInstance();
        for (Class<? extends Activity> screen : java.util.List.of(AccountActivity.class, AccountCompleteActivity.class)) {
            loginAs("anna.rossi@example.org");
            Activity profile = launch(screen, intent(screen));
            // These calls fill messages, participants and the detail of participant 2 for user 1,
            // so each emptiness check after logout has something to remove.
            DermoscopyApplication.askServerForPartecipants(profile, "1");
            DermoscopyApplication.askServerForPartecipantsDettaglio(profile, "1", "2");
            MessagesActivity.askServerForMessage(profile, profile.getString(R.string.path_indirizzo)
                    + profile.getString(R.string.path_message, "32") + "1" + profile.getString(R.string.path_message_2) + "2");
            assertFalse(db.where(Message.class).findAll().isEmpty());
            assertFalse(db.where(Partecipants.class).findAll().isEmpty());
            assertFalse(db.where(PartecipantDettaglio.class).findAll().isEmpty());
            // Opening these screens downloads the certificate and the notifications into Realm.
            launch(AttestatoActivity.class);
            launch(NotificationsActivity.class);
            assertFalse(db.where(Attestato.class).findAll().isEmpty());
            assertFalse(db.where(Notification.class).findAll().isEmpty());

            // Confirming logout opens login, closes the profile and empties every user-tied table
            // checked below.
            answerLogout(profile, DialogInterface.BUTTON_POSITIVE);
            assertEquals(LoginActivity.class.getName(), started(profile).getComponent().getClassName());
            assertTrue(profile.isFinishing());
            assertNull(db.where(User.class).findFirst());
            assertTrue(db.where(Partecipants.class).findAll().isEmpty());
            assertTrue(db.where(Message.class).findAll().isEmpty());
            assertTrue(db.where(PartecipantDettaglio.class).findAll().isEmpty());
            assertTrue(db.where(Attestato.class).findAll().isEmpty());
            assertTrue(db.where(Notification.class).findAll().isEmpty());
        }
        // The next person sees their own certificate state, not the previous one's
        loginAs("luca.verdi@example.org");
        // The certificate screen shows the not-available text and hides the download button.
        AttestatoActivity cert = launch(AttestatoActivity.class);
        assertEquals(cert.getString(R.string.attestato_notavailable_description), text(cert, R.id.text_description));
        assertEquals(View.INVISIBLE, cert.findViewById(R.id.downloadBtn).getVisibility());
    }

    @Test
    public void logoutDeclinedOrUnreachableServerKeepsUser() throws Exception {
        loginAs("anna.rossi@example.org");
        AccountActivity account = launch(AccountActivity.class, intent(AccountActivity.class));
        // Declining keeps the profile open and starts nothing.
        answerLogout(account, DialogInterface.BUTTON_NEGATIVE);
        assertNull(started(account));

        // With the server stopped, confirming logout shows the connection-error dialog instead of
        // logging out.
        ConferenceServer.stop();
        try {
            answerLogout(account, DialogInterface.BUTTON_POSITIVE);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.erroreConnessione), dialogMessage());
        } finally {
            // Restarting in finally keeps the server up for later tests even when the assertion
            // fails.
            ConferenceServer.start(8765);
        }
        assertNull(started(account));
        // The User row is still there after both attempts.
        assertEquals("1", Realm.getDefaultInstance().where(User.class).findFirst().getId());
    }
}
