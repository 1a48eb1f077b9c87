/*
 * Exercises the main screen as a person would, through the drawer and toolbar menus, the tab bars,
 * the web view client, the share dialog and the back key. Each test starts the app with the stub
 * server as proxy. Results are read from the static MainActivity views: webView for the page asked
 * for, and logView for the event URL that each action loads. loaded() gives the last URL a
 * shadowed WebView was asked to load, so nothing is fetched for real.
 */
package com.telvavik.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telvavik.soccer.Utility.Tabs.TabManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** Jobs 2, 3, 4, 8, 10, 12, 13, 14 and 15: what a person does on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    HttpServer server;
    MainActivity activity;
    Menu drawer;

    @Before
    public void start() throws Exception {
        server = AppHost.serve(Paths.get("stubs/data"));
        activity = AppHost.startApp().get();
        drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    static String loaded(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * This calls the web view's client as a link tap in the page would; true means the client took
     * the link over.
     */
    boolean follow(String url) {
        return shadowOf(MainActivity.webView).getWebViewClient().shouldOverrideUrlLoading(MainActivity.webView, url);
    }

    @Test
    public void newsSiteLoadsAndBecomesTheCurrentDomain() {
        // The navigation event reaches logView with its URL percent-encoded, and GetDomain reduces
        // the stored domain to the host.
        drawer.performIdentifierAction(1, 0);

        assertEquals("http://news2.example/", loaded(MainActivity.webView));
        assertTrue(loaded(MainActivity.logView).contains("chiave=navigazione&valore=http%3A%2F%2Fnews2.example%2F"));
        assertEquals("news2.example", activity.menuManage.GetDomain(MainActivity.domain));
    }

    @Test
    public void leaguePagesLoadAndBecomeTheCurrentDomain() {
        // Only the final value is compared, so the last item's load is expected to put back the
        // default agent after a personal one was set.
        String browserAgent = MainActivity.webView.getSettings().getUserAgentString();
        int[] items = {R.id.ranking, R.id.calendar, R.id.results, R.id.vote, R.id.champions};
        String[] pages = {"league.example/ranking", "league.example/calendar", "league.example/results",
                "vote.example/ratings", "cups.example/champions"};
        for (int i = 0; i < items.length; i++) {
            activity.webViewManager.setPersonalAgent(MainActivity.webView, "personal agent");
            drawer.performIdentifierAction(items[i], 0);
            assertEquals("http://" + pages[i], loaded(MainActivity.webView));
            // For example, "league.example/ranking" is expected in the log as
            // league.example%2Franking; the line below cuts from the first slash to get the host
            // league.example.
            assertTrue(loaded(MainActivity.logView).contains("chiave=navigazione&valore=http%3A%2F%2F" + pages[i].replace("/", "%2F")));
            assertEquals(pages[i].replaceAll("/.*", ""), activity.menuManage.GetDomain(MainActivity.domain));
        }
        assertEquals(browserAgent, MainActivity.webView.getSettings().getUserAgentString());
    }

    @Test
    public void tabBarsShowAndLoadTheirPages() {
        List<String> urls = new ArrayList<>();
        // The replacement view records every loadUrl, since one tap may load more than one page
        // and loaded() keeps only the last. This works only because the handlers read
        // MainActivity.webView at call time.
        MainActivity.webView = new WebView(activity) {
            @Override
            public void loadUrl(String url) {
                urls.add(url);
                super.loadUrl(url);
            }
        };
        drawer.performIdentifierAction(R.id.tabsSoccerTeam, 0);
        assertEquals("http://league.example/results", urls.get(0));
        assertEquals(View.VISIBLE, TabManager.tabSoccerTeam.getVisibility());
        assertEquals(View.GONE, TabManager.tabChampionship.getVisibility());

        drawer.performIdentifierAction(R.id.tabsCups, 0);
        // The cups page is expected as the third load recorded since the team tabs were opened.
        assertEquals("http://cups.example/cup", urls.get(2));
        assertEquals(View.VISIBLE, TabManager.tabCups.getVisibility());
        // Showing one tab bar hides the others.
        assertEquals(View.GONE, TabManager.tabSoccerTeam.getVisibility());

        // Each tab's position is tied to its page, so reordering tabs changes what these
        // selections load.
        TabLayout.Tab europa = TabManager.tabCups.getTabAt(1);
        europa.select();
        assertEquals("http://cups.example/europa", loaded(MainActivity.webView));
        TabManager.tabSoccerTeam.getTabAt(3).select();
        assertEquals("http://league.example/history", loaded(MainActivity.webView));
        TabManager.tabChampionship.getTabAt(2).select();
        assertEquals("http://league.example/scorers", loaded(MainActivity.webView));
    }

    @Test
    public void linksLoadOnlyInsideTheCurrentDomainAndNotToAdHosts() {
        // A link on the current domain is taken over, loaded in the same view and logged.
        assertTrue(follow("http://news1.example/articolo"));
        assertEquals("http://news1.example/articolo", loaded(MainActivity.webView));
        assertTrue(loaded(MainActivity.logView).contains("valore=http%3A%2F%2Fnews1.example%2Farticolo"));

        // An off-domain link, a link carrying an ad host in its query and a host that only begins
        // with the current domain are all refused, so the last loaded page stays.
        follow("http://elsewhere.example/page");
        follow("http://news1.example/x?ad=googleadservices.com");
        follow("http://news1.example.mgid.com/click");
        assertEquals("http://news1.example/articolo", loaded(MainActivity.webView));
    }

    @Test
    public void interstitialShowsWhenAskedAndEveryEleventhCall() {
        // With toShow yes and advShowed no, the first followed link shows the interstitial and
        // flips both flags. The second link then finds toShow no and shows nothing.
        MainActivity.preferences.editor.putString("toShow", "yes").putString("advShowed", "no").commit();
        follow("http://news1.example/uno");
        assertEquals("yes", MainActivity.preferences.sharedPref.getString("advShowed", null));
        assertEquals("no", MainActivity.preferences.sharedPref.getString("toShow", null));

        MainActivity.preferences.editor.putString("advShowed", "no").commit();
        follow("http://news1.example/due");
        assertEquals("no", MainActivity.preferences.sharedPref.getString("advShowed", null));

        // Ten calls raise the access count to 10 without showing; the eleventh resets it to 0 and
        // marks the ad as shown.
        for (int call = 1; call <= 10; call++) {
            MainActivity.preferences.showAdsInterstitial(activity.adMob);
        }
        assertEquals(10, MainActivity.preferences.sharedPref.getInt("access", 0));
        assertEquals("no", MainActivity.preferences.sharedPref.getString("advShowed", null));
        MainActivity.preferences.showAdsInterstitial(activity.adMob);
        assertEquals(0, MainActivity.preferences.sharedPref.getInt("access", -1));
        assertEquals("yes", MainActivity.preferences.sharedPref.getString("advShowed", null));
    }

    @Test
    public void shareDialogSharesTheStoreLink() throws Exception {
        // Both toolbar entries open the same dialog, and its exit button closes it.
        for (int item : new int[] {R.id.shareNavBar, R.id.shareApp}) {
            shadowOf(activity).clickMenuItem(item);
            assertTrue(MainActivity.shareWindow.isShowing());
            MainActivity.shareWindow.findViewById(R.id.dialogExitButton).performClick();
            assertFalse(MainActivity.shareWindow.isShowing());
        }
        drawer.performIdentifierAction(R.id.shareLeft, 0);
        assertTrue(MainActivity.shareWindow.isShowing());
        assertEquals("Condividi l'app", ((TextView) MainActivity.shareWindow.findViewById(R.id.textView2)).getText().toString());
        assertEquals("Chiudi", ((TextView) MainActivity.shareWindow.findViewById(R.id.dialogExitButton)).getText().toString());

        // The share button starts the Facebook SDK's activity with the store link in its
        // parameters and logs the share.
        MainActivity.shareWindow.findViewById(R.id.facebookButton).performClick();
        Intent facebook = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        assertEquals("https://play.google.com/store/apps/details?id=com.telvavik.realmadrid", facebook
                .getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params").getString("link"));
        assertTrue(loaded(MainActivity.logView).contains("valore=facebook%20share"));

        // checkActivities(true) makes starting an activity that nothing resolves throw, which is
        // what leads to the "not installed" alert.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity.shareWindow.findViewById(R.id.wappButton).performClick();
        assertEquals("Whatsapp non è installato sul tuo telefono",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Registering the messenger's picker with a default-category text/plain SEND filter lets
        // the share intent resolve, so the intent is sent to that package with the store link as
        // its text.
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter sendText = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        sendText.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsapp, sendText);
        MainActivity.shareWindow.findViewById(R.id.wappButton).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.telvavik.realmadrid",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void optionsMenuRefreshesAndExitsWithTitlesByCountry() {
        Menu options = ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertEquals("Condividi l'app", options.findItem(R.id.shareApp).getTitle().toString());
        assertEquals("Aggiorna pagina", options.findItem(R.id.refreshPage).getTitle().toString());

        // Refresh reloads the current page once and logs the action.
        shadowOf(activity).clickMenuItem(R.id.refreshPage);
        assertEquals(1, shadowOf(MainActivity.webView).getReloadInvocations());
        assertTrue(loaded(MainActivity.logView).contains("chiave=azione&valore=aggiornamento"));

        // The manager allows everything except exit, which becomes a SecurityException carrying
        // the status, so System.exit cannot end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            for (Runnable exit : new Runnable[] {() -> shadowOf(activity).clickMenuItem(R.id.mainExit),
                    () -> drawer.performIdentifierAction(9991, 0)}) {
                // logView is reset before each exit, so the check below sees this exit's log
                // entry; it must have been loaded before exit was called, since the exception
                // stops the handler.
                MainActivity.logView.loadUrl("about:blank");
                try {
                    exit.run();
                    fail("the app did not exit");
                } catch (SecurityException exited) {
                    assertEquals("exit 0", exited.getMessage());
                }
                assertTrue(loaded(MainActivity.logView).contains("chiave=azione&valore=chiusura"));
            }
        } finally {
            // Removed in finally, so later tests run without the exit trap.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void backClosesTheDrawerElseGoesBackInTheWebView() {
        // With the drawer open, back is expected to close it and not to step back in the web view;
        // finishWork lets the posted drawer work run.
        DrawerLayout layout = activity.findViewById(R.id.drawer_layout);
        layout.openDrawer(GravityCompat.START);
        AppHost.finishWork();
        activity.onBackPressed();
        AppHost.finishWork();
        assertFalse(layout.isDrawerOpen(GravityCompat.START));
        assertEquals(0, shadowOf(MainActivity.webView).getGoBackInvocations());

        shadowOf(MainActivity.webView).pushEntryToHistory("http://news1.example/");
        shadowOf(MainActivity.webView).pushEntryToHistory("http://news1.example/due");
        // With two history entries, back calls goBack once and lands on the first.
        activity.onBackPressed();
        assertEquals(1, shadowOf(MainActivity.webView).getGoBackInvocations());
        assertEquals("http://news1.example/", MainActivity.webView.copyBackForwardList().getCurrentItem().getUrl());
    }

    @Test
    public void weblogSendsTheEventToTheCollector() {
        // The expected pattern fixes the field order. The value is percent-encoded, so "=" becomes
        // %3D and "&" becomes %26; date and time are given as digit patterns, and the dots are
        // escaped for the regex.
        Weblog.write(MainActivity.logView, "azione", "http://a.example/?x=1&y=2");
        String sent = loaded(MainActivity.logView);
        assertTrue(sent, sent.matches("http://collector\\.example/collect\\?dispositivo=[^&]*&chiave=azione"
                + "&valore=http%3A%2F%2Fa\\.example%2F%3Fx%3D1%26y%3D2&date=\\d{4}/\\d{2}/\\d{2}&time=\\d{2}:\\d{2}:\\d{2}"
                + "&app=com\\.telvavik\\.realmadrid&versione=1\\.0&country=Italy"));
    }
}
