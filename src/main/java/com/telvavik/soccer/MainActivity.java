/*
 * Hosts the app's main screen: a toolbar, a navigation drawer, a content WebView, a list view, an
 * optional banner and interstitial, and a second WebView used for logging. onCreate fills static
 * fields that other classes read (context, activity, preferences, alert builder, device id,
 * version, share window, tab manager), so it must run before those classes use them. A drawer item
 * either loads a URL into the WebView or, for a view mode other than "webview", passes the URL to
 * AsyncParser. Options items share, refresh, open the store or exit, and most of them log through
 * Weblog.
 */
package com.telvavik.soccer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.share.widget.ShareButton;
import com.google.android.gms.ads.AdView;
import com.telvavik.soccer.Utility.AsyncSettings;
import com.telvavik.soccer.Utility.AsyncUpdates;
import com.telvavik.soccer.Utility.Json.GsonApp;
import com.telvavik.soccer.Utility.MenuManage;
import com.telvavik.soccer.Utility.Preferences;
import com.telvavik.soccer.Utility.ShareWindow;
import com.telvavik.soccer.Utility.Tabs.TabManager;
import com.telvavik.soccer.Utility.Updates;
import com.telvavik.soccer.Utility.WebViewManager;
import com.telvavik.soccer.Utility.Website;

import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * The static views and handles below stay null until onCreate assigns them.
     */
    public  static WebView webView;
    public static  WebView logView;

    public  static ListView listView ;

    public static Preferences preferences;
    public static AlertDialog.Builder dlgAlert;
    public static Activity activity;
    public static Context context;
    public static String android_id;

    /**
     * Domain of the section last chosen in the drawer; ids outside the fixed list reset it to
     * empty.
     */
    public static  String domain = "";

    public static  String packageName = "";

    public static  ShareWindow shareWindow;

    MenuManage menuManage = new MenuManage();

    WebViewManager webViewManager = new WebViewManager();

    List<Website> websites;

    AdView adView;

    public static  GsonApp gsonApp = new GsonApp();

    /**
     * Package version name; it stays null if the package lookup in onCreate throws.
     */
    public static  String version;

    ListView mainListView;

    public static  MenuItem rightMenuUpgrade;
    /**
     * Filled in onCreateOptionsMenu, so null until the options menu has been created.
     */
    public static  MenuItem centerBarUpgrade;
    public static  MenuItem rightMenuShare;

    Menu leftMenu;

    public static  ShareButton shareButton;

    AdMob adMob = new AdMob();

    public static TabManager tabManager;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

      // Full-size params, applied to the WebView only when the bottom banner is disabled, with
      // weight 0.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        this.context = this;

        tabManager = new TabManager();

        // ANDROID_ID identifies the device in every Weblog record.
        this.android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        packageName = this.getPackageName();

        // Preferences is created before anything that reads MainActivity.preferences, such as
        // Interstitial.onAdClosed.
        preferences = new Preferences(this, packageName);

        // If the lookup throws, the exception is swallowed and version keeps its previous value.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);

            version = pi.versionName;
        }
        catch (Exception e){}



        // Disables StrictMode detection for this thread, so disk and network calls on the main
        // thread are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        shareWindow = new ShareWindow(this);

        // Prepares FB's share dialog and link for this app's store page.
        FB.Share(this,"https://play.google.com/store/apps/details?id="+ packageName);


        // Shared alert builder that FB.Show also uses to report share errors.
        dlgAlert = new AlertDialog.Builder(this);
        // menuManage must be set and created before the GetTemplate and GetSite calls below.
        menuManage.Set(this) ;
        menuManage.Create();

        // Weblog and ActivityManager read this static activity; the first Weblog.write comes after
        // this assignment.
        this.activity = this;

        // Both fields hold the same list view; only mainListView has its divider removed and is
        // passed to WebViewManager.
        listView = (ListView) findViewById(R.id.listView);
        mainListView  = (ListView) findViewById(R.id.listView);
        mainListView.setDivider(null);


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        webView = (WebView)findViewById(R.id.webView);


        webViewManager.Initialize(webView, mainListView);


        // An empty interstitial unit id string skips creating the interstitial.
        if(!this.getString(R.string.interstitial).equals("")) {
            adMob.NewInterstitial(this);
        }


        // With a banner id, the bottom AdView loads an ad. Otherwise it is hidden and the WebView
        // gets match-parent size with weight 0.
        if(!this.getString(R.string.bottom_banner).equals("")) {
            adMob.StartAd(this,R.id.bottomAdView);
        }
        else {
            adView = (AdView) findViewById(R.id.bottomAdView);
            adView.setVisibility(View.GONE);
            params.weight = 0;
            webView.setLayoutParams(params);
        }

       // logView must be found before the first Weblog.write below.
       logView = (WebView)findViewById(R.id.logView);

        setTitle(R.string.appName);


        // Entry 0 of the menu supplies the start template and the start URL.
        menuManage.SetCurrentTemplate(menuManage.GetTemplate(0));

        webView.loadUrl(menuManage.GetSite(0));

        // Logs startup under key "avvio" with the start URL as the value.
        Weblog.write(logView,"avvio",menuManage.GetSite(0));

        // A custom user agent is set only when the agent string is non-empty.
        if(!this.getString(R.string.agent).equals("")){

            webViewManager.setPersonalAgent(webView, this.getString(R.string.agent));

        }

        webViewManager.setOverride(webView,logView,menuManage,this,adMob);


        menuManage.checkEmptyLeftItems();

        // Settings and update tasks each start with three empty string arguments.
        AsyncSettings asyncSettings = new AsyncSettings();
        asyncSettings.execute("","","");

        AsyncUpdates asyncUpdates = new AsyncUpdates();
        asyncUpdates.execute("","","");


        // InitTabs is static, but onNavigationItemSelected reads the tab views through the
        // tabManager instance created above.
        TabManager.InitTabs(this);
    }

    /**
     * Back first closes an open drawer, then steps back in WebView history, and only then leaves
     * the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (webView.canGoBack()) {

            webView.goBack();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem shareApp = menu.findItem(R.id.shareApp);
        MenuItem exit = menu.findItem(R.id.refreshPage);
        MenuItem exitApp = menu.findItem(R.id.mainExit);

        // Titles change only for the country strings "Italy" and "Spain"; any other value keeps
        // the menu's defaults. The variable exit holds the refresh item, so its title becomes the
        // refresh string.
        if (this.getString(R.string.country).equals("Italy")) {

            shareApp.setTitle(this.getString(R.string.italyShareString));
            exit.setTitle(this.getString(R.string.italyRefreshString));
        }

        if (this.getString(R.string.country).equals("Spain")) {

            shareApp.setTitle(this.getString(R.string.spainShareString));
            exit.setTitle(this.getString(R.string.spainRefreshString));
        }

        // Static handles for other classes; rightMenuShare receives the appUpgradeRight item.
        centerBarUpgrade = menu.findItem(R.id.appUpgradeBar);
        rightMenuShare = menu.findItem(R.id.appUpgradeRight);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

// Exit logs "chiusura" and then ends the process with System.exit.
if (id == R.id.mainExit){

    Weblog.write(logView,"azione","chiusura");

    System.exit(0);
    return true;
}


        // Both upgrade items open the store page through Updates, passing logView.
        if (id == R.id.appUpgradeRight){

            Updates.openPlayStore(logView);


        }

        if (id == R.id.appUpgradeBar){

            Updates.openPlayStore(logView);


        }

        if (id == R.id.shareNavBar){

            shareWindow.show();

            Weblog.write(logView,"azione","condivisione bar");

        }


        if (id == R.id.shareApp){

            shareWindow.show();
            Weblog.write(logView,"azione","condivisione destra");
        }

        if (id == R.id.refreshPage){
            Weblog.write(logView,"azione","aggiornamento");
            webView.reload();
        }

        // Each id is checked in turn, and every non-exit path ends in the superclass call.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        String url = null;
        // mode defaults to "webview", and each selection first hides all three tab bars.
        String mode = "webview";
        this.tabManager.tabChampionship.setVisibility(View.GONE);
        this.tabManager.tabSoccerTeam.setVisibility(View.GONE);
        this.tabManager.tabCups.setVisibility(View.GONE);


        // ACTION BAR

        if (id == R.id.shareLeft){

            shareWindow.show();
            Weblog.write(logView,"azione","condivisione sinistra");
        }

        if (id == R.id.appUpgradeLeft){

            Updates.openPlayStore(logView);

        }


        // Each tab item loads its page directly, shows only its own tab bar and sets id to 9999.
        if (id == R.id.tabsChampionship){


            webView.loadUrl(this.getString(R.string.rankingUrl));

            this.tabManager.tabChampionship.setVisibility(View.VISIBLE);
            this.tabManager.tabSoccerTeam.setVisibility(View.GONE);
            this.tabManager.tabCups.setVisibility(View.GONE);



            id = 9999;
        }

        if (id == R.id.tabsSoccerTeam){

            webView.loadUrl(this.getString(R.string.resultsUrl));

            this.tabManager.tabChampionship.setVisibility(View.GONE);
            this.tabManager.tabSoccerTeam.setVisibility(View.VISIBLE);
            this.tabManager.tabCups.setVisibility(View.GONE);

            id = 9999;
        }

        if (id == R.id.tabsCups){

            webView.loadUrl(this.getString(R.string.cupUrl));

            this.tabManager.tabChampionship.setVisibility(View.GONE);
            this.tabManager.tabSoccerTeam.setVisibility(View.GONE);
            this.tabManager.tabCups.setVisibility(View.VISIBLE);

            id = 9999;
        }




        // Id 9991 logs and exits the same way as the mainExit action.
        if (id == 9991){

            Weblog.write(logView,"azione","chiusura");
            System.exit(0);
        }

        // MENU

        if (id == R.id.ranking) {

            // Each fixed section takes its url and domain from string resources and sets id to
            // 9999.
            url = this.getString(R.string.rankingUrl);
            mode = "webview";
            this.domain = this.getString(R.string.rankingDomain);
            id = 9999;

        } else if (id == R.id.calendar) {

            url = this.getString(R.string.calendarUrl);
            mode = "webview";
            // Of the fixed sections, only calendar resets the current template to "null" here.
            menuManage.SetCurrentTemplate("null") ;
            this.domain = this.getString(R.string.calendarDomain);
            id = 9999;

        } else if (id == R.id.results) {

            url = this.getString(R.string.resultsUrl);
            mode = "webview";
            this.domain = this.getString(R.string.resultsDomain);
            id = 9999;

        } else if (id == R.id.team) {

            url = this.getString(R.string.teamsUrl);
            // Team and video read their mode from resources, so they may go to AsyncParser instead
            // of the WebView.
            mode = this.getString(R.string.teamViewMode);
            this.domain = this.getString(R.string.teamsDomain);
            id = 9999;

        } else if (id == R.id.vote) {

            url = this.getString(R.string.voteUrl);
            mode = "webview";
            this.domain = this.getString(R.string.voteDomain);
            id = 9999;

        } else if (id == R.id.video) {

            url = this.getString(R.string.videoUrl);
            mode = this.getString(R.string.videoViewMode);
            this.domain = this.getString(R.string.videoDomain);
            id = 9999;

        } else if (id == R.id.champions) {

            // champions calls setChromeAgent on the WebView before the URL is loaded below.
            webViewManager.setChromeAgent(webView);
            url = this.getString(R.string.championsUrl);
            mode = "webview";
            this.domain = this.getString(R.string.championsDomain);
            id = 9999;

        } else {

            // Ids outside the fixed list clear the domain and keep their own value for the site
            // lookup below.
            this.domain = "";

        }


        try {

            // For "webview" the list is hidden and the WebView shown; for example, choosing
            // ranking gives id 9999 and loads rankingUrl. Any other mode string goes to
            // AsyncParser as the template, which runs AsTask with (url, mode, "").
            if (mode.equals("webview")) {


                listView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                menuManage.SetDomain(id);

                // 9999 marks a selection from the fixed list, whose url is loaded; any other id is
                // passed to menuManage.GetSite.
                if (id == 9999) {

                    Weblog.write(logView,"navigazione",url);

                    webView.loadUrl(url);


                } else {

                    Weblog.write(logView,"navigazione",menuManage.GetSite(id));
                    webView.loadUrl(menuManage.GetSite(id));

                }
            } else {
                new AsyncParser().Skeleton(url, mode, "");
            }


        } catch (Exception e) {

            // Any exception while loading resets the current template to "null" instead of
            // propagating.
            menuManage.SetCurrentTemplate("null") ;

        }



        // The drawer closes after every selection, and returning true marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

}
