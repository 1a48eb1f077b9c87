/*
 * Sets up the app's WebView with JavaScript, DOM storage and plugins, and captures its default
 * user agent once. It intercepts link navigation to drop listed ad and store hosts and,
 * optionally, out-of-domain pages. After each allowed navigation it shows an interstitial when the
 * "toShow" preference is "yes".
 */
package com.telvavik.soccer.Utility;

import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.telvavik.soccer.AdMob;
import com.telvavik.soccer.MainActivity;
import com.telvavik.soccer.R;
import com.telvavik.soccer.Weblog;

public class WebViewManager {
    /**
     * Static and set only on the first Initialize call, so ua keeps the WebView's default agent
     * for the whole process even after setPersonalAgent changes it. setChromeAgent restores that
     * value, but before any Initialize it passes null.
     */
    static boolean firstStart = false;
    static String ua;

    public void setChromeAgent(WebView webView) {
        webView.getSettings().setUserAgentString(ua);
    }

    public void setPersonalAgent(WebView webView, String agent) {
        webView.getSettings().setUserAgentString(agent);
    }

    public void Initialize(WebView webView, ListView listView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        if (firstStart == false) {
            ua = webView.getSettings().getUserAgentString();
            firstStart = true;
        }
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    public void setOverride(final WebView webView, final WebView logView, final MenuManage menuManage, final AppCompatActivity app, final AdMob adMob) {
        webView.setWebViewClient(new WebViewClient() {
            // Returns true for every URL, so the WebView never follows links itself: allowed URLs
            // are loaded by the explicit loadUrl below, and blocked ones are dropped without
            // notice. The domain check applies only when the outOfDomain string resource is "no".
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean navigation = true;
                if (app.getString(R.string.outOfDomain).equals("no")) {
                    if (!url.contains(menuManage.GetDomain(MainActivity.domain))) {
                        navigation = false;
                    }
                }
                // Plain substring tests over the whole URL, so a match in the path or query also
                // blocks; for example, a link whose query contains "googleads" is dropped.
                if(url.contains("googleadservices"))
                    navigation=false;
                if(url.contains("googleads"))
                    navigation=false;
                if(url.contains("bs.serving-sys"))
                    navigation=false;
                if(url.contains("adclick.g.doubleclick"))
                    navigation=false;
                if(url.contains("play.google.com"))
                    navigation=false;
                if(url.contains("4wnet"))
                    navigation=false;
                if(url.contains("publy.net"))
                    navigation=false;
                if(url.contains("gutraks.com"))
                    navigation=false;
                if(url.contains("mgid.com"))
                    navigation=false;
                if(url.contains("pokerstars"))
                    navigation=false;
                if (navigation == true) {
                    Weblog.write(logView, "navigazione", url);
                    webView.loadUrl(url);
                    // Runs on each allowed navigation, so while toShow is "yes" the interstitial
                    // is requested every time.
                    showInterstitial(adMob);
                }
                return true;
            }


        });

    }

    public void showInterstitial(AdMob adMob) {
        // advShowed is read only for the log; the decision rests on toShow alone.
        String advShowed = MainActivity.preferences.sharedPref.getString("advShowed", "no");
        String toShow = MainActivity.preferences.sharedPref.getString("toShow", "no");
        System.out.println("STRING WEBVIEW:toShow"+ toShow+" - showed: "+advShowed);
        if(toShow.equals("yes")) {

            adMob.ShowInterstitial();

        }
    }
}
