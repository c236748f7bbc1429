/*
 * Walks the sponsor, partner, point-of-interest, map and past-event screens under Robolectric,
 * reading their content from ConferenceServer, which some tests rewrite with ConferenceServer.edit
 * before launching. Each list holds one TableLayout per type, whose first child is a header, so
 * row index 1 is the first item in that type. Past-event tests go through openPastEvent, which
 * waits until the programme screen is built, as tabs, an empty message or an error, before the
 * static list fragments psf and pof are read. The helpers at the end gather header texts and
 * adapter items into lists, so assertions compare the whole order at once.
 */
package beready.echelon;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SearchView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import backend.ConferenceServer;
import beready.echelon.activities.ListSupportersActivity;
import beready.echelon.activities.SupportersDettaglioActivity;
import beready.echelon.activities.partners.ListPartnersActivity;
import beready.echelon.activities.poi.ListPoiActivity;
import beready.echelon.activities.poi.PoiDettaglioActivity;
import beready.echelon.activities.poi.PoiMapsActivity;
import beready.echelon.activities.programmastorico.InterventoStoricoActivity;
import beready.echelon.activities.programmastorico.ListPastEventsActivity;
import beready.echelon.activities.programmastorico.ProgrammaStoricoActivity;
import beready.echelon.activities.programmastorico.SessioneStoricoActivity;
import beready.echelon.activities.programmastorico.SpeakersDettaglioStoricoActivity;
import beready.echelon.model.Poi;
import beready.echelon.model.SupporterElemento;
import beready.echelon.views.TableLayoutSimpleHeader;
import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sponsors, partners, points of interest, the map and past events, each from the app's own start
 * against the back-end stand-in.
 */
public class PlacesTest extends AppTestBase {

    @Test
    public void sponsorsByTypeWithLogoAndRowOpensLink() {
        // Launching with the drawer's Intent also checks that the drawer item leads to this
        // screen.
        ListSupportersActivity list = launch(ListSupportersActivity.class, fromDrawer(R.id.nav_supporters));
        ViewGroup container = list.findViewById(R.id.container_supporters);
        // One table per sponsor type, in the order shown.
        assertEquals(List.of("Gold sponsor", "Silver sponsor"), headers(container));
        TableLayout gold = (TableLayout) container.getChildAt(0);
        assertEquals("MedImaging", text(gold.getChildAt(1), R.id.textNome));
        ImageView logo = gold.getChildAt(1).findViewById(R.id.imgFotoSupporters);
        assertEquals(View.VISIBLE, logo.getVisibility());
        // The logo is downloaded after the screen is built, so the test waits until a bitmap has
        // been set.
        waitFor(() -> logo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) logo.getDrawable()).getBitmap() != null);
        // A sponsor without a logo address gets no download
        assertNull(((ImageView) ((ViewGroup) container.getChildAt(1)).getChildAt(2).findViewById(R.id.imgFotoSupporters)).getDrawable());

        gold.getChildAt(1).performClick();
        // Tapping a sponsor row starts a VIEW Intent on the sponsor's website instead of a detail
        // screen.
        Intent link = started(list);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://medimaging.example", link.getDataString());
    }

    @Test
    public void sponsorDetailShowsNameLogoAndNote() {
        launch(ListSupportersActivity.class);
        // The query below reads the sponsor from the default Realm, which this test fills only by
        // launching the list first.
        SupporterElemento sponsor = Realm.getDefaultInstance().where(SupporterElemento.class).equalTo("nome", "Pharma Uno").findFirst();
        SupportersDettaglioActivity detail = launch(SupportersDettaglioActivity.class, SupportersDettaglioActivity.newIntent(RuntimeEnvironment.getApplication(), sponsor));
        assertEquals("Pharma Uno", text(detail.getWindow().getDecorView(), R.id.textNome));
        // trim() drops whitespace around the biography, so only its text is compared.
        assertEquals("Hormone therapies.", text(detail.getWindow().getDecorView(), R.id.textBiography).trim());
        ImageView logo = detail.findViewById(R.id.imgfoto);
        waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void emptyListsShowTheirMessage() {
        // Every section is emptied on the server before any list is launched, so each screen
        // receives an empty array.
        for (String section : new String[]{"supporters", "partners", "poi"}) ConferenceServer.edit(section, "[]");
        ListSupportersActivity sponsors = launch(ListSupportersActivity.class);
        assertEquals(0, ((ViewGroup) sponsors.findViewById(R.id.container_supporters)).getChildCount());
        assertEquals(sponsors.getString(R.string.no_supporters), text(sponsors.getWindow().getDecorView(), R.id.erroreConnessioneSupporters));
        ListPartnersActivity partners = launch(ListPartnersActivity.class);
        assertEquals(0, ((ViewGroup) partners.findViewById(R.id.container_partners)).getChildCount());
        assertEquals(partners.getString(R.string.no_partners), text(partners.getWindow().getDecorView(), R.id.erroreConnessionePartners));
        ListPoiActivity poi = launch(ListPoiActivity.class);
        // The points-of-interest container is hidden altogether, whereas the other two containers
        // are simply left without children.
        assertEquals(View.GONE, poi.findViewById(R.id.container_poi).getVisibility());
        assertEquals(poi.getString(R.string.no_poi), text(poi.getWindow().getDecorView(), R.id.errorConness));
    }

    @Test
    public void partnersByTypeAndRowOpensLink() {
        ListPartnersActivity list = launch(ListPartnersActivity.class, fromDrawer(R.id.nav_partners));
        ViewGroup container = list.findViewById(R.id.container_partners);
        assertEquals(List.of("Scientific societies", "Media partner"), headers(container));
        // The second table is the second type; its child 1 is the first row under that header.
        View row = ((ViewGroup) container.getChildAt(1)).getChildAt(1);
        assertEquals("Women's Health Journal", text(row, R.id.textNomePartner));
        row.performClick();
        assertEquals("http://whj.example", started(list).getDataString());
    }

    @Test
    public void poiByTypeRowOpensDetailWithWebsiteAndMapLinks() {
        ListPoiActivity list = launch(ListPoiActivity.class, fromDrawer(R.id.nav_poi));
        ViewGroup container = list.findViewById(R.id.container_poi);
        // The tables are added after the screen is up, so the test waits for both type tables.
        waitFor(() -> container.getChildCount() == 2);
        assertTrue(container.getChildAt(0) instanceof TableLayoutSimpleHeader);
        assertEquals(List.of("Hotels", "Restaurants"), headers(container));
        // Built again from a search result, the list holds only its tables
        list.updateDataFromSearch(list.realm.where(Poi.class).equalTo("tipologia", "Hotels").findAll());
        assertEquals(List.of("Hotels"), headers(container));
        // Rebuilding from all points brings back both tables, so child 1 is again the second
        // type's table.
        list.updateDataFromSearch(list.realm.where(Poi.class).findAll());
        ((ViewGroup) container.getChildAt(1)).getChildAt(1).performClick();
        Intent open = started(list);
        assertEquals(PoiDettaglioActivity.class.getName(), open.getComponent().getClassName());

        PoiDettaglioActivity detail = launch(PoiDettaglioActivity.class, open);
        View root = detail.getWindow().getDecorView();
        assertEquals("Trattoria da Mario", text(root, R.id.text_nomeLuogo));
        assertEquals("Piazza Navona 3, Rome", text(root, R.id.text_indirizzoLuogo));
        // Latitude is shown as the text the server sent, not as a formatted number.
        assertEquals("41.8992", text(root, R.id.text_latitudineLuogo));
        detail.findViewById(R.id.textWebsite).performClick();
        assertEquals("http://damario.example", started(detail).getDataString());
        detail.findViewById(R.id.textMap).performClick();
        // The map link is path_maps followed by "latitude,longitude" taken from the element.
        assertEquals(detail.getString(R.string.path_maps) + "41.8992,12.4731", started(detail).getDataString());

        // An address no element has: the links open nothing
        detail = launch(PoiDettaglioActivity.class, intent(PoiDettaglioActivity.class).putExtra("indirizzo", "Via Nessuna 1"));
        detail.findViewById(R.id.textWebsite).performClick();
        detail.findViewById(R.id.textMap).performClick();
        assertNull(started(detail));
    }

    @Test
    public void poiListOpensWhileTheServerIsSlow() throws Exception {
        launch(ListPoiActivity.class);
        // The first launch runs against the normal server; the second runs while silentBackEnd
        // holds a socket open, and the launch must return before it is closed.
        try (ServerSocket silent = silentBackEnd()) {
            launch(ListPoiActivity.class);
            // The screen is up while the back end is still silent
            assertFalse(silent.isClosed());
        }
    }

    @Test
    public void mapShowsMarkerAtTheGivenPoint() {
        Intent intent = intent(PoiMapsActivity.class).putExtra("latitudine", "41.9009").putExtra("longitudine", "12.4940").putExtra("name", "Hotel Centrale");
        PoiMapsActivity maps = launch(PoiMapsActivity.class, intent);
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        MarkerOptions marker = map[0].getMarkers().get(0);
        assertEquals(1, map[0].getMarkers().size());
        assertEquals("Hotel Centrale", marker.getTitle());
        assertEquals(41.9009, marker.getPosition().latitude, 0);
        assertEquals(12.4940, marker.getPosition().longitude, 0);
        assertEquals(41.9009, map[0].getCameraTarget().latitude, 0);
        // The zoom is expected to be exactly 18, and the camera to be centred on the marker.
        assertEquals(18f, map[0].getCameraZoom(), 0);
    }

    @Test
    public void pastEventsListIsTheBackEndsAndAFailedReplyKeepsTheStoredOne() {
        // The server's past events are replaced by a single event with one day, holding one
        // session in one room.
        ConferenceServer.edit("eventiPassati", "{\"40\": {\"titolo\": \"Pelvic Floor Days\", \"dataInizio\": \"05/05/2025\", "
                + "\"dataFine\": \"06/05/2025\", \"programma\": [{\"dataInizio\": \"05-05-2025\", \"sessioni\": [{\"descrizione\": "
                + "\"Pessaries\", \"aula\": \"Hall B\", \"orarioSessione\": \"09:00-10:00\", \"noIntervento\": \"2\", \"interventi\": []}]}]}}");
        ListPastEventsActivity events = launch(ListPastEventsActivity.class);
        TableLayout table = (TableLayout) ((ViewGroup) events.findViewById(R.id.container_past_events)).getChildAt(0);
        // Two children: the header row and the single event.
        assertEquals(2, table.getChildCount());
        assertEquals("Pelvic Floor Days", text(table.getChildAt(1), R.id.textNomeEvent));
        assertEquals("05/05/2025 - 06/05/2025", text(table.getChildAt(1), R.id.textEvent_data));
        ProgrammaStoricoActivity programme = openPastEvent(1);
        assertEquals("05-05-2025", text(programme.getWindow().getDecorView(), R.id.text_programma_data));
        // The by-room tab lists the room name and then its session.
        assertEquals(List.of("Hall B", "Pessaries"), rows(ProgrammaStoricoActivity.psf.getListAdapter()));

        // The back end refuses an unknown event code: the stored list stays
        Intent unknown = intent(ListPastEventsActivity.class).putExtra("link", RuntimeEnvironment.getApplication().getString(R.string.path_indirizzo) + "eventiPassati/codice/99");
        table = (TableLayout) ((ViewGroup) launch(ListPastEventsActivity.class, unknown).findViewById(R.id.container_past_events)).getChildAt(0);
        assertEquals("Pelvic Floor Days", text(table.getChildAt(1), R.id.textNomeEvent));
    }

    @Test
    public void pastEventProgrammeByRoomAndTimeThenSessionTalkAndSpeaker() {
        ProgrammaStoricoActivity programme = openPastEvent(1);
        assertEquals("18-03-2019", text(programme.getWindow().getDecorView(), R.id.text_programma_data));
        // The seeded first event has a single day, so both day arrows are hidden.
        assertEquals(View.INVISIBLE, programme.findViewById(R.id.button_prev).getVisibility());
        assertEquals(View.INVISIBLE, programme.findViewById(R.id.button_next).getVisibility());
        // By room, the tab lists the room and then its sessions; by time, each time slot precedes
        // its session.
        assertEquals(List.of("Main hall", "Devices in the clinic", "Keynote"), rows(ProgrammaStoricoActivity.psf.getListAdapter()));
        assertEquals(List.of("10:00-11:30", "Devices in the clinic", "12:00-12:45", "Keynote"), rows(ProgrammaStoricoActivity.pof.getListAdapter()));

        // Position 1 is the first session under the room row.
        ProgrammaStoricoActivity.psf.onListItemClick(ProgrammaStoricoActivity.psf.getListView(), null, 1, 1);
        SessioneStoricoActivity session = launch(SessioneStoricoActivity.class, started(programme));
        // Any "Prof. " title prefix is removed, so only the moderator's name is compared.
        assertEquals("Sara Galli", text(session.getWindow().getDecorView(), R.id.text_sessione_moderatori).replace("Prof. ", ""));
        TableLayout talks = session.findViewById(R.id.table_interventi);
        // The talks table holds its header and one talk, which is child 1.
        assertEquals(2, talks.getChildCount());
        talks.getChildAt(1).performClick();
        Intent open = started(session);

        // Logging in before the talk opens shows that the question link stays hidden for past
        // talks even for a logged-in user.
        loginAs("anna.rossi@example.org");
        InterventoStoricoActivity talk = launch(InterventoStoricoActivity.class, open);
        View root = talk.getWindow().getDecorView();
        assertEquals("Remote fetal monitoring", text(root, R.id.text_intervento_titolo));
        assertEquals("Main hall", text(root, R.id.text_intervento_aula));
        assertEquals("18-03-2019", text(root, R.id.text_intervento_data));
        // A past talk is never saved or seen: it shows the unsaved and unseen labels
        assertEquals("Save to agenda", text(root, R.id.textSaved));
        assertEquals("Mark as seen", text(root, R.id.textSeen));
        // Past talks offer no question link, even to a logged-in user
        assertEquals(View.GONE, talk.findViewById(R.id.textQuestion).getVisibility());
        ((TableLayout) talk.findViewById(R.id.speakers_intervento_table)).getChildAt(0).performClick();

        SpeakersDettaglioStoricoActivity speaker = launch(SpeakersDettaglioStoricoActivity.class, started(talk));
        assertEquals("Conti Elena", text(speaker.getWindow().getDecorView(), R.id.textNome));
        assertEquals("Specialist in gynaecological ultrasound, Turin.", text(speaker.getWindow().getDecorView(), R.id.textBiography).trim());
    }

    @Test
    public void pastProgrammeSearchFindsTalksAndSpeakersAndCloses() {
        ProgrammaStoricoActivity programme = openPastEvent(2);
        SearchView search = programme.findViewById(R.id.search_view_programma);
        search.setQuery("budget", true);
        // In the second event, "budget" finds one session; "ZZZ" finds nothing and leaves the
        // adapter empty.
        assertEquals(List.of("Funding clinical research"), rows(ProgrammaStoricoActivity.psf.getListAdapter()));
        search.setQuery("ZZZ", true);
        assertEquals(0, ProgrammaStoricoActivity.psf.getListAdapter().getCount());
        search.setQuery("", false);
        // Clearing the query without submitting restores the full by-room list.
        assertEquals(List.of("Room 1", "Funding clinical research"), rows(ProgrammaStoricoActivity.psf.getListAdapter()));

        programme = openPastEvent(1);
        search = programme.findViewById(R.id.search_view_programma);
        search.setQuery("lodi", true);
        // In the by-time tab the search result lists only the matching sessions, without their
        // time rows.
        assertEquals(List.of("Devices in the clinic", "Keynote"), rows(ProgrammaStoricoActivity.pof.getListAdapter()));
        ProgrammaStoricoActivity.pof.onListItemClick(ProgrammaStoricoActivity.pof.getListView(), null, 1, 1);
        Intent talk = started(programme);
        assertEquals(InterventoStoricoActivity.class.getName(), talk.getComponent().getClassName());
        // Tapping a result starts InterventoStoricoActivity with the talk's id, not the session
        // screen.
        assertEquals("1503", talk.getStringExtra("idIntervento"));
    }

    @Test
    public void pastProgrammeSearchReachesTheShownTabsAfterRecreation() {
        ListPastEventsActivity events = launch(ListPastEventsActivity.class);
        ((TableLayout) ((ViewGroup) events.findViewById(R.id.container_past_events)).getChildAt(0)).getChildAt(2).performClick();
        ActivityController<ProgrammaStoricoActivity> controller = Robolectric.buildActivity(ProgrammaStoricoActivity.class, started(events)).setup();
        waitFor(() -> loaded(controller.get()));
        // After recreation the fragment manager holds new fragment instances, and the loop below
        // checks that the search reaches every one of them.
        controller.recreate();
        ProgrammaStoricoActivity programme = controller.get();
        waitFor(() -> loaded(programme));
        shadowOf(Looper.getMainLooper()).idle();
        ((SearchView) programme.findViewById(R.id.search_view_programma)).setQuery("budget", true);
        for (Fragment shown : programme.getSupportFragmentManager().getFragments())
            assertEquals(List.of("Funding clinical research"), rows(((ListFragment) shown).getListAdapter()));
    }

    @Test
    public void pastProgrammeDaysWrapAroundAndEmptyProgrammeShowsMessage() throws Exception {
        // The "\\A" delimiter makes next() return the whole seed resource as one string.
        String seed = new Scanner(ConferenceServer.class.getResourceAsStream("seed.json"), "UTF-8").useDelimiter("\\A").next();
        JSONObject events = new JSONObject(seed).getJSONObject("eventiPassati");
        JSONArray days = events.getJSONObject("15").getJSONArray("programma");
        // The second day is a copy of the first with a different date and a renamed keynote, so
        // the two days can be told apart.
        JSONObject second = new JSONObject(days.getJSONObject(0).toString().replace("18-03-2019", "19-03-2019").replace("Keynote", "Closing keynote"));
        days.put(second);
        // Event "12" gets an empty programme; the assertions further down reach event "15" as row
        // 1 and event "12" as row 2.
        events.getJSONObject("12").put("programma", new JSONArray());
        ConferenceServer.edit("eventiPassati", events.toString());
        ProgrammaStoricoActivity programme = openPastEvent(1);
        View prev = programme.findViewById(R.id.button_prev), next = programme.findViewById(R.id.button_next);
        assertEquals(View.INVISIBLE, prev.getVisibility());
        next.performClick();
        assertEquals("19-03-2019", text(programme.getWindow().getDecorView(), R.id.text_programma_data));
        assertEquals("Closing keynote", rows(ProgrammaStoricoActivity.psf.getListAdapter()).get(2));
        assertEquals(View.VISIBLE, prev.getVisibility());
        // On the last day the next arrow is hidden and the previous arrow shown.
        assertEquals(View.INVISIBLE, next.getVisibility());
        prev.performClick();
        prev.performClick();
        // From day 2, the first press goes to day 1 and the second wraps round to the last day, so
        // the second day's date shows again even though the arrow was hidden on day 1.
        assertEquals("19-03-2019", text(programme.getWindow().getDecorView(), R.id.text_programma_data));

        programme = openPastEvent(2);
        // An event without a programme shows the no-elements message and hides the tabs.
        assertEquals(View.VISIBLE, programme.findViewById(R.id.noElements).getVisibility());
        assertEquals(View.INVISIBLE, programme.findViewById(R.id.tabs).getVisibility());
    }

    /** Opens the past events list and taps the given row (1 = first event). */
    private static ProgrammaStoricoActivity openPastEvent(int row) {
        ListPastEventsActivity events = launch(ListPastEventsActivity.class);
        TableLayout table = (TableLayout) ((ViewGroup) events.findViewById(R.id.container_past_events)).getChildAt(0);
        table.getChildAt(row).performClick();
        ProgrammaStoricoActivity programme = launch(ProgrammaStoricoActivity.class, started(events));
        waitFor(() -> loaded(programme));
        // Idling lets the pending fragment work finish, so psf and pof hold the tabs of this
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return programme;
    }

    /** The past programme screen has been built from the back end's reply (its tabs, or a message). */
    private static boolean loaded(ProgrammaStoricoActivity programme) {
        return ((ViewPager) programme.findViewById(R.id.viewpager)).getAdapter() != null
                || programme.findViewById(R.id.noElements).getVisibility() == View.VISIBLE
                || programme.findViewById(R.id.errorConnection).getVisibility() == View.VISIBLE;
    }

    private static List<String> headers(ViewGroup container) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++)
            list.add(text(container.getChildAt(i), R.id.textView_tablelayout_simple_header));
        return list;
    }

    private static List<String> rows(ListAdapter adapter) {
        List<String> list = new ArrayList<>();
        // Items are compared through toString(), which gives the room, time or session text shown
        // in the list.
        for (int i = 0; i < adapter.getCount(); i++) list.add(adapter.getItem(i).toString());
        return list;
    }

    private static String text(View root, int id) {
        // Searches the whole subtree under root, so a row or a decor view can be given as well as
        // a screen.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

}
