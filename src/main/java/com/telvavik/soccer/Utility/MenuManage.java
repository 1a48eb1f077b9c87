/*
 * Builds and adjusts the navigation drawer from string and array resources. Set must be called
 * first, because every other method reads the stored activity. Create adds a "Notizie" submenu
 * through GetItems, which also loads the sites, templates and domains arrays that GetSite,
 * GetTemplate and GetDomain later index. checkEmptyLeftItems hides drawer entries whose
 * configuring string is empty, localises the upgrade and share titles, and publishes the upgrade
 * item for Updates.
 */
package com.telvavik.soccer.Utility;

import android.app.Activity;
import android.content.res.Resources;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.telvavik.soccer.MainActivity;
import com.telvavik.soccer.R;

public class MenuManage {
    /**
     * These three arrays line up with the names array, so index i matches menu item id i; they
     * stay null until GetItems runs.
     */
    String [] sites ;
    String [] templates ;
    String [] domains ;

    Activity activity;
    public void Set(Activity act){
        this.activity = act;
    }

    /**
     * Static so that Updates.check can show it after a version check; it stays null until
     * checkEmptyLeftItems runs.
     */
    public static     MenuItem leftUpgradeItem;

    /**
     * Requires a nav_view in the activity layout and a match for every item id looked up below, or
     * the calls throw.
     */
    public void checkEmptyLeftItems(){
        NavigationView navigationView = (NavigationView) activity.findViewById(R.id.nav_view);
        Menu nav_Menu = navigationView.getMenu();
        // Several items are checked twice, once through a URL string and once through a label
        // string, and either one being empty hides the item; for example, results is hidden when
        // resultsUrl or stringResults is empty.
        if (activity.getString(R.string.championsUrl).equals("")){
            MenuItem mItem = nav_Menu.findItem(R.id.champions);
            mItem.setVisible(false);
        }
        if (activity.getString(R.string.resultsUrl).equals("")){
            MenuItem mItem = nav_Menu.findItem(R.id.results);
            mItem.setVisible(false);
        }
        if (activity.getString(R.string.videoUrl).equals("")){
            MenuItem mItem = nav_Menu.findItem(R.id.video);
            mItem.setVisible(false);
        }
        if (activity.getString(R.string.voteUrl).equals("")){
            MenuItem mItem = nav_Menu.findItem(R.id.vote);
            mItem.setVisible(false);
        }
        if (activity.getString(R.string.stringTabsChampionship).equals("")){
            MenuItem mItem = nav_Menu.findItem(R.id.tabsChampionship);
            mItem.setVisible(false);
        }
        if (activity.getString(R.string.stringTabsSoccerTeam).equals("")){
            MenuItem mItem = nav_Menu.findItem(R.id.tabsSoccerTeam);
            mItem.setVisible(false);
        }
        if (activity.getString(R.string.stringTabsCups).equals("")){
            MenuItem mItem = nav_Menu.findItem(R.id.tabsCups);
            mItem.setVisible(false);
        }

        if (activity.getString(R.string.stringRanking).equals("")){
            MenuItem mItem = nav_Menu.findItem(R.id.ranking);
            mItem.setVisible(false);
        }
        if (activity.getString(R.string.stringTeams).equals("")){
            MenuItem mItem = nav_Menu.findItem(R.id.team);
            mItem.setVisible(false);
        }
        if (activity.getString(R.string.stringResults).equals("")){
            MenuItem mItem = nav_Menu.findItem(R.id.results);
            mItem.setVisible(false);
        }
        if (activity.getString(R.string.stringCalendar).equals("")){
            MenuItem mItem = nav_Menu.findItem(R.id.calendar);
            mItem.setVisible(false);
        }
        if (activity.getString(R.string.stringVote).equals("")){
            MenuItem mItem = nav_Menu.findItem(R.id.vote);
            mItem.setVisible(false);
        }
        if (activity.getString(R.string.stringVideo).equals("")){
            MenuItem mItem = nav_Menu.findItem(R.id.video);
            mItem.setVisible(false);
        }
        if (activity.getString(R.string.stringChampions).equals("")){
            MenuItem mItem = nav_Menu.findItem(R.id.champions);
            mItem.setVisible(false);

        }
        MenuItem mItem = nav_Menu.findItem(R.id.appUpgradeLeft);
        MenuItem shareAppLeft = nav_Menu.findItem(R.id.shareLeft);
        leftUpgradeItem = mItem;

        // Reads the country from MainActivity.context rather than from the stored activity.
        String country = MainActivity.context.getString(R.string.country);
        if (country.equals("Italy")) {
            mItem.setTitle("Aggiorna APP");
            shareAppLeft.setTitle(R.string.italyShareString);
        }
        if (country.equals("Spain")) {
            shareAppLeft.setTitle(R.string.spainShareString);
        }
                // The upgrade item starts hidden in every case; Updates.check makes it visible
                // when a newer version exists.
                mItem.setVisible(false);

    }
    NavigationView navigationView;
    public void Create(){
        navigationView = (NavigationView) activity.findViewById(R.id.nav_view);

        Menu nav_Menu = navigationView.getMenu();
        SubMenu topChannelMenu = nav_Menu.addSubMenu("Notizie");
        GetItems(topChannelMenu);

    }

    public void GetItems(SubMenu subMenu){
        Resources res = activity.getResources();
        String[] names = res.getStringArray(R.array.names);
         sites = res.getStringArray(R.array.sites);
         templates = res.getStringArray(R.array.templates);
         domains = res.getStringArray(R.array.domains);

        for (int i = 0; i < names.length; i++) {
            // Each item id equals its array index i, which matches the indexes of sites, templates
            // and domains.
            subMenu.add(0, i, 0, names[i]).setIcon(R.drawable.news);
        }


        endmenu = res.getStringArray(R.array.endmenu);
        if (!endmenu[0].equals("")){
        }

        // The Exit item uses the fixed id 9991 so that it stays apart from the index-based ids.
        subMenu.add(0, 9991, 0, "Exit").setIcon(R.drawable.exit);
    }

    String template = "";

   String [] endmenu;

    /**
     * Throws if GetItems has not filled the array yet or if i is out of range.
     */
    public String GetSite(int i){
        return sites[i];
    }

    public String GetTemplate(int i){
        return templates[i];
    }
    /**
     * Index into domains; the value 9999 makes GetDomain return its argument instead.
     */
    int indexDomain = 0;

    /**
     * With the default index 0 this returns domains[0]; after SetDomain(2) it returns domains[2];
     * after SetDomain(9999) it returns the passed domain unchanged.
     */
    public String GetDomain(String domain){
        if(indexDomain !=  9999)
            return domains[indexDomain];
        else
            return  domain;
    }

    public void SetCurrentTemplate(String t){
        template = t;
    }

    public String GetCurrentTemplate(){
       return template;
    }
    public void SetDomain(int domain){
        indexDomain = domain;
    }
    }
