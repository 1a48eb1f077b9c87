/*
 * Drives the app from system properties and prints what it shows. It starts MainActivity through
 * AppHost, taps each drawer item, then reads the toolbar, menus and MainActivity's static webView,
 * listView, preferences and shareWindow. It may open the activity that a list-row click starts.
 * Finally it draws one window to a PNG. The taps must come first, because every print reads the
 * state they leave behind, and AppHost.finishWork runs after each tap and after the opened
 * screen's setup.
 */
package com.telvavik.soccer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import org.jsoup.Jsoup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (see README): MainActivity started as Android would, its
 * start-up work finished, then the drawer items named in -Dtap (resource names, comma-separated)
 * tapped in turn, then the list row -Drow (a number) tapped and its screen opened. Prints what the
 * screen shows and writes target/start.png (the share dialog instead, when a tap left it open).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = AppHost.startApp().get();
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // An unset property splits to a single empty string, and ",," leaves empty entries, so the
        // isEmpty check skips both; "ranking,tabsCups" taps two items in that order.
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (!tap.isEmpty()) {
                int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
                activity.onNavigationItemSelected(navigationView.getMenu().findItem(id));
                AppHost.finishWork();
            }
        }

        System.out.println("Title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        printItems("Drawer", navigationView.getMenu());
        printItems("Options menu", ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu());
        // The URL is printed even when the view is not VISIBLE; " (hidden)" is then added to it.
        System.out.println("WebView: " + shadowOf(MainActivity.webView).getLastLoadedUrl()
                + (MainActivity.webView.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        ListAdapter rows = MainActivity.listView.getAdapter();
        // Visibility is part of the loop test, so a hidden list prints no rows at all.
        for (int i = 0; MainActivity.listView.getVisibility() == View.VISIBLE && i < rows.getCount(); i++) {
            String text = String.valueOf(rows.getItem(i)).replace('\n', ' ');
            // Newlines are flattened, then the text is cut to 80 characters: a 120-character row
            // prints its first 80, and a 30-character row prints whole.
            System.out.println("List row " + i + ": " + text.substring(0, Math.min(80, text.length())));
        }
        System.out.println("Preferences: " + MainActivity.preferences.sharedPref.getAll());

        // The share dialog's window replaces the activity's window only while it is showing; an
        // opened row screen overrides both at the last assignment.
        View window = activity.getWindow().getDecorView();
        if (MainActivity.shareWindow != null && MainActivity.shareWindow.isShowing()) {
            window = MainActivity.shareWindow.getWindow().getDecorView();
        }
        if (System.getProperty("row") != null) {
            // A null convertView makes the adapter build a fresh row view, whose click handler
            // records the next started activity.
            rows.getView(Integer.parseInt(System.getProperty("row")), null, MainActivity.listView).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The intent is passed on so its extras reach the new screen; setup runs it through
            // create, start and resume.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            AppHost.finishWork();
            System.out.println("Opened: " + screen.getClass().getSimpleName() + ", " + screen.getTitle());
            WebView article = screen.findViewById(R.id.articleWebViewParsed);
            TextView video = screen.findViewById(R.id.textViewVideo);
            // Screens without articleWebViewParsed are read as the video screen; Jsoup strips the
            // loaded HTML down to its text.
            System.out.println(article != null ? "Article: " + Jsoup.parse(shadowOf(article).getLastLoadData().data).text()
                    : "Video: " + shadowOf((VideoView) screen.findViewById(R.id.videoView)).getVideoURIString() + ", " + video.getText());
            window = screen.getWindow().getDecorView();
        }
        // The bitmap takes the window's laid-out size, and drawing gives real pixels because the
        // class runs in Robolectric's NATIVE graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // FileOutputStream does not create the target folder, so it must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/start.png");
    }

    /**
     * Walks the menu depth-first; hidden items are not printed, but their submenus are still
     * walked, with labels like "Drawer > Notizie".
     */
    static void printItems(String name, Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                System.out.println(name + ": " + item.getTitle());
            }
            if (item.hasSubMenu()) {
                printItems(name + " > " + item.getTitle(), item.getSubMenu());
            }
        }
    }
}
