/*
 * Checks the main screen as it looks right after start-up. A local HTTP server is started from
 * stubs/data before each test and stopped after it. The test reads the toolbar, drawer, WebViews,
 * banner, interstitial and TabManager's static tab strips.
 */
package com.telvavik.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.SubMenu;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.telvavik.soccer.Utility.Tabs.TabManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/** Job 1: the main screen as the app starts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Set in serve and stopped in stop, so each test gets its own server.
     */
    HttpServer server;

    @Before
    public void serve() throws Exception {
        server = AppHost.serve(Paths.get("stubs/data"));
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void startShowsTheMainScreen() {
        MainActivity activity = AppHost.startApp().get();

        assertEquals("Notizie Calcio", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // findItem(0) looks up id 0, the "Notizie" group, whose submenu has four entries ending
        // with Exit.
        SubMenu news = drawer.findItem(0).getSubMenu();
        assertEquals("Notizie", drawer.findItem(0).getTitle().toString());
        assertEquals(4, news.size());
        assertEquals("Notizie Uno", news.getItem(0).getTitle().toString());
        assertEquals("Notizie Tre", news.getItem(2).getTitle().toString());
        assertEquals("Exit", news.getItem(3).getTitle().toString());
        assertTrue(drawer.findItem(R.id.ranking).isVisible());
        assertTrue(drawer.findItem(R.id.tabsCups).isVisible());

        assertEquals("http://news1.example/", shadowOf(MainActivity.webView).getLastLoadedUrl());
        assertTrue(shadowOf(MainActivity.logView).getLastLoadedUrl().contains("chiave=avvio&valore=http%3A%2F%2Fnews1.example%2F"));

        View banner = activity.findViewById(R.id.bottomAdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // AdView.loadAd sets a plain background colour, so a ColorDrawable shows that the banner
        // was loaded.
        assertTrue(banner.getBackground() instanceof ColorDrawable);
        assertNotNull(activity.adMob.interstitial);

        assertEquals(3, TabManager.tabChampionship.getTabCount());
        assertEquals(4, TabManager.tabSoccerTeam.getTabCount());
        assertEquals(3, TabManager.tabCups.getTabCount());
        // All three tab strips exist with their tabs but stay GONE until a drawer item shows one.
        assertEquals(View.GONE, TabManager.tabChampionship.getVisibility());
        assertEquals(View.GONE, TabManager.tabSoccerTeam.getVisibility());
        assertEquals(View.GONE, TabManager.tabCups.getVisibility());
    }
}
