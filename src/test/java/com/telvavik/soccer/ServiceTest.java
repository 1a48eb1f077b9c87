/*
 * Checks the interstitial settings and the update check against answers from the app service. Each
 * test writes the service's files into a temporary folder named after the service host, serves
 * that folder's root as proxy, then starts the app so that its startup requests read those files.
 * Results are read straight from the app's shared preferences and menus, and
 * GsonApp.parseInterstitial is also fed JSON strings directly.
 */
package com.telvavik.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.sun.net.httpserver.HttpServer;
import com.telvavik.soccer.Utility.Json.GsonApp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

/** Jobs 9 and 11: the interstitial settings and the update check, answered by the app's service. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    /** Serves a data folder whose app service holds the given settings and versions files. */
    void serveService(String interstitial, String versions) throws IOException {
        // newFolder throws if the folder already exists, so serveService can run only once per
        // test.
        Path service = folder.newFolder("appservice.example").toPath();
        // Passing null leaves out the settings file, so the service has no interstitial answer.
        if (interstitial != null) {
            Files.writeString(service.resolve("interstitial.properties"), interstitial);
        }
        Files.writeString(service.resolve("versions.properties"), "com.telvavik.realmadrid=" + versions);
        server = AppHost.serve(folder.getRoot().toPath());
    }

    /**
     * This is the same store name the app's Preferences is given.
     */
    static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.telvavik.realmadrid", Context.MODE_PRIVATE);
    }

    @Test
    public void serviceAnswerSetsTheInterstitialPreferences() throws IOException {
        // Today's date with show=yes turns toShow on, resets advShowed to no and stores today as
        // the local date.
        serveService("show=yes\nadvertisementDate=" + LocalDate.now() + "\n", "1.0");
        preferences().edit().putString("advShowed", "yes").commit();

        AppHost.startApp();

        assertEquals("yes", preferences().getString("toShow", null));
        assertEquals("no", preferences().getString("advShowed", null));
        assertEquals(LocalDate.now().toString(), preferences().getString("localAdvDate", null));
    }

    @Test
    public void otherDayOrNoShowTurnsTheInterstitialOff() throws IOException {
        // A date other than today turns the interstitial off even though show is yes.
        serveService("show=yes\nadvertisementDate=2000-01-02\n", "1.0");
        preferences().edit().putString("toShow", "yes").putString("advShowed", "yes").commit();

        AppHost.startApp();

        assertEquals("no", preferences().getString("toShow", null));
        assertEquals("no", preferences().getString("advShowed", null));

        preferences().edit().putString("toShow", "yes").commit();
        // show=no turns it off even when both dates are today.
        GsonApp.parseInterstitial("{\"show\":\"no\",\"advertisementDate\":\"" + LocalDate.now()
                + "\",\"currentDate\":\"" + LocalDate.now() + "\"}");
        assertEquals("no", preferences().getString("toShow", null));
    }

    @Test
    public void missingOrMalformedAnswerLeavesThePreferences() throws IOException {
        // A missing file, JSON without advertisementDate and text that is not JSON are all
        // expected to leave the three stored keys untouched.
        serveService(null, "1.0");
        preferences().edit().putString("toShow", "yes").putString("advShowed", "no")
                .putString("localAdvDate", "2000-01-01").commit();

        AppHost.startApp();
        GsonApp.parseInterstitial("{\"show\":\"yes\",\"currentDate\":\"2000-01-01\"}");
        GsonApp.parseInterstitial("not json");

        assertEquals("yes", preferences().getString("toShow", null));
        assertEquals("no", preferences().getString("advShowed", null));
        assertEquals("2000-01-01", preferences().getString("localAdvDate", null));
    }

    @Test
    public void newerVersionShowsTheUpgradeItemsThatOpenTheStore() throws IOException {
        // The list holds 1.1, above 1.0, the version the weblog test expects the app to report, so
        // the upgrade items must appear.
        serveService("show=no\n", "0.9, 1.0, 1.1");
        MainActivity activity = AppHost.startApp().get();

        Menu options = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (Menu menu : new Menu[] {options, drawer}) {
            // The options menu uses the Right item and the drawer the Left one, and both carry the
            // same title.
            int id = menu == options ? R.id.appUpgradeRight : R.id.appUpgradeLeft;
            assertTrue(menu.findItem(id).isVisible());
            assertEquals("Aggiorna l'app", menu.findItem(id).getTitle().toString());
        }
        assertTrue(options.findItem(R.id.appUpgradeBar).isVisible());

        // Upgrade opens the store page with ACTION_VIEW and logs the action.
        shadowOf(activity).clickMenuItem(R.id.appUpgradeBar);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.telvavik.realmadrid", store.getDataString());
        assertTrue(shadowOf(MainActivity.logView).getLastLoadedUrl().contains("chiave=azione&valore=upgrade"));

        drawer.performIdentifierAction(R.id.appUpgradeLeft, 0);
        assertEquals(store.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sameVersionKeepsTheUpgradeItemsHidden() throws IOException {
        // With only the current version listed, all three upgrade items stay hidden.
        serveService("show=no\n", "1.0");
        MainActivity activity = AppHost.startApp().get();

        Menu options = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertFalse(options.findItem(R.id.appUpgradeRight).isVisible());
        assertFalse(options.findItem(R.id.appUpgradeBar).isVisible());
        assertFalse(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.appUpgradeLeft).isVisible());
    }
}
