/*
 * Drives the participant, business-card, messaging, notification and push screens under
 * Robolectric, logging in as seeded users and checking the views and also what ConferenceServer
 * keeps, by reopening screens or switching to the other user. Navigation is followed through the
 * shadow application's queue of started Intents: each click that starts a screen is matched by one
 * next() call, which consumes that Intent. Dialogs are read from ShadowDialog after idling the
 * main looper, so a step that shows a dialog must be followed by dialog() or answer() before its
 * result is asserted. The private helpers turn table rows into lists of names, notification titles
 * or message bubbles tagged with their side, so each assertion compares a whole list.
 */
package beready.echelon;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import backend.ConferenceServer;
import beready.echelon.activities.BusinesscardsActivity;
import beready.echelon.activities.NotificationsActivity;
import beready.echelon.activities.SplashActivity;
import beready.echelon.activities.partecipants.ListPartecipantsActivity;
import beready.echelon.activities.partecipants.PartecipantsDettaglioActivity;
import beready.echelon.activities.programma.MessagesActivity;
import beready.echelon.activities.programma.NotePopup;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Participants, their detail card (requests, like, note, contact), messages, business cards,
 * notifications and pushes, for a user logged in through the app, against the back-end stand-in.
 */
public class NetworkingTest extends AppTestBase {

    /**
     * ANNA is the user most tests log in as, IMG3 is the image address expected with participant
     * "3", and HI is the message the tests expect to find already in the conversation between ANNA
     * and participant "2" before anything is sent.
     */
    private static final String ANNA = "anna.rossi@example.org", IMG3 = "http://localhost:8765/files/img/utente-3.png",
            HI = "Hi Anna, shall we meet at the ultrasound workshop?";

    @Test
    public void participantsListSearchedAndRowOpensDetail() throws Exception {
        loginAs(ANNA);
        ListPartecipantsActivity list = launch(ListPartecipantsActivity.class);
        TableLayout table = list.findViewById(R.id.partecipants_table);
        // The logged-in user is not among her own rows, and names read surname first in
        // alphabetical order.
        assertEquals(List.of("Neri Chiara", "Romano Davide", "Verdi Luca"), texts(table, R.id.textNome));

        SearchView search = list.findViewById(R.id.search_view);
        // The query is submitted, and "ROM" matches a surname that starts "Rom", so the filter
        // ignores case; waitFor is needed because the table is refilled after setQuery returns.
        search.setQuery("ROM", true);
        waitFor(() -> texts(table, R.id.textNome).equals(List.of("Romano Davide")));
        // After filtering only one row is left, so child 0 is that participant and the detail
        // Intent must carry id "4".
        table.getChildAt(0).performClick();
        Intent detail = next(PartecipantsDettaglioActivity.class);
        assertEquals("4", detail.getStringExtra("id"));

        // A query that matches no one empties the table and shows the empty message in the error
        // label rather than a connection error.
        search.setQuery("xyz", true);
        waitFor(() -> table.getChildCount() == 0);
        assertEquals("No participants.", text(list, R.id.erroreConnessioneT));
    }

    @Test
    public void requestSentStaysPendingAndTheOtherDeclinesIt() throws Exception {
        loginAs(ANNA);
        // Participant "4" has no card exchange with ANNA, so only the send button is usable; the
        // message box, delete and accept controls stay hidden.
        PartecipantsDettaglioActivity d = detail("4", "");
        Button send = d.findViewById(R.id.btnSendRequest);
        assertTrue(send.isEnabled());
        assertFalse(shown(d, R.id.box_message) || shown(d, R.id.btnElimina) || shown(d, R.id.btnAccept));
        send.performClick();
        // The first dialog asks for confirmation; pressing its positive button makes the request
        // and brings up a second dialog with the outcome.
        assertEquals("Send a business card request?", answer(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Request sent successfully", message(dialog()));
        assertPending(d);
        // A freshly launched detail reads the state again from the server, so the pending state
        // must have been stored there, not only shown on the open screen.
        assertPending(detail("4", ""));

        // On the receiving side the request shows as accept and delete buttons instead of a send
        // button; deleting declines it, after which a new detail offers sending again.
        loginAs("davide.romano@example.org");
        d = detail("1", "");
        assertTrue(shown(d, R.id.btnAccept) && shown(d, R.id.btnDelete));
        assertFalse(shown(d, R.id.btnSendRequest));
        d.findViewById(R.id.btnDelete).performClick();
        assertFalse(shown(d, R.id.btnAccept) || shown(d, R.id.btnDelete));
        assertTrue(detail("1", "").findViewById(R.id.btnSendRequest).isEnabled());
    }

    @Test
    public void acceptedRequestConnectsAndOpensAnEmptyConversation() throws Exception {
        loginAs(ANNA);
        // Participant "3" has already sent ANNA a request, which is why the accept button is
        // there; the biography stays hidden until the two are connected.
        PartecipantsDettaglioActivity d = detail("3", IMG3);
        assertFalse(shown(d, R.id.box_bio));
        d.findViewById(R.id.btnAccept).performClick();
        assertConnected(d);
        // Reopening confirms the connection was stored, and only a connected detail shows the
        // biography and the add-to-contacts line.
        d = detail("3", IMG3);
        assertConnected(d);
        assertEquals("Second-year resident in obstetrics and gynaecology.", text(d, R.id.text_biography));
        assertEquals("Add Chiara Neri to your contacts", text(d, R.id.text_contact));

        d.findViewById(R.id.icon_message).performClick();
        Intent chat = next(MessagesActivity.class);
        // Concatenating both extras checks id and image in one assertion: "3" followed by IMG3.
        assertEquals("3" + IMG3, chat.getStringExtra("id") + chat.getStringExtra("image"));
        MessagesActivity m = openChat(chat);
        // A connection that has just been made has no messages, so the empty-conversation label
        // shows and the table has no rows.
        assertTrue(shown(m, R.id.label_nessun_messaggio));
        assertEquals(0, ((TableLayout) m.findViewById(R.id.messages_table)).getChildCount());
    }

    @Test
    public void likeAndUnlikeChangeTheCountOnTheServer() throws Exception {
        loginAs(ANNA);
        PartecipantsDettaglioActivity d = detail("2", "");
        // The count starts at "0"; one click raises it to "1" at once and a reopened detail still
        // shows "1", so the like reached the server.
        assertEquals("0", text(d, R.id.number_like));
        d.findViewById(R.id.icon_like).performClick();
        assertEquals("1", text(d, R.id.number_like));
        d = detail("2", "");
        assertEquals("1", text(d, R.id.number_like));
        // A liked icon is filled with the opaque ARGB colour 0xFFD81B60; a second click removes
        // the like and a reopened detail shows "0" again.
        assertEquals(0xFFD81B60, colour(d.findViewById(R.id.icon_like)));
        d.findViewById(R.id.icon_like).performClick();
        assertEquals("0", text(detail("2", ""), R.id.number_like));

        // Participant "3" sees ANNA with two likes, one of them her own: her click removes it and
        // the stored count drops from 2 to 1.
        loginAs("chiara.neri@example.org");
        d = detail("1", "");
        assertEquals("2", text(d, R.id.number_like));
        d.findViewById(R.id.icon_like).performClick();
        assertEquals("1", text(detail("1", ""), R.id.number_like));
    }

    @Test
    public void notePopupSavesAPrivateNoteTheDetailShows() throws Exception {
        loginAs(ANNA);
        PartecipantsDettaglioActivity d = detail("2", "");
        View icon = d.findViewById(R.id.icon_note);
        // The note icon's fill before any note is saved is kept, so that it can be compared after
        // saving and for another user.
        int plain = colour(icon);
        icon.performClick();
        Intent popup = next(NotePopup.class);
        // The popup Intent is kept and launched again further down, to show that the saved text
        // comes back when the popup reopens.
        NotePopup note = launch(NotePopup.class, popup);
        ((EditText) note.findViewById(R.id.editNote)).setText("Met at the workshop");
        note.findViewById(R.id.btn_save_note).performClick();
        // Saving recolours the icon on the detail that is already open, before the confirmation
        // dialog is answered.
        assertNotEquals(plain, colour(icon));
        assertEquals("Note saved.", answer(DialogInterface.BUTTON_POSITIVE));
        // Confirming the saved note closes the popup.
        assertTrue(note.isFinishing());

        assertNotEquals(plain, colour(detail("2", "").findViewById(R.id.icon_note)));
        note = launch(NotePopup.class, popup);
        assertEquals("Met at the workshop", text(note, R.id.editNote));
        // The note is private: another user opening ANNA's detail ("1") sees the icon in its plain
        // colour.
        loginAs("luca.verdi@example.org");
        assertEquals(plain, colour(detail("1", "").findViewById(R.id.icon_note)));
    }

    @Test
    public void contactAddedOnlyOnceWriteContactsIsGranted() throws Exception {
        loginAs(ANNA);
        PartecipantsDettaglioActivity d = detail("2", "");
        d.findViewById(R.id.icon_contact).performClick();
        // Without WRITE_CONTACTS the click shows only an explanation and nothing is inserted into
        // the contacts provider.
        assertEquals("Allow access to contacts in the app settings to add this contact.", message(dialog()));
        assertTrue(shadowOf(d.getContentResolver()).getInsertStatements().isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        d.findViewById(R.id.icon_contact).performClick();
        // With the permission granted, the click asks first, and the inserts run only after the
        // positive answer.
        assertEquals("Add this participant to your contacts?", answer(DialogInterface.BUTTON_POSITIVE));
        List<String> rows = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement s : shadowOf(d.getContentResolver()).getInsertStatements()) {
            ContentValues v = s.getContentValues();
            // Each insert is reduced to its DATA1 value, or to DATA2 when DATA1 is absent; a row
            // holding neither key gives null, as the first expected entry shows.
            rows.add(v.getAsString(v.containsKey(ContactsContract.Data.DATA1) ? ContactsContract.Data.DATA1 : ContactsContract.Data.DATA2));
        }
        assertEquals(Arrays.asList(null, "Verdi Luca", "+39 02 5550202", "luca.verdi@example.org"), rows);
        // After the inserts a VIEW Intent is started and the detail screen finishes itself.
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        assertTrue(d.isFinishing());
    }

    @Test
    public void conversationOnItsSidesRefreshedOnResumeAndASentMessageReachesTheOther() throws Exception {
        loginAs(ANNA);
        detail("2", "").findViewById(R.id.icon_message).performClick();
        // The chat is built through a controller, not launch(), so that the test can pause and
        // resume the same activity later.
        ActivityController<MessagesActivity> chat = Robolectric.buildActivity(MessagesActivity.class, next(MessagesActivity.class)).setup();
        MessagesActivity m = chat.get();
        waitFor(() -> !shown(m, R.id.spinnerMessages));
        TableLayout table = m.findViewById(R.id.messages_table);
        // Before anything is sent there is one bubble, HI, on the left as the other participant's
        // message.
        assertEquals(List.of("<" + HI), bubbles(table));
        assertFalse(shown(m, R.id.label_nessun_messaggio));

        Button send = m.findViewById(R.id.btn_send_message);
        // The send button stays disabled while the message field is empty.
        assertFalse(send.isEnabled());
        ((EditText) m.findViewById(R.id.edit_message)).setText("Yes, see you there");
        send.performClick();
        // The sent message shows at once as a second, right-aligned bubble, before any reload.
        assertEquals(">Yes, see you there", bubbles(table).get(1));
        chat.pause().resume();
        // Resuming refreshes the conversation: the new row's time changes from "Now" to the time
        // the server gives, and the row count stays 2, so the reload replaces the rows instead of
        // adding to them.
        waitFor(() -> !((TextView) table.getChildAt(1).findViewById(R.id.text_hour)).getText().toString().equals("Now"));
        assertEquals(2, table.getChildCount());

        // From participant "2"'s side the same two messages appear with their sides swapped.
        loginAs("luca.verdi@example.org");
        detail("1", "").findViewById(R.id.icon_message).performClick();
        assertEquals(List.of(">" + HI, "<Yes, see you there"),
                bubbles(openChat(next(MessagesActivity.class)).findViewById(R.id.messages_table)));
    }

    @Test
    public void stackedChatsKeepTheirParticipantAndAFailedFetchShowsNoOtherChat() throws Exception {
        loginAs(ANNA);
        detail("2", "");
        // The chat with participant "2" is started through a controller so it can be stopped and
        // later restarted below another chat.
        ActivityController<MessagesActivity> luca = Robolectric.buildActivity(MessagesActivity.class,
                intent(MessagesActivity.class).putExtra("id", "2").putExtra("image", "")).setup();
        waitFor(() -> !shown(luca.get(), R.id.spinnerMessages));
        TableLayout table = luca.get().findViewById(R.id.messages_table);
        luca.pause().stop();
        detail("3", "");
        openChat(intent(MessagesActivity.class).putExtra("id", "3").putExtra("image", ""));
        // The table is emptied by hand so that rows seen after resuming can only come from a new
        // fetch.
        table.removeAllViews();
        luca.restart().resume();
        // The one row is participant "2"'s single message, and the name label still shows that
        // participant, so the resumed chat reloads its own conversation, not the one opened last.
        waitFor(() -> table.getChildCount() == 1);
        assertEquals("Luca Verdi", text(luca.get(), R.id.label_nome));

        // With the server stopped, a new chat with participant "3" must stay empty and show no
        // rows left over from participant "2"'s conversation.
        ConferenceServer.stop();
        MessagesActivity chiara = openChat(intent(MessagesActivity.class).putExtra("id", "3").putExtra("image", ""));
        assertEquals(0, ((TableLayout) chiara.findViewById(R.id.messages_table)).getChildCount());
    }

    @Test
    public void deletedCardEndsConnectionAndRefusesMessages() throws Exception {
        loginAs(ANNA);
        PartecipantsDettaglioActivity d = detail("2", "");
        d.findViewById(R.id.icon_message).performClick();
        // The chat is opened before the card is deleted, so the send below comes from a screen
        // that still believes the two are connected.
        MessagesActivity m = openChat(next(MessagesActivity.class));
        d.findViewById(R.id.btnElimina).performClick();
        assertEquals("Delete the business card of Verdi Luca?", answer(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Business card deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(d, R.id.box_message) || shown(d, R.id.btnElimina));
        // After the deletion a fresh detail offers a new request, so the connection is gone on the
        // server as well.
        assertTrue(detail("2", "").findViewById(R.id.btnSendRequest).isEnabled());

        ((EditText) m.findViewById(R.id.edit_message)).setText("Still there?");
        m.findViewById(R.id.btn_send_message).performClick();
        // The server refuses the message: an error dialog appears and the table keeps only the one
        // earlier message.
        assertEquals("You can write only to participants who exchanged business cards with you", message(dialog()));
        assertEquals(1, ((TableLayout) m.findViewById(R.id.messages_table)).getChildCount());
    }

    @Test
    public void businessCardsPendingAndConfirmedSearchedRowOpensParticipant() throws Exception {
        loginAs(ANNA);
        BusinesscardsActivity cards = launch(BusinesscardsActivity.class);
        TableLayout pending = cards.findViewById(R.id.pending_table), confirmed = cards.findViewById(R.id.confirmed_table);
        // The pending table holds the incoming request from participant "3" and the confirmed
        // table the card exchanged with participant "2".
        assertEquals(List.of("Neri Chiara"), texts(pending, R.id.textNome));
        assertEquals(List.of("Verdi Luca"), texts(confirmed, R.id.textNome));

        ((SearchView) cards.findViewById(R.id.search_view)).setQuery("ver", false);
        // With submit false the filter still applies at once; the pending table is emptied and its
        // header label hidden.
        assertEquals(0, pending.getChildCount());
        assertFalse(shown(cards, R.id.textPending));
        confirmed.getChildAt(0).performClick();
        Intent i = next(PartecipantsDettaglioActivity.class);
        // The result equals "2" only if the image extra is the empty string, because a missing
        // extra would append "null".
        assertEquals("2", i.getStringExtra("id") + i.getStringExtra("image"));

        ((SearchView) cards.findViewById(R.id.search_view)).setQuery("", false);
        pending.getChildAt(0).performClick();
        i = next(PartecipantsDettaglioActivity.class);
        assertEquals("3", i.getStringExtra("id"));
        // A pending row starts the detail with no image extra at all.
        assertFalse(i.hasExtra("image"));

        // A person with no cards gets the message, without headers or search
        loginAs("davide.romano@example.org");
        cards = launch(BusinesscardsActivity.class);
        assertEquals("No business cards.", ((TextView) cards.findViewById(R.id.erroreConnessioneBusinesscards)).getText().toString());
        assertTrue(shown(cards, R.id.erroreConnessioneBusinesscards));
        // With no cards the search field is hidden as well as both tables' rows.
        assertFalse(shown(cards, R.id.search_view));
        assertEquals(0, ((TableLayout) cards.findViewById(R.id.confirmed_table)).getChildCount());
    }

    @Test
    public void notificationTapMarksReadAndOpensItsScreenThenAllRead() throws Exception {
        loginAs(ANNA);
        // The drawer's notifications item must start NotificationsActivity, and that same Intent
        // is used to launch it.
        Intent drawer = fromDrawer(R.id.nav_notifications);
        assertEquals(NotificationsActivity.class.getName(), drawer.getComponent().getClassName());
        NotificationsActivity n = launch(NotificationsActivity.class, drawer);
        TableLayout unread = n.findViewById(R.id.new_notifications_table), read = n.findViewById(R.id.old_notifications_table);
        // All four seeded notifications start unread, in this order, and the read table has none.
        assertEquals(List.of("New message from Luca Verdi", "Business card request", "Business card accepted", "Welcome"), titles(unread));
        assertEquals(List.of(), titles(read));
        // The empty read table still has a header row at 0, so the "No elements." row is child 1.
        assertEquals("No elements.", ((TextView) ((ViewGroup) read.getChildAt(1)).getChildAt(0)).getText().toString());

        // Tapping a message notification opens the chat with its sender and moves that
        // notification to the read table.
        row(unread, "New message from Luca Verdi").performClick();
        Intent i = next(MessagesActivity.class);
        assertEquals("2", i.getStringExtra("id"));
        assertEquals(List.of("New message from Luca Verdi"), titles(read));
        assertEquals(List.of("<" + HI), bubbles(openChat(i).findViewById(R.id.messages_table)));

        // On a request row the read button also opens the sender's detail, with IMG3, and marks
        // the row read.
        row(unread, "Business card request").findViewById(R.id.read_button_table_row_notification).performClick();
        i = next(PartecipantsDettaglioActivity.class);
        assertEquals("3" + IMG3, i.getStringExtra("id") + i.getStringExtra("image"));
        // A notification with no screen behind it starts nothing when tapped but is still marked
        // read, so only one unread row is left.
        row(unread, "Welcome").performClick();
        assertNull(next());
        assertEquals(List.of("Business card accepted"), titles(unread));

        n.findViewById(R.id.btn_set_all_read).performClick();
        // Marking all as read moves every remaining row, leaving the read table with all four.
        assertEquals("Mark all notifications as read?", answer(DialogInterface.BUTTON_POSITIVE));
        assertEquals(List.of(), titles(unread));
        assertEquals(4, titles(read).size());
    }

    @Test
    public void pushFromTheOpenConversationReopensIt() throws Exception {
        loginAs(ANNA);
        detail("2", "");
        ActivityController<MessagesActivity> chat = Robolectric.buildActivity(MessagesActivity.class,
                intent(MessagesActivity.class).putExtra("id", "2").putExtra("image", "")).setup();
        waitFor(() -> !shown(chat.get(), R.id.spinnerMessages));
        Application app = RuntimeEnvironment.getApplication();
        // The class name of the notification service extension is read from the application's
        // manifest meta-data and instantiated by reflection, so the test drives the handler the
        // app declares.
        String name = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("com.onesignal.NotificationServiceExtension");
        OneSignal.OSRemoteNotificationReceivedHandler handler = (OneSignal.OSRemoteNotificationReceivedHandler) Class.forName(name).newInstance();

        // A push about a message from participant "2", whose chat is resumed, starts that chat
        // again with FLAG_ACTIVITY_NEW_TASK, since it is started outside an activity.
        handler.remoteNotificationReceived(app, new OSNotificationReceivedEvent(push("2", "messaggio")));
        Intent i = next(MessagesActivity.class);
        assertEquals("2", i.getStringExtra("id"));
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A push from a participant whose chat is not open starts nothing.
        handler.remoteNotificationReceived(app, new OSNotificationReceivedEvent(push("3", "messaggio")));
        assertNull(next());
        // Once the chat is paused, even a push from its own participant starts nothing, so only a
        // resumed chat is reopened.
        chat.pause();
        handler.remoteNotificationReceived(app, new OSNotificationReceivedEvent(push("2", "messaggio")));
        assertNull(next());
    }

    @Test
    public void openedPushOpensItsScreen() throws Exception {
        loginAs(ANNA);
        OneSignal.OSNotificationOpenedHandler handler = OneSignal.getNotificationOpenedHandler();
        // Opening a message push starts the chat with its sender, which loads the seeded
        // conversation.
        handler.notificationOpened(new OSNotificationOpenedResult(push("2", "messaggio")));
        Intent i = next(MessagesActivity.class);
        assertEquals("2", i.getStringExtra("id"));
        assertEquals(List.of("<" + HI), bubbles(openChat(i).findViewById(R.id.messages_table)));

        // A business-card push opens the sender's detail with IMG3, which shows the accept button
        // for the pending request.
        handler.notificationOpened(new OSNotificationOpenedResult(push("3", "business card")));
        i = next(PartecipantsDettaglioActivity.class);
        assertEquals(IMG3, i.getStringExtra("image"));
        assertTrue(shown(launch(PartecipantsDettaglioActivity.class, i), R.id.btnAccept));

        // A sender that the server does not know sends the app back to SplashActivity.
        handler.notificationOpened(new OSNotificationOpenedResult(push("99", "messaggio")));
        next(SplashActivity.class);
    }

    private static Intent next() {
        // getNextStartedActivity removes the Intent it returns from the queue and gives null when
        // nothing was started, which is what assertNull(next()) checks.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent next(Class<?> screen) {
        Intent i = next();
        // Fails with a NullPointerException rather than an assertion error when nothing was
        // started.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    private static PartecipantsDettaglioActivity detail(String id, String image) {
        // Both extras are always set; the tests pass "" for the image when they do not care about
        // it.
        return launch(PartecipantsDettaglioActivity.class, intent(PartecipantsDettaglioActivity.class).putExtra("id", id).putExtra("image", image));
    }

    private static MessagesActivity openChat(Intent intent) throws Exception {
        MessagesActivity m = launch(MessagesActivity.class, intent);
        // The conversation counts as loaded once the spinner is hidden; assertions made earlier
        // could see an empty table.
        waitFor(() -> !shown(m, R.id.spinnerMessages));
        return m;
    }

    private static OSNotification push(String from, String type) throws Exception {
        // The JSON carries the sender id under "idMittente" and the type under "tipologia"; the
        // tests use "messaggio" and "business card" as types.
        return new OSNotification(new JSONObject().put("idMittente", from).put("tipologia", type));
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so work that clicks post there has finished
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }


    private static AlertDialog dialog() {
        // Idling first lets a dialog shown from a posted task exist before the latest one is read.
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of the latest dialog and returns its message. */
    private static String answer(int button) {
        AlertDialog d = dialog();
        String text = message(d);
        d.getButton(button).performClick();
        // Idling after the click lets what the button triggers, such as a follow-up dialog or the
        // screen finishing, happen before the caller asserts.
        idle();
        return text;
    }

    private static boolean shown(Activity a, int id) {
        // A view that is absent from the layout makes this throw instead of returning false.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int colour(View v) {
        // Assumes a GradientDrawable background and returns the default colour of its
        // ColorStateList.
        return ((GradientDrawable) v.getBackground()).getColor().getDefaultColor();
    }

    private static void assertPending(PartecipantsDettaglioActivity d) {
        // Pending means the send button is disabled and relabelled, and messaging is not yet
        // offered.
        Button send = d.findViewById(R.id.btnSendRequest);
        assertFalse(send.isEnabled());
        assertEquals("Request sent", send.getText().toString());
        assertFalse(shown(d, R.id.box_message));
    }

    private static void assertConnected(PartecipantsDettaglioActivity d) {
        // Connected means biography, messaging, contact and delete are shown, while the box_info
        // section is hidden.
        assertTrue(shown(d, R.id.box_bio) && shown(d, R.id.box_message) && shown(d, R.id.box_contact) && shown(d, R.id.btnElimina));
        assertFalse(shown(d, R.id.box_info));
    }

    /** The texts of view id in the rows of a table (rows without it, such as headers, are skipped). */
    private static List<String> texts(TableLayout table, int id) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            TextView t = table.getChildAt(i).findViewById(id);
            if (t != null) list.add(t.getText().toString());
        }
        return list;
    }

    /** Each message as "<text" (the other's, left) or ">text" (mine, right). */
    private static List<String> bubbles(TableLayout table) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            TextView t = table.getChildAt(i).findViewById(R.id.textMessage);
            // The END bit of the text's gravity marks a message as the user's own; any other
            // gravity counts as the other participant's.
            list.add(((t.getGravity() & Gravity.END) == Gravity.END ? ">" : "<") + t.getText());
        }
        return list;
    }

    private static List<String> titles(TableLayout table) {
        return texts(table, R.id.title_table_row_notification);
    }

    private static View row(TableLayout table, String title) {
        // Child 0 is the header row, which lacks a title view and so is skipped by titles(); the
        // title at index i is therefore child i + 1, so a list of four titles maps index 3 to
        // child 4.
        return table.getChildAt(titles(table).indexOf(title) + 1);
    }
}
