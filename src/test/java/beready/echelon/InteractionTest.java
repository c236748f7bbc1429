/*
 * Drives televoto, questions to the speakers and the survey for users logged in through the app's
 * own login screen, against the ConferenceServer on port 8765. A local fromDrawer overload checks
 * which screen a drawer item starts and then launches it with that intent. idleFor moves the main
 * looper's clock forward so that replies hidden or buttons re-enabled after a delay can be
 * checked, and assertShown checks a reply's visibility, text and colour together.
 * ConferenceServer.received shows what the app posted, and comparing it before and after an action
 * proves that nothing was sent.
 */
package beready.echelon;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;


import backend.ConferenceServer;
import beready.echelon.activities.HomeActivity;
import beready.echelon.activities.SurveyActivity;
import beready.echelon.activities.askquestion.AskQuestionActivity;
import beready.echelon.activities.askquestion.ListQuestionsActivity;
import beready.echelon.activities.programma.InterventoActivity;
import beready.echelon.activities.televoto.ListTelevotoActivity;
import beready.echelon.activities.televoto.TelevotoTastierinoActivity;
import beready.echelon.utils.Variabili;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live interaction for a logged-in user: televoto (list and keypad), questions to the speakers
 * (list and send) and the survey, against the back-end stand-in.
 */
public class InteractionTest extends AppTestBase {

    /** Picks a drawer item on Home and launches the screen it starts. */
    private static Activity fromDrawer(int item, Class<? extends Activity> expected) {
        // Calls the base class's one-argument fromDrawer; the overloads differ only in arity.
        Intent next = fromDrawer(item);
        // Failing here shows the drawer item led to a different screen before any launch is tried.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return launch(expected, next);
    }

    private static void idleFor(long ms) {
        // Advances Robolectric's paused main looper by ms, running every runnable posted with a
        // delay up to that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int color(int id) {
        // Resolves a colour resource to its ARGB value so it can be compared with
        // getCurrentTextColor.
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    private static void assertShown(TextView text, String message, int colour) {
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(message, text.getText().toString());
        assertEquals(color(colour), text.getCurrentTextColor());
    }

    @Test
    public void televotoRowOpensKeypadAndKeySendsVote() {
        loginAs("anna.rossi@example.org");
        Activity list = fromDrawer(R.id.nav_televoto, ListTelevotoActivity.class);
        TableLayout table = list.findViewById(R.id.televoti_table);
        // The server's televoto list yields three rows; the first is checked field by field.
        assertEquals(3, table.getChildCount());
        View row = table.getChildAt(0);
        assertEquals("Deep endometriosis: imaging first", ((TextView) row.findViewById(R.id.textIntervento)).getText().toString());
        assertEquals("Sala Azzurra", ((TextView) row.findViewById(R.id.textAula)).getText().toString());
        row.performClick();
        Intent keypad = started(list);
        assertEquals(TelevotoTastierinoActivity.class.getName(), keypad.getComponent().getClassName());
        // The row's poll id travels to the keypad as the idQuestionario extra.
        assertEquals("1", keypad.getStringExtra("idQuestionario"));

        Activity keys = launch(TelevotoTastierinoActivity.class, keypad);
        TextView reply = keys.findViewById(R.id.textResponse);
        keys.findViewById(R.id.button3).performClick();
        assertShown(reply, "Vote registered: answer 3", R.color.black);
        // The reply stays shown for less than 1500 ms and is then hidden as INVISIBLE.
        idleFor(1500);
        assertEquals(View.INVISIBLE, reply.getVisibility());

        keys.findViewById(R.id.button2).performClick();
        // A second key in the same poll is refused and shown in redError.
        assertShown(reply, "You have already voted in this poll", R.color.redError);
    }

    @Test
    public void talkTelevotoLinkNeedsLoginAndServerRefusesKeyOutOfRange() {
        // Clearing the stored user makes the talk screen anonymous, so its televoto link shows a
        // dialog and starts nothing.
        Variabili.utente = null;
        Intent talk = intent(InterventoActivity.class).putExtra("idIntervento", "106");
        Activity anonymous = launch(InterventoActivity.class, talk);
        anonymous.findViewById(R.id.textTelevoto).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(started(anonymous));

        loginAs("luca.verdi@example.org");
        Activity screen = launch(InterventoActivity.class, talk);
        screen.findViewById(R.id.textTelevoto).performClick();
        Intent keypad = started(screen);
        // Talk 106 leads to poll "2".
        assertEquals("2", keypad.getStringExtra("idQuestionario"));
        Activity keys = launch(TelevotoTastierinoActivity.class, keypad);
        // Key 9 lies outside this poll's answers, and the refusal text comes back shown in
        // redError.
        keys.findViewById(R.id.button9).performClick();
        assertShown((TextView) keys.findViewById(R.id.textResponse), "Please choose an answer from 1 to 3", R.color.redError);
    }

    @Test
    public void questionFromDrawerReachesServer() {
        loginAs("anna.rossi@example.org");
        Activity list = fromDrawer(R.id.nav_ask_question, ListQuestionsActivity.class);
        TableLayout table = list.findViewById(R.id.partecipants_table);
        // The list loads in the background, so the test waits until all five rows are in the
        // table.
        waitFor(() -> table.getChildCount() == 5);
        assertEquals(5, table.getChildCount());
        table.getChildAt(1).performClick();
        Intent ask = started(list);
        // The second row carries the idAskQuestion "2" that is sent with the question.
        assertEquals("2", ask.getStringExtra("idAskQuestion"));

        Activity screen = launch(AskQuestionActivity.class, ask);
        EditText question = screen.findViewById(R.id.questionText);
        Button send = screen.findViewById(R.id.ButtonQuestion);
        question.setText("Is MRI needed before surgery?");
        send.performClick();
        assertShown((TextView) screen.findViewById(R.id.textResponse), "Your question has been sent to the speaker", R.color.green);
        // Send stays disabled while the confirmation shows.
        assertFalse(send.isEnabled());
        assertTrue(ConferenceServer.received().contains("\"domanda\":\"Is MRI needed before surgery?\""));
        // The posted JSON must hold the question id next to the logged-in user's idAnagrafica.
        assertTrue(ConferenceServer.received().contains("\"idAskQuestion\":\"2\",\"idAnagrafica\":\"1\""));
        // After 3000 ms the field is cleared and send is enabled again.
        idleFor(3000);
        assertEquals("", question.getText().toString());
        assertTrue(send.isEnabled());
    }

    @Test
    public void questionListOpensWhileTheServerIsSlow() throws Exception {
        // The first launch runs while the server answers; then silentBackEnd holds the port
        // without replying and closes it after ten seconds.
        launch(ListQuestionsActivity.class);
        try (ServerSocket silent = silentBackEnd()) {
            launch(ListQuestionsActivity.class);
            // The screen is up while the back end is still silent
            assertFalse(silent.isClosed());
        }
    }

    @Test
    public void emptyQuestionIsNotSentAndRefusedOneIsKept() {
        loginAs("chiara.neri@example.org");
        // The nav_questionari item also leads to the question list.
        Activity list = fromDrawer(R.id.nav_questionari, ListQuestionsActivity.class);
        TableLayout table = list.findViewById(R.id.partecipants_table);
        waitFor(() -> table.getChildCount() > 0);
        table.getChildAt(0).performClick();
        Activity screen = launch(AskQuestionActivity.class, started(list));
        TextView reply = screen.findViewById(R.id.textResponse);
        EditText question = screen.findViewById(R.id.questionText);
        String before = ConferenceServer.received();
        screen.findViewById(R.id.ButtonQuestion).performClick();
        assertShown(reply, "La domanda non può essere vuota.", R.color.redError);
        // An empty question is refused on the screen and posts nothing.
        assertEquals(before, ConferenceServer.received());

        question.setText("   ");
        screen.findViewById(R.id.ButtonQuestion).performClick();
        // A question of spaces only gets a different refusal message.
        assertShown(reply, "Please write your question", R.color.redError);
        idleFor(3000);
        // A refused question is not cleared after the delay, and send stays enabled.
        assertEquals("   ", question.getText().toString());
        assertTrue(screen.findViewById(R.id.ButtonQuestion).isEnabled());
        assertEquals(before, ConferenceServer.received());
    }

    @Test
    public void surveyAnsweredOneQuestionAtATimeThenHome() throws Exception {
        loginAs("davide.romano@example.org");
        Activity survey = launch(SurveyActivity.class);
        Button next = survey.findViewById(R.id.ButtonQuestion), finish = survey.findViewById(R.id.ButtonFinish);
        assertEquals("Congress evaluation", ((TextView) survey.findViewById(R.id.nomeSurvey)).getText().toString());
        TextView question = survey.findViewById(R.id.text_domanda);
        assertEquals("How would you rate the scientific programme?", question.getText().toString());
        RadioGroup group = survey.findViewById(R.id.Group_Radio);
        // The first question offers four choices, and Next stays disabled until one is picked.
        assertEquals(4, group.getChildCount());
        assertFalse(next.isEnabled());
        group.getChildAt(1).performClick();
        assertTrue(next.isEnabled());
        // The enabled label is drawn in colorPrimary, so the button is not filled with it
        assertNotEquals(next.getCurrentTextColor(), next.getBackgroundTintList().getColorForState(next.getDrawableState(), 0));
        next.performClick();

        assertEquals("Rank these sessions from the most to the least useful", question.getText().toString());
        View reset = survey.findViewById(R.id.ButtonReset);
        assertEquals(View.VISIBLE, reset.getVisibility());
        // Ticking only rows 2 and 0 leaves the ranking incomplete, so Next stays disabled.
        rank(group, 2, 0);
        assertFalse(next.isEnabled());
        // Reset unticks the boxes and clears the rank labels.
        reset.performClick();
        assertFalse(box(group, 2).isChecked());
        assertEquals("", ((TextView) ((ViewGroup) group.getChildAt(2)).getChildAt(0)).getText().toString());
        rank(group, 2, 0, 1);
        // Rows take their rank in click order, so row 2, clicked first, shows "1".
        assertEquals("1", ((TextView) ((ViewGroup) group.getChildAt(2)).getChildAt(0)).getText().toString());
        assertTrue(next.isEnabled());
        next.performClick();

        assertEquals("What should the next edition improve?", question.getText().toString());
        // On the last question Next is GONE and Finish takes its place.
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, finish.getVisibility());
        ((EditText) survey.findViewById(R.id.questionText)).setText("More workshops");
        ConferenceServer.stop();
        finish.performClick();
        Dialog failed = ShadowDialog.getLatestDialog();
        // With the server stopped, Finish shows the connection-error dialog and stays enabled for
        // a retry.
        assertEquals(survey.getString(R.string.erroreConnessione), ((TextView) failed.findViewById(android.R.id.message)).getText().toString());
        failed.dismiss();
        assertTrue(finish.isEnabled());
        ConferenceServer.start(8765);
        finish.performClick();
        String got = ConferenceServer.received();
        // The -1 limit keeps trailing empty pieces, so the number of pieces minus one counts every
        // "idDomanda": one per answered question.
        assertEquals(3, got.split("idDomanda", -1).length - 1);
        assertTrue(got.contains("\"idRisposta\":\"2\""));
        // A ranking is sent as answer ids joined by semicolons in rank order.
        assertTrue(got.contains("\"idRisposta\":\"7;5;6\""));
        assertTrue(got.contains("\"testoRisposta\":\"More workshops\""));

        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Thank you for answering the survey", ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) result).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the button's queued work, which then starts Home.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), started(survey).getComponent().getClassName());
    }

    @Test
    public void surveyMissingOnServerHidesControls() {
        loginAs("anna.rossi@example.org");
        // With no survey served, the screen shows surveyNoElements and hides the question and its
        // Next button.
        ConferenceServer.edit("survey", "[]");
        Activity survey = launch(SurveyActivity.class);
        TextView error = survey.findViewById(R.id.textErrore);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(survey.getString(R.string.surveyNoElements), error.getText().toString());
        assertEquals(View.GONE, survey.findViewById(R.id.ButtonQuestion).getVisibility());
        assertEquals(View.GONE, survey.findViewById(R.id.text_domanda).getVisibility());
    }

    private static CheckBox box(RadioGroup group, int row) {
        // Each group child is a row whose child 0 is the rank label and child 1 the CheckBox.
        return (CheckBox) ((ViewGroup) group.getChildAt(row)).getChildAt(1);
    }

    private static void rank(RadioGroup group, int... rows) {
        // Boxes are clicked in the order given, which sets their ranks.
        for (int row : rows) box(group, row).performClick();
    }
}
