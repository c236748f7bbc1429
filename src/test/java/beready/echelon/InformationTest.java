/*
 * Checks the information screens end to end against the ConferenceServer that the base class runs
 * on port 8765. Each test opens a screen either through Home's drawer (open) or directly (launch),
 * waits with loaded until the page text or its error label shows, and then asserts on views,
 * started intents or dialogs. ConferenceServer.edit changes a served list between launches to show
 * when the app fetches again, and stop takes the server away to reach the error paths. fetch reads
 * back over HTTP a URL the app produced, to confirm the server really serves that content.
 */
package beready.echelon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import backend.ConferenceServer;
import beready.echelon.activities.AbstractOnlineActivity;
import beready.echelon.activities.AttestatoActivity;
import beready.echelon.activities.InfoGeneraliActivity;
import beready.echelon.activities.InfoScientificheActivity;
import beready.echelon.activities.ListMeetingsActivity;
import beready.echelon.activities.LoginActivity;
import beready.echelon.activities.NewsActivity;
import beready.echelon.activities.SlidesActivity;
import beready.echelon.activities.SocialActivity;
import beready.echelon.activities.VideoActivity;
import beready.echelon.activities.ePosterActivity;
import beready.echelon.model.InfoGenerali;
import beready.echelon.model.UpdateDates;
import io.realm.Realm;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * General and scientific information, meetings, abstract book, certificate, social links and the
 * four WebView pages, against the back-end stand-in.
 */
public class InformationTest extends AppTestBase {

    @Test
    public void generalInfoIsStoredAndFetchedAgainOnlyWhenServerDateIsNewer() throws Exception {
        // The first load must also store an UpdateDates row keyed "infoGenerali", which later
        // launches compare with the server's dates.
        InfoGeneraliActivity info = loaded(open(R.id.nav_info_general));
        assertTrue(text(info, R.id.infoGeneraliLabel).contains("Centro Congressi"));
        Realm db = Realm.getDefaultInstance();
        assertNotNull(db.where(UpdateDates.class).equalTo("funzione", "infoGenerali").findFirst());

        // Changing the stored text behind the app's back shows that the next launch reads the
        // database and not the server while nothing on the server has changed.
        db.executeTransaction(r -> db.where(InfoGenerali.class).findFirst().setInformazioniGenerali("kept locally"));
        assertEquals("kept locally", text(loaded(launch(InfoGeneraliActivity.class)), R.id.infoGeneraliLabel));

        // After the served copy is edited, the next launch shows the served text over the local
        // change; trim allows for whitespace around the rendered paragraph.
        ConferenceServer.edit("infoGenerali", "[{\"informazioniGenerali\": \"<p>Venue moved to Hall B</p>\"}]");
        assertEquals("Venue moved to Hall B", text(loaded(launch(InfoGeneraliActivity.class)), R.id.infoGeneraliLabel).trim());
    }

    @Test
    public void infoPagesAreFetchedAgainWhenTheirServerDateIsMissingOrUnreadable() {
        // Both pages are loaded once so that they are stored before the server's lists change
        // below.
        loaded(launch(InfoGeneraliActivity.class));
        loaded(launch(InfoScientificheActivity.class));
        ConferenceServer.edit("infoGenerali", "[{\"informazioniGenerali\": \"<p>Venue moved to Hall B</p>\"}]");
        ConferenceServer.edit("infoScientifiche", "[{\"informazioniScientifiche\": \"<p>Board renewed</p>\"}]");
        // The update-date list now holds one row, for infoGenerali, whose date is written with
        // slashes, and no row at all for infoScientifiche, yet the test expects both pages to be
        // fetched again.
        ConferenceServer.edit("updateDates", "[{\"funzione\": \"infoGenerali\", \"dataUpdate\": \"12/03/2026\"}]");
        assertEquals("Venue moved to Hall B", text(loaded(launch(InfoGeneraliActivity.class)), R.id.infoGeneraliLabel).trim());
        assertEquals("Board renewed", text(loaded(launch(InfoScientificheActivity.class)), R.id.infoGeneraliLabel).trim());
    }

    @Test
    public void scientificInfoFromDrawerShowsServerPage() throws Exception {
        InfoScientificheActivity info = loaded(open(R.id.nav_info_scientifiche));
        assertTrue(text(info, R.id.infoGeneraliLabel).contains("CME credits"));
        // A page that loaded its text must not also show the error label.
        assertEquals(View.GONE, info.findViewById(R.id.errorInfoGLabel).getVisibility());
    }

    @Test
    public void meetingsPageIsShownAndKeptApartFromScientificInfo() {
        ListMeetingsActivity meetings = loaded(launch(ListMeetingsActivity.class));
        assertTrue(text(meetings, R.id.infoGeneraliLabel).contains("Young gynaecologists' forum"));
        // The scientific page reuses the infoGeneraliLabel id, so this checks it shows its own
        // content and not the meetings page.
        assertTrue(text(loaded(launch(InfoScientificheActivity.class)), R.id.infoGeneraliLabel).contains("CME credits"));
        // The server's update list has no row for the meetings, so they are asked for again
        ConferenceServer.edit("meetings", "[{\"informazioniScientifiche\": \"<p>Forum moved to Sala Blu</p>\"}]");
        assertEquals("Forum moved to Sala Blu", text(loaded(launch(ListMeetingsActivity.class)), R.id.infoGeneraliLabel).trim());
        // The meetings row uses the informazioniScientifiche key, yet refreshing the meetings must
        // leave the scientific page's own text untouched.
        assertTrue(text(loaded(launch(InfoScientificheActivity.class)), R.id.infoGeneraliLabel).contains("CME credits"));
    }

    @Test
    public void pagesWithoutElementsShowTheirNoElementsLabel() throws Exception {
        // Every one of the three lists is served empty, so each screen takes its "no elements"
        // path.
        for (String s : new String[]{"infoGenerali", "infoScientifiche", "meetings"}) ConferenceServer.edit(s, "[]");
        Activity[] screens = {loaded(launch(InfoGeneraliActivity.class)), loaded(launch(InfoScientificheActivity.class)), loaded(launch(ListMeetingsActivity.class))};
        // Paired with screens by index: the meetings screen uses the televotiNoElements string,
        // not one of its own name.
        int[] labels = {R.string.infoNoElements, R.string.infoSNoElements, R.string.televotiNoElements};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i].getString(labels[i]), text(screens[i], R.id.errorInfoGLabel));
            // The text label is hidden as INVISIBLE, not GONE, so it keeps its place in the
            // layout.
            assertEquals(View.INVISIBLE, screens[i].findViewById(R.id.infoGeneraliLabel).getVisibility());
        }
    }

    @Test
    public void withoutServerInfoAndCertificateShowConnectionError() throws Exception {
        // Login still reaches the server, which is stopped only afterwards, so the screens below
        // take the connection-error path.
        loginAs("luca.verdi@example.org");
        ConferenceServer.stop();
        InfoGeneraliActivity info = loaded(launch(InfoGeneraliActivity.class));
        assertEquals(info.getString(R.string.erroreConnessione), text(info, R.id.errorInfoGLabel));
        // The certificate screen is not passed through loaded, so its error view must be visible
        // as soon as setup returns.
        AttestatoActivity cert = launch(AttestatoActivity.class);
        assertEquals(View.VISIBLE, cert.findViewById(R.id.error_connessione).getVisibility());
        assertEquals(View.INVISIBLE, cert.findViewById(R.id.downloadBtn).getVisibility());
    }

    @Test
    public void abstractBookShowsViewerAndDrawerIconOpensPdf() throws Exception {
        AbstractOnlineActivity book = open(R.id.nav_abstract);
        String pdf = "http://docs-host.example/file/32/libro-abstract.pdf";
        // The web view embeds the PDF in an online viewer, with the PDF address appended unencoded
        // as the url parameter.
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=" + pdf,
                shadowOf((WebView) book.findViewById(R.id.webview)).getLastLoadedUrl());
        View icon = book.findViewById(R.id.img_download_abstract);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        Intent view = started(book);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(pdf, view.getDataString());
        // Reading the first bytes confirms that the address the icon opens is served as a real PDF
        // file.
        assertTrue(fetch(pdf).startsWith("%PDF"));

        book.onNavigationItemSelected(((NavigationView) book.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_home));
        // Leaving the screen through the drawer's Home item hides the download icon again.
        assertEquals(View.INVISIBLE, icon.getVisibility());
    }

    @Test
    public void availableCertificateOpensServedFileAndIsKept() throws Exception {
        loginAs("anna.rossi@example.org");
        AttestatoActivity cert = open(R.id.nav_attestato);
        assertEquals(cert.getString(R.string.attestato_available_description), text(cert, R.id.text_description));
        cert.findViewById(R.id.downloadBtn).performClick();
        Intent view = started(cert);
        assertEquals("application/pdf", view.getType());
        // The intent's data is the server path built from the user's certificate; fetching it
        // below shows the file carries the user's name.
        assertEquals("http://localhost:8765/files/attestato/1/attestato.pdf", view.getDataString());
        assertTrue(fetch(view.getDataString()).contains("Anna Rossi"));

        // With the server's list emptied, a fresh launch still offers the download, so an
        // available certificate is kept locally.
        ConferenceServer.edit("attestati", "[]");
        cert = launch(AttestatoActivity.class);
        assertEquals(View.VISIBLE, cert.findViewById(R.id.downloadBtn).getVisibility());
        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // can take the intent, which drives the screen into its app-required dialog.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        cert.findViewById(R.id.downloadBtn).performClick();
        assertAppRequired(cert);
    }

    @Test
    public void certificateNotYetAvailableIsAskedAgainOnNextOpen() throws Exception {
        loginAs("luca.verdi@example.org");
        AttestatoActivity cert = open(R.id.nav_attestato);
        assertEquals(cert.getString(R.string.attestato_notavailable_description), text(cert, R.id.text_description));
        // The button is hidden as INVISIBLE while no certificate is available.
        assertEquals(View.INVISIBLE, cert.findViewById(R.id.downloadBtn).getVisibility());

        // Once the served list gains entries, a fresh launch shows the button, so "not available"
        // is not kept between launches.
        ConferenceServer.edit("attestati", "[\"1\", \"2\"]");
        cert = launch(AttestatoActivity.class);
        assertEquals(View.VISIBLE, cert.findViewById(R.id.downloadBtn).getVisibility());
    }

    @Test
    public void socialLinksOpenTheirAddresses() throws Exception {
        SocialActivity social = open(R.id.nav_social);
        // Each row holds the image id, the text id and the string with the address both must open.
        int[][] links = {{R.id.imageViewFacebook, R.id.textViewFacebook, R.string.path_facebook},
                {R.id.imageViewTwitter, R.id.textViewTwitter, R.string.path_twitter},
                {R.id.imageViewInstagram, R.id.textViewInstagram, R.string.path_instragram},
                {R.id.imageViewLinkedin, R.id.textViewLinkedin, R.string.path_linkedin},
                {R.id.imageViewYoutube, R.id.textViewYoutube, R.string.path_youtube},
                {R.id.imageViewWebsite, R.id.textViewWebsite, R.string.path_website}};
        for (int[] link : links)
            for (int i = 0; i < 2; i++) {
                social.findViewById(link[i]).performClick();
                Intent view = started(social);
                assertEquals(Intent.ACTION_VIEW, view.getAction());
                assertEquals(social.getString(link[2]), view.getDataString());
            }
        assertTrue(fetch(social.getString(R.string.path_website)).contains("Congress website"));

        // No activity can now take the browser intent, so the click must end in a toast that
        // mentions a browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        social.findViewById(R.id.imageViewFacebook).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("browser"));
    }

    @Test
    public void webPagesLoadTheirPageFromServer() throws Exception {
        // Each row holds the screen class, its web view id, the URL it must load and the heading
        // that page carries; the last two screens share the webViewPoster id.
        Object[][] pages = {{NewsActivity.class, R.id.webViewNews, "http://localhost:8765/web/news", "News"},
                {SlidesActivity.class, R.id.webViewSlides, "http://localhost:8765/web/abstract/codice/32", "Abstract book"},
                {VideoActivity.class, R.id.webViewPoster, "http://localhost:8765/web/welcome/codice/32", "Welcome"},
                {ePosterActivity.class, R.id.webViewPoster, "http://localhost:8765/web/eposter", "E-posters"}};
        for (Object[] page : pages) {
            @SuppressWarnings("unchecked")
            Activity screen = launch((Class<Activity>) page[0]);
            String url = shadowOf((WebView) screen.findViewById((Integer) page[1])).getLastLoadedUrl();
            assertEquals(page[2], url);
            assertTrue(fetch(url).contains("<h2>" + page[3] + "</h2>"));
        }
    }

    @Test
    public void webPagesAreHiddenOnlyWhenThePageItselfFailsToLoad() {
        // Each row holds the screen, its web view and its error label; the slides screen is not
        // among them.
        Object[][] pages = {{NewsActivity.class, R.id.webViewNews, R.id.erroreConnessioneNews},
                {VideoActivity.class, R.id.webViewPoster, R.id.errorePosterLabel}, {ePosterActivity.class, R.id.webViewPoster, R.id.errorePosterLabel}};
        for (Object[] page : pages) {
            @SuppressWarnings("unchecked")
            Activity screen = launch((Class<Activity>) page[0]);
            WebView web = screen.findViewById((Integer) page[1]);
            View error = screen.findViewById((Integer) page[2]);
            WebViewClient client = shadowOf(web).getWebViewClient();
            // An error on a sub-resource (isForMainFrame false) must leave the page visible and
            // the error label GONE.
            client.onReceivedError(web, request(false), null);
            assertEquals(View.VISIBLE, web.getVisibility());
            assertEquals(View.GONE, error.getVisibility());
            // Only a main-frame error swaps the web view for the error label.
            client.onReceivedError(web, request(true), null);
            assertEquals(View.GONE, web.getVisibility());
            assertEquals(View.VISIBLE, error.getVisibility());
        }
    }

    @Test
    public void webPageLinksToPdfAndVideoGoToExternalViewer() throws Exception {
        // The PDF link is taken from the served e-poster page, so the test follows a link the
        // server really emits.
        Matcher href = Pattern.compile("href=\"([^\"]+\\.pdf)\"").matcher(fetch("http://localhost:8765/web/eposter"));
        assertTrue(href.find());
        String pdf = href.group(1), mp4 = "http://localhost:8765/files/doc/welcome.mp4", page = "http://localhost:8765/web/website";
        Object[][] screens = {{NewsActivity.class, R.id.webViewNews}, {SlidesActivity.class, R.id.webViewSlides},
                {VideoActivity.class, R.id.webViewPoster}, {ePosterActivity.class, R.id.webViewPoster}};
        for (Object[] s : screens) {
            // Each pass turns the activity check off again, since the end of the previous pass
            // turned it on.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
            @SuppressWarnings("unchecked")
            Activity screen = launch((Class<Activity>) s[0]);
            WebView web = screen.findViewById((Integer) s[1]);
            WebViewClient client = shadowOf(web).getWebViewClient();

            assertTrue(client.shouldOverrideUrlLoading(web, pdf));
            Intent view = started(screen);
            assertEquals(pdf, view.getDataString());
            assertEquals("application/pdf", view.getType());
            assertTrue(client.shouldOverrideUrlLoading(web, mp4));
            assertEquals("video/*", started(screen).getType());
            // An ordinary page is also reported as handled but starts no intent; it loads in the
            // same web view instead.
            assertTrue(client.shouldOverrideUrlLoading(web, page));
            assertNull(started(screen));
            assertEquals(page, shadowOf(web).getLastLoadedUrl());

            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            // With no app able to take the video, the screen must show the app-required dialog.
            client.shouldOverrideUrlLoading(web, mp4);
            assertAppRequired(screen);
        }
    }

    @Test
    public void loginPrivacyLinkOpensServedPage() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        TextView privacy = login.findViewById(R.id.infoPrivacy);
        // The privacy text is a Spanned holding links; clicking the first one must start a view
        // intent for the served policy page.
        URLSpan[] spans = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), URLSpan.class);
        spans[0].onClick(privacy);
        String url = started(login).getDataString();
        assertTrue(fetch(url).contains("Privacy policy"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(int item) throws Exception {
        Intent next = fromDrawer(item);
        // The class comes from the started intent, and the caller's T decides the cast, so a
        // mismatched T fails with ClassCastException at the call site.
        return launch((Class<T>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** An information page once its text or its error label is shown. */
    private static <T extends Activity> T loaded(T screen) {
        // waitFor polls up to 200 times, 50 ms apart (about ten seconds), running the main looper
        // between polls; either shown text or a visible error label ends the wait.
        waitFor(() -> text(screen, R.id.infoGeneraliLabel).length() > 0 || screen.findViewById(R.id.errorInfoGLabel).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** A request of the page itself (main frame) or of one of its images or scripts. */
    private static WebResourceRequest request(boolean mainFrame) {
        // The proxy answers only isForMainFrame; every other method returns null, so a method with
        // a primitive return type would throw NullPointerException on unboxing.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("isForMainFrame") ? mainFrame : null);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void assertAppRequired(Activity screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.apprequest_description),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog is dismissed so that a later check sees only a dialog shown afterwards.
        dialog.dismiss();
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A status other than 200 fails here with the URL as the message, before any body is read.
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            // The whole body is read and decoded as UTF-8 for the content checks.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
