/*
 * Drives the list screens through drawer taps and direct AsyncParser calls against the stub
 * server. AppHost.finishWork runs the queued background fetches and their main-thread results, so
 * adapters are in place before anything is asserted. Rows are built straight from the adapter by
 * row(), and text() reads one TextView from a row. Before each test the static ListParser state is
 * reset, because it outlives the activity from one test to the next.
 */
package com.telvavik.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;
import com.telvavik.soccer.Activity.ArticleActivity;
import com.telvavik.soccer.Activity.VideoActivity;
import com.telvavik.soccer.Adapter.ItemBig;
import com.telvavik.soccer.Parser.ListParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.nio.file.Paths;
import java.util.Arrays;

/** Jobs 5, 6 and 7: the list screens behind the drawer's team and video items, their rows' screens, AsyncParser. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    HttpServer server;
    MainActivity activity;

    @Before
    public void start() throws Exception {
        server = AppHost.serve(Paths.get("stubs/data"));
        // The parser singleton and its static options keep their contents across tests, so without
        // these resets an earlier test's rows would be counted here.
        ListParser.getInstance().reset();
        ListParser.options.clear();
        activity = AppHost.startApp().get();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * The fetch a drawer item starts is only queued, so finishWork must run it before the list can
     * be checked.
     */
    void tap(int drawerItem) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(drawerItem, 0);
        AppHost.finishWork();
    }

    /**
     * The main list is never measured or laid out here, so each row is inflated fresh from the
     * adapter with no view to reuse.
     */
    static View row(int position) {
        return MainActivity.listView.getAdapter().getView(position, null, MainActivity.listView);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void teamShowsNewsRowsThatPageOnThroughTheJsonService() {
        tap(R.id.team);

        assertEquals(View.VISIBLE, MainActivity.listView.getVisibility());
        assertEquals(View.GONE, MainActivity.webView.getVisibility());
        ListAdapter rows = MainActivity.listView.getAdapter();
        // Sixteen rows make one page; the last one, at position 15, carries the moreResults
        // control.
        assertEquals(16, rows.getCount());
        View first = row(0);
        assertEquals("2026-12-02\nNotizia 1: il mercato di Milan", text(first, R.id.textViewItemBig));
        assertNotNull(((ImageView) first.findViewById(R.id.imageViewItemBig)).getDrawable());
        View more = row(15).findViewById(R.id.moreResults);
        assertEquals(View.VISIBLE, more.getVisibility());

        // The count is read again on the same adapter object, so the next page is expected to be
        // appended in place; row 16 is its first entry.
        more.performClick();
        AppHost.finishWork();
        assertTrue(rows.getCount() > 16);
        assertEquals("2026-12-01\nNotizia 16: il mercato di Roma", text(row(16), R.id.textViewItemBig));

    }

    @Test
    public void newsRowOpensTheCleanedArticle() {
        tap(R.id.team);
        // The row click only records an intent; building ArticleActivity from it runs the article
        // screen for real.
        row(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        AppHost.finishWork();

        // The cleaned page keeps the story text, drops the site menu and footer, and has its
        // link's target turned into "#".
        String html = shadowOf((WebView) article.findViewById(R.id.articleWebViewParsed)).getLastLoadData().data;
        assertTrue(html.contains("Testo della notizia 1 sul mercato di Milan"));
        assertFalse(html.contains("Menu del sito"));
        assertFalse(html.contains("Fondo pagina"));
        assertTrue(html.contains("<a href=\"#\">Leggi anche</a>"));

        WebView page = article.findViewById(R.id.articleWebView);
        View spinner = article.findViewById(R.id.circleProgress);
        // Progress below 100 shows the spinner, and 100 hides it.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, spinner.getVisibility());

        article.onBackPressed();
        assertTrue(article.isFinishing());
    }

    @Test
    public void videoRowsPlayTheVideoOrSayItWasRemoved() {
        tap(R.id.video);

        assertEquals(View.VISIBLE, MainActivity.listView.getVisibility());
        // Row 2 stands for a removed video; clicking it opens the player with a message and no
        // video address.
        assertEquals("Gol della settimana", text(row(0), R.id.textViewItemBig));
        assertEquals("Intervista rimossa", text(row(2), R.id.textViewItemBig));
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.moreResults).getVisibility());

        row(0).performClick();
        VideoActivity playing = openVideo();
        VideoView video = playing.findViewById(R.id.videoView);
        assertEquals("http://video.example/v1.mp4", shadowOf(video).getVideoURIString());
        // START shows that playback was started, not only that an address was set.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        row(2).performClick();
        VideoActivity removed = openVideo();
        assertTrue(text(removed.findViewById(android.R.id.content), R.id.textViewVideo).contains("il video è stato rimosso"));
        assertNull(shadowOf((VideoView) removed.findViewById(R.id.videoView)).getVideoURIString());
        removed.onBackPressed();
        assertTrue(removed.isFinishing());
    }

    VideoActivity openVideo() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // Both video rows are expected to pass template 9 to VideoActivity.
        assertEquals(9, intent.getIntExtra("template", 0));
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    @Test
    public void squadAndResultsPagesGiveTheirRows() {
        // Skeleton is called with a URL, a template and an option; template 8 gives squad rows
        // whose text joins the name and labelled fields with newlines.
        new AsyncParser().Skeleton("http://team.example/squad", "8", "");
        AppHost.finishWork();
        String player = text(row(0), R.id.textViewItemBig);
        assertTrue(player, player.startsWith("Mario Rossi\nRuolo : Portiere\nData di nascita : 01/02/1995\n"));
        assertTrue(player, player.contains("Valore mercato : 12 mln"));
        assertTrue(text(row(2), R.id.textViewItemBig).startsWith("Luca Bianchi\nRuolo : Attaccante"));
        row(0).performClick();
        // Squad rows start no screen when clicked.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the row without its cells is left out, and a squad read after the videos keeps its rows' images
        tap(R.id.video);
        new AsyncParser().Skeleton("http://team.example/squad", "8", "");
        AppHost.finishWork();
        // bitmapUrls is static and shared; only its first four entries are checked, and they must
        // be the squad's image addresses, even after the video list filled it first.
        assertEquals(Arrays.asList("http://img.example/1.png", "http://img.example/2.png", "http://img.example/3.png",
                "http://img.example/2.png"), ListParser.bitmapUrls.subList(0, 4));

        // Template 10 gives four rows: a web view at 0 showing the round's header page, with the
        // header text dropped, followed by plain result lines.
        new AsyncParser().Skeleton("http://league.example/results", "10", "");
        AppHost.finishWork();
        ListAdapter rows = MainActivity.listView.getAdapter();
        assertEquals(4, rows.getCount());
        View web = row(0).findViewById(R.id.itemlittleWebView);
        assertEquals(View.VISIBLE, web.getVisibility());
        String page = shadowOf((WebView) web).getLastLoadData().data;
        assertTrue(page.contains("Giornata 16"));
        assertFalse(page.contains("Intestazione"));
        assertEquals("Roma - Milan 2-1", text(row(1), R.id.textViewLittle));
        assertEquals("Lazio - Torino 0-3", text(row(3), R.id.textViewLittle));
    }

    @Test
    public void bigItemsListTakesNoRowsThenTheRowsThatCome() {
        // This adapter is bound to its own ListView while the reset parser is still empty, so it
        // starts with zero rows.
        ListView list = new ListView(activity);
        ItemBig items = new ItemBig(activity, ListParser.getInstance());
        list.setAdapter(items);
        assertEquals(0, list.getCount());

        tap(R.id.team);
        // The adapter reads the parser it was given, so after the drawer tap fills that parser,
        // notifyDataSetChanged alone brings in the sixteen rows.
        items.notifyDataSetChanged();
        // Measuring and laying out the list is needed before getChildAt can return a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(16, list.getCount());
        assertEquals("2026-12-02\nNotizia 1: il mercato di Milan", text(list.getChildAt(0), R.id.textViewItemBig));
    }

    @Test
    public void pageThatCannotBeReadLeavesTheScreen() {
        // The stub has no such page, and the test expects the startup state to remain: list
        // hidden, web view shown.
        new AsyncParser().Skeleton("http://team.example/missing", "8", "");
        AppHost.finishWork();

        assertEquals(View.GONE, MainActivity.listView.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.webView.getVisibility());
    }
}
