/*
 * Drives the programme, session, talk, agenda and speaker screens under Robolectric: each test
 * launches an activity with a prepared intent, lets the main looper or an image load finish, then
 * reads views, list adapters, Realm rows and the intent the activity started. The two programme
 * tabs are reached through ProgrammaActivity's companion getters, so rows and click act on
 * whichever fragments the activity last registered, compared as adapter item strings. Several
 * tests change the served data with ConferenceServer.edit or stop it, so the edit has to come
 * before the launch that should see it. Talk actions that need a user are preceded by loginAs;
 * without it each raises a login dialog instead.
 */
package beready.echelon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.google.android.material.tabs.TabLayout;

import backend.ConferenceServer;
import beready.echelon.activities.AbstractActivity;
import beready.echelon.activities.AgendaActivity;
import beready.echelon.activities.programma.InterventoActivity;
import beready.echelon.activities.programma.ProgrammaActivity;
import beready.echelon.activities.programma.SessioneActivity;
import beready.echelon.activities.speakers.ListSpeakersActivity;
import beready.echelon.activities.speakers.SpeakersDettaglioActivity;
import beready.echelon.activities.televoto.TelevotoTastierinoActivity;
import beready.echelon.model.Intervento;
import beready.echelon.model.Programma;
import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Programme (both tabs, days, search), session, talk, abstract, agenda and speakers, each from the
 * drawer or the screen that starts it, against the back-end stand-in.
 */
public class ProgrammeTest extends AppTestBase {

    /**
     * Room tab rows of the first day in adapter order: each room header is followed by the
     * sessions held in it, so index 0 and 4 are headers and the rest are session titles.
     */
    private static final List<String> DAY1_ROOMS = Arrays.asList("Sala Azzurra", "Opening ceremony", "Endometriosis today",
            "Lunch break", "Sala Verde", "Ultrasound workshop");

    @Test
    public void programmeShowsDayByRoomAndTimeAndRowsOpenSessionOrTalk() {
        // Opened as if from the drawer item; idle runs the posted work that fills the date label
        // and both tabs before they are read.
        ProgrammaActivity programme = launch(ProgrammaActivity.class, fromDrawer(R.id.nav_programma));
        idle();
        assertEquals("12-03-2026", text(programme, R.id.text_programma_data));
        TabLayout tabs = programme.findViewById(R.id.tabs);
        assertEquals("Rooms", tabs.getTabAt(0).getText().toString());
        assertEquals("Time", tabs.getTabAt(1).getText().toString());
        // The time tab groups the same sessions by slot instead: the 09:30-11:00 slot holds two
        // sessions from different rooms, so it lists two titles under one header.
        assertEquals(DAY1_ROOMS, rows(rooms()));
        assertEquals(Arrays.asList("09:00-09:30", "Opening ceremony", "09:30-11:00", "Endometriosis today", "Ultrasound workshop",
                "13:00-14:00", "Lunch break"), rows(times()));
        // Row 4 of the time tab is the workshop; its description view carries the room, the detail
        // the time grouping would otherwise lose.
        View timeRow = times().getListAdapter().getView(4, null, null);
        assertEquals("Sala Verde", ((TextView) timeRow.findViewById(R.id.description)).getText().toString());
        // a recycled row shows only its own category and image: none for the opening ceremony
        ListAdapter adapter = rooms().getListAdapter();
        // The row 2 view is built first and handed back as convertView for row 1, so whatever row
        // 2 set must be reset; probe is a separate row 2 view whose image loads asynchronously.
        View opening = adapter.getView(1, adapter.getView(2, null, null), null), probe = adapter.getView(2, null, null);
        ImageView image = opening.findViewById(R.id.categoriaImage), loaded = probe.findViewById(R.id.categoriaImage);
        // Waiting until the probe's bitmap arrives shows the load has finished, so a null image on
        // the recycled opening row means it was cleared, not still pending.
        waitFor(() -> loaded.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, opening.findViewById(R.id.categoria).getVisibility());
        assertNull(image.getDrawable());
        // Reusing the loaded row 2 view for row 1 must drop the bitmap it already holds.
        adapter.getView(1, probe, null);
        assertNull(loaded.getDrawable());

        // A session row starts SessioneActivity keyed only by its description, while the opening
        // ceremony row in the time tab starts InterventoActivity for talk 101 with room and day
        // attached.
        click(rooms(), 2);
        Intent session = started(programme);
        assertEquals(SessioneActivity.class.getName(), session.getComponent().getClassName());
        assertEquals("Endometriosis today", session.getStringExtra("descrizioneIntervento"));
        click(times(), 1);
        Intent talk = started(programme);
        assertEquals(InterventoActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals("101", talk.getStringExtra("idIntervento"));
        assertEquals("Sala Azzurra", talk.getStringExtra("sala"));
        assertEquals("12-03-2026", talk.getStringExtra("giorno"));
        // Row 0 is a room header and row 3 the lunch break; started returning null shows neither
        // click launched anything.
        click(rooms(), 0);
        click(rooms(), 3);
        assertNull("a room header and a break open nothing", started(programme));
    }

    @Test
    public void programmeDaysGoBothWaysAndWrap() {
        ProgrammaActivity programme = launch(ProgrammaActivity.class, fromDrawer(R.id.nav_programma));
        idle();
        // On the first day prev is invisible; on the last day next is invisible.
        View prev = programme.findViewById(R.id.button_prev), next = programme.findViewById(R.id.button_next);
        assertEquals(View.INVISIBLE, prev.getVisibility());
        next.performClick();
        idle();
        assertEquals("13-03-2026", text(programme, R.id.text_programma_data));
        assertEquals(Arrays.asList("Sala Azzurra", "HPV and cervical screening", "Closing lecture", "Sala Verde", "Menopause round table"),
                rows(rooms()));
        assertEquals(View.VISIBLE, prev.getVisibility());
        assertEquals(View.INVISIBLE, next.getVisibility());
        // performClick ignores visibility, so this reaches the hidden next button and shows that
        // stepping past the last day wraps to the first, and prev from the first wraps to the
        // last.
        next.performClick();
        idle();
        assertEquals("12-03-2026", text(programme, R.id.text_programma_data));
        prev.performClick();
        idle();
        assertEquals("13-03-2026", text(programme, R.id.text_programma_data));
        // On day two the time tab puts the closing lecture at row 4.
        assertEquals("Closing lecture", rows(times()).get(4));
    }

    @Test
    public void searchRefreshesBothTabsFollowsTheDayAndShowsNoElements() {
        ProgrammaActivity programme = launch(ProgrammaActivity.class, fromDrawer(R.id.nav_programma));
        idle();
        SearchView search = programme.findViewById(R.id.search_view_programma);
        // Submitting the query filters both tabs at once; on the first day a single session
        // matches and the room header above it is dropped.
        search.setQuery("ferri", true);
        assertEquals(Arrays.asList("Endometriosis today"), rows(rooms()));
        assertEquals(Arrays.asList("Endometriosis today"), rows(times()));

        // Robolectric filters at once, so the day change then reloads the whole day; searching again filters it.
        programme.findViewById(R.id.button_next).performClick();
        search.setQuery("ferri", true);
        // The same query on day two keeps two sessions, again without room headers.
        assertEquals(Arrays.asList("HPV and cervical screening", "Closing lecture"), rows(rooms()));

        // With no match both adapters are empty and the list fragment shows its android.R.id.empty
        // view with the no-elements text.
        search.setQuery("no such talk", true);
        assertTrue(rows(rooms()).isEmpty() && rows(times()).isEmpty());
        TextView empty = rooms().getView().findViewById(android.R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No elements.", empty.getText().toString());

        // Clearing the query without submitting restores the full day two room list: five rows,
        // starting with a room header.
        search.setQuery("", false);
        assertEquals("Sala Azzurra", rows(rooms()).get(0));
        assertEquals(5, rows(rooms()).size());
    }

    @Test
    public void searchReachesTheShownTabsAfterRecreation() {
        // After recreate the activity builds new fragments, so the loop checks every fragment in
        // the new fragment manager rather than the companion getters, proving the search reaches
        // the tabs actually on screen.
        ActivityController<ProgrammaActivity> controller = Robolectric.buildActivity(ProgrammaActivity.class, fromDrawer(R.id.nav_programma)).setup();
        idle();
        controller.recreate();
        idle();
        ((SearchView) controller.get().findViewById(R.id.search_view_programma)).setQuery("ferri", true);
        for (Fragment shown : controller.get().getSupportFragmentManager().getFragments())
            assertEquals(Arrays.asList("Endometriosis today"), rows((ListFragment) shown));
    }

    @Test
    public void programmeShowsNoElementsForAnEmptyProgrammeAndConnectionErrorWithoutOne() {
        // An empty programme array is a valid answer: noElements shows, the connection error stays
        // hidden and the pager is only made invisible.
        ConferenceServer.edit("programma", "[]");
        ProgrammaActivity empty = launch(ProgrammaActivity.class, fromDrawer(R.id.nav_programma));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noElements).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.errorConnection).getVisibility());
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.viewpager).getVisibility());

        // A first start offline: nothing stored, nothing kept in memory, no back end.
        ConferenceServer.stop();
        // Clearing the static programme and its JSON removes the in-memory copy, so the launch
        // below can only rely on storage or the stopped server.
        Programma.setProgramma(null);
        Programma.setJson(null);
        ProgrammaActivity offline = launch(ProgrammaActivity.class);
        // With neither, the connection error is shown and day navigation is hidden.
        assertEquals(View.VISIBLE, offline.findViewById(R.id.errorConnection).getVisibility());
        assertEquals(View.INVISIBLE, offline.findViewById(R.id.button_next).getVisibility());
    }

    @Test
    public void sessionShowsItsDataAndTalksAndATalkOpens() {
        // Only the description is passed; room, day, time and moderators are looked up from the
        // stored programme.
        Intent intent = intent(SessioneActivity.class).putExtra("descrizioneIntervento", "Endometriosis today");
        SessioneActivity session = launch(SessioneActivity.class, intent);
        assertEquals("Sala Azzurra", text(session, R.id.text_sessione_aula));
        assertEquals("12-03-2026", text(session, R.id.text_sessione_giorno));
        assertEquals("09:30-11:00", text(session, R.id.text_sessione_data));
        assertEquals("Endometriosis today", text(session, R.id.text_sessione_descrizione));
        assertEquals("Prof. Sara Galli", text(session, R.id.text_sessione_moderatori));
        TableLayout talks = session.findViewById(R.id.table_interventi);
        // One table row per talk of the session; the third row's speaker text joins several names
        // with a comma and a space.
        assertEquals(3, talks.getChildCount());
        assertEquals("Luigi Moretti, Marco Ferri", text(talks.getChildAt(2), R.id.text_intervento_relatore));
        // Tapping the first row opens talk 102 and forwards the session's moderators, room and day
        // as extras.
        talks.getChildAt(0).performClick();
        Intent talk = started(session);
        assertEquals(InterventoActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals("102", talk.getStringExtra("idIntervento"));
        assertEquals("Prof. Sara Galli", talk.getStringExtra("moderatoriSessione"));
        assertEquals("Sala Azzurra", talk.getStringExtra("sala"));
        assertEquals("12-03-2026", talk.getStringExtra("giorno"));
    }

    @Test
    public void talkShowsDataLinksSavesMarksSeenAndRates() {
        // Saving, marking seen, rating and the vote and question links all require a logged-in
        // user.
        loginAs("anna.rossi@example.org");
        InterventoActivity talk = launch(InterventoActivity.class, talkIntent("102"));
        assertEquals("Deep endometriosis: imaging first", text(talk, R.id.text_intervento_titolo));
        assertEquals("09:30-10:00", text(talk, R.id.text_intervento_orario));
        assertEquals("Sala Azzurra", text(talk, R.id.text_intervento_aula));
        assertEquals("Prof. Sara Galli", text(talk, R.id.text_intervento_moderatori));
        TableLayout speakers = talk.findViewById(R.id.speakers_intervento_table);
        assertEquals(1, speakers.getChildCount());
        // Speaker rows show surname before first name; tapping one passes the speaker id.
        assertEquals("Ferri Marco", text(speakers.getChildAt(0), R.id.textNome));
        speakers.getChildAt(0).performClick();
        assertEquals("r2", started(talk).getStringExtra("id"));

        assertEquals("Save to agenda", text(talk, R.id.textSaved));
        // The heart image and the seen text each toggle their flag, switching both the coloured
        // drawable and the label wording.
        talk.findViewById(R.id.imageSaved).performClick();
        talk.findViewById(R.id.textSeen).performClick();
        assertEquals(R.drawable.heart_color, resId(((ImageView) talk.findViewById(R.id.imageSaved)).getDrawable()));
        assertEquals(R.drawable.eye_color, resId(((ImageView) talk.findViewById(R.id.imageSeen)).getDrawable()));
        assertEquals("Remove from agenda", text(talk, R.id.textSaved));
        assertEquals("Mark as not seen", text(talk, R.id.textSeen));
        // Every stored row with this talk id is checked, not only the first, so each copy must
        // carry both flags.
        for (Intervento i : Realm.getDefaultInstance().where(Intervento.class).equalTo("idIntervento", "102").findAll())
            assertTrue(i.isSaved() && i.isSeen());

        // A tap on star 4 fills the stars up to it and leaves star 5 empty.
        talk.findViewById(R.id.buttonStella4).performClick();
        assertEquals(R.drawable.stella_piena, resId(talk.findViewById(R.id.buttonStella4).getBackground()));
        assertEquals(R.drawable.stella_vuota, resId(talk.findViewById(R.id.buttonStella5).getBackground()));

        talk.findViewById(R.id.textTelevoto).performClick();
        assertEquals(TelevotoTastierinoActivity.class.getName(), started(talk).getComponent().getClassName());
        talk.findViewById(R.id.imageQuestion).performClick();
        assertEquals("1", started(talk).getStringExtra("idAskQuestion"));
        talk.findViewById(R.id.textAbstract).performClick();
        // The abstract intent is launched directly so its text can be read from AbstractActivity.
        Intent abstrac = started(talk);
        AbstractActivity page = launch(AbstractActivity.class, abstrac);
        assertEquals("Transvaginal ultrasound and MRI in the work-up of deep endometriosis.", text(page, R.id.infoGeneraliLabel).trim());

        // A fresh screen for the same talk must restore the rating, which arrives asynchronously,
        // and the saved state.
        InterventoActivity again = launch(InterventoActivity.class, talkIntent("102"));
        waitFor(() -> resId(again.findViewById(R.id.buttonStella4).getBackground()) == R.drawable.stella_piena);
        assertEquals(R.drawable.heart_color, resId(((ImageView) again.findViewById(R.id.imageSaved)).getDrawable()));
    }

    @Test
    public void talkActionsNeedLoginAndLinksShowOnlyWhenTheTalkHasThem() {
        // Not logged in: each of the five controls must open a new dialog, checked by
        // assertNotSame against the previous latest dialog, and each dialog is dismissed before
        // the next tap.
        InterventoActivity talk = launch(InterventoActivity.class, talkIntent("102"));
        for (int id : new int[]{R.id.buttonStella3, R.id.imageSaved, R.id.imageSeen, R.id.imageTelevoto, R.id.textQuestion}) {
            Dialog before = ShadowDialog.getLatestDialog();
            talk.findViewById(id).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotSame(before, dialog);
            assertEquals("Please log in to use this feature.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.dismiss();
        }
        // The refused taps started nothing, left star 3 empty and stored no saved flag.
        assertNull(started(talk));
        assertEquals(R.drawable.stella_vuota, resId(talk.findViewById(R.id.buttonStella3).getBackground()));
        assertFalse(Realm.getDefaultInstance().where(Intervento.class).equalTo("idIntervento", "102").findFirst().isSaved());

        // Talk 101 has no vote, question or abstract data, so those three parts are hidden with
        // GONE.
        InterventoActivity plain = launch(InterventoActivity.class, talkIntent("101"));
        assertEquals(View.GONE, plain.findViewById(R.id.containerTelevoto).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.containerQuestion).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.textAbstract).getVisibility());
    }

    @Test
    public void agendaShowsSavedTalksOfTheDayAndNoElementsOtherwise() {
        loginAs("luca.verdi@example.org");
        // Saving talk 104 through its label puts it in this user's agenda before the agenda opens.
        launch(InterventoActivity.class, talkIntent("104")).findViewById(R.id.textSaved).performClick();
        AgendaActivity agenda = launch(AgendaActivity.class, fromDrawer(R.id.nav_agenda));
        assertEquals("12-03-2026", text(agenda, R.id.text_programma_data));
        TableLayout table = agenda.findViewById(R.id.table_interventi_agenda);
        assertEquals(1, table.getChildCount());
        assertEquals("Fertility after surgery", text(table.getChildAt(0), R.id.text_titolo_agenda));
        assertEquals("Luigi Moretti, Marco Ferri, Sara Galli", text(table.getChildAt(0), R.id.text_relatore_agenda));
        assertEquals(View.GONE, agenda.findViewById(R.id.text_no_element).getVisibility());

        // The same table instance is refilled for the next day, which has no saved talk, so it
        // empties and the no-element text appears.
        agenda.findViewById(R.id.button_next).performClick();
        assertEquals("13-03-2026", text(agenda, R.id.text_programma_data));
        assertEquals(0, table.getChildCount());
        assertEquals(View.VISIBLE, agenda.findViewById(R.id.text_no_element).getVisibility());
        // Next from the last day wraps back to the first, where the saved talk returns and its row
        // opens it with room and day.
        agenda.findViewById(R.id.button_next).performClick();
        assertEquals("12-03-2026", text(agenda, R.id.text_programma_data));
        table.getChildAt(0).performClick();
        Intent talk = started(agenda);
        assertEquals("104", talk.getStringExtra("idIntervento"));
        assertEquals("Sala Azzurra", talk.getStringExtra("sala"));
        assertEquals("12-03-2026", talk.getStringExtra("giorno"));
    }

    @Test
    public void speakersAreRefreshedSortedSearchedAndOpenTheirDetailAndTalks() throws Exception {
        // The served speakers get one surname changed to one that sorts first; seeing it at the
        // top proves the list was downloaded again and sorted by surname.
        ConferenceServer.edit("relatori", new org.json.JSONObject(seed()).getJSONObject("relatori").toString()
                .replace("\"Moretti\"", "\"Amato\""));
        ListSpeakersActivity list = launch(ListSpeakersActivity.class, fromDrawer(R.id.nav_speakers));
        TableLayout table = list.findViewById(R.id.speakers_table);
        assertEquals(Arrays.asList("Amato Luigi", "Bianchi Giulia", "Conti Elena", "Ferri Marco", "Galli Sara", "Greco Paolo"),
                speakerRows(table));

        ((SearchView) list.findViewById(R.id.search_view)).setQuery("FER", true);
        assertEquals(Arrays.asList("Ferri Marco"), speakerRows(table));
        table.getChildAt(0).performClick();
        SpeakersDettaglioActivity detail = launch(SpeakersDettaglioActivity.class, started(list));
        assertEquals("Ferri Marco", text(detail, R.id.textNome));
        assertEquals("Dr.", text(detail, R.id.textTitolo));
        assertEquals("Head of gynaecological surgery, Milan.", text(detail, R.id.textBiography).trim());
        ImageView photo = detail.findViewById(R.id.imgfoto);
        // The speaker photo loads asynchronously, so the test waits for a bitmap before going on.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        TableLayout talks = detail.findViewById(R.id.table_interventi);
        // Talks from both days are listed for this speaker, each time prefixed with its day.
        assertEquals(4, talks.getChildCount());
        assertEquals(View.GONE, detail.findViewById(R.id.text_no_interventi).getVisibility());
        assertEquals("Deep endometriosis: imaging first", text(talks.getChildAt(0), R.id.text_intervento_titolo));
        assertEquals("12-03-2026 09:30-10:00", text(talks.getChildAt(0), R.id.text_intervento_orario));
        // Row 3 is the speaker's day two talk, 205; its intent carries that day and the talk
        // screen resolves its title.
        talks.getChildAt(3).performClick();
        Intent talk = started(detail);
        assertEquals("205", talk.getStringExtra("idIntervento"));
        assertEquals("13-03-2026", talk.getStringExtra("giorno"));
        assertEquals("The future of gynaecological surgery", text(launch(InterventoActivity.class, talk), R.id.text_intervento_titolo));

        // A talk added on the back end reaches the refreshed speakers before the stored programme holds its day.
        ConferenceServer.edit("programma", new org.json.JSONObject(seed()).getJSONArray("programma").put(new org.json.JSONObject(
                "{dataInizio: '14-03-2026', sessioni: [{descrizione: 'Late session', aula: 'Sala Verde', orarioSessione: '09:00-10:00',"
                        + " noIntervento: '0', interventi: [{idIntervento: '301', titolo: 'Late talk', orario: '09:00-09:30', relatori: ['r2']}]}]}")).toString());
        // Launching the speaker list fetches the speakers again, so the detail screen now lists
        // the late talk as its fifth row.
        launch(ListSpeakersActivity.class);
        detail = launch(SpeakersDettaglioActivity.class, intent(SpeakersDettaglioActivity.class).putExtra("id", "r2"));
        talks = detail.findViewById(R.id.table_interventi);
        assertEquals("09:00-09:30", text(talks.getChildAt(4), R.id.text_intervento_orario));
        talks.getChildAt(4).performClick();
        // The stored programme has no entry for that third day, so the talk intent is sent without
        // a day.
        assertNull(started(detail).getStringExtra("giorno"));
    }

    /**
     * Builds the extras a session row sends when opening a talk, so the talk screen can show room,
     * day and moderators without a session.
     */
    private static Intent talkIntent(String id) {
        return intent(InterventoActivity.class).putExtra("idIntervento", id).putExtra("moderatoriSessione", "Prof. Sara Galli")
                .putExtra("sala", "Sala Azzurra").putExtra("giorno", "12-03-2026");
    }

    /**
     * Robolectric queues main looper work instead of running it at once; idle runs everything
     * queued so far.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }


    /**
     * Reads the room tab fragment held statically by ProgrammaActivity, i.e. the one the most
     * recent activity registered.
     */
    private static ListFragment rooms() {
        return ProgrammaActivity.Companion.getPsf();
    }

    /**
     * Same for the time tab fragment.
     */
    private static ListFragment times() {
        return ProgrammaActivity.Companion.getPof();
    }

    /**
     * Each adapter item's toString is taken as the row text, so header and session rows compare as
     * plain strings.
     */
    private static List<String> rows(ListFragment fragment) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = fragment.getListAdapter();
        for (int i = 0; i < adapter.getCount(); i++) rows.add(adapter.getItem(i).toString());
        return rows;
    }

    /**
     * Builds a row view for the position and performs the item click with that position as id,
     * which is what the list's click listener receives.
     */
    private static void click(ListFragment fragment, int position) {
        ListView list = fragment.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Collects the name text of every speaker row in table order.
     */
    private static List<String> speakerRows(TableLayout table) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) rows.add(text(table.getChildAt(i), R.id.textNome));
        return rows;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads back, through the Robolectric shadow, which drawable resource the drawable was made
     * from, so tests can tell filled and empty icons apart.
     */
    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Reads the whole seed.json resource beside ConferenceServer in one token, since the \A
     * delimiter only matches at the start of input.
     */
    private static String seed() {
        return new java.util.Scanner(ConferenceServer.class.getResourceAsStream("seed.json"), "UTF-8").useDelimiter("\\A").next();
    }
}
