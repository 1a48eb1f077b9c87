/*
 * Fills three tab strips (championship, team, cups) from string-array resources and makes choosing
 * a tab load a matching URL into MainActivity.webView. InitTabs must run first, once the
 * activity's layout holds those views. It finds and configures the views, adds one tab per array
 * entry tagged with its index, then attaches the listeners. The listeners turn that tag back into
 * an int to pick the URL resource, so each switch relies on the order of entries in its string
 * array.
 */
package com.telvavik.soccer.Utility.Tabs;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.telvavik.soccer.MainActivity;
import com.telvavik.soccer.R;

public class TabManager {
    /**
     * Set by InitTabs and null until then, so SetEvent or any outside use before that call fails.
     */
    public static TabLayout tabChampionship, tabSoccerTeam, tabCups;
    static String[] mSerieA, mChampionship, mSoccerTeam, mCups, mChampion, mEuropa, mVideo, mNews;
    static TabLayout tabSerieA, tabChampion, tabEuropa, tabVideo, tabNews;


    /**
     * Example: selecting the second tab of tabSoccerTeam (tag 1) loads teamsUrl. An index with no
     * case, such as a fourth championship tab, loads nothing. Unselect and reselect are ignored,
     * so tapping the current tab again does not reload it.
     */
    static void SetEvent() {
        tabChampionship.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the Integer set by AddTab; a tab added elsewhere without a tag would
                // throw a NullPointerException here.
                int id = Integer.parseInt(tab.getTag().toString());
                switch (id) {
                    case 0:
                        MainActivity.webView.loadUrl(MainActivity.context.getString(R.string.rankingUrl));
                        break;
                    case 1:
                        MainActivity.webView.loadUrl(MainActivity.context.getString(R.string.calendarUrl));
                        break;
                    case 2:
                        MainActivity.webView.loadUrl(MainActivity.context.getString(R.string.goleadorUrl));
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabSoccerTeam.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int id = Integer.parseInt(tab.getTag().toString());
                System.out.println("id : "+id);
                switch (id) {
                    case 0:
                        MainActivity.webView.loadUrl(MainActivity.context.getString(R.string.resultsUrl));
                        break;
                    case 1:
                        MainActivity.webView.loadUrl(MainActivity.context.getString(R.string.teamsUrl));
                        break;
                    case 2:
                        MainActivity.webView.loadUrl(MainActivity.context.getString(R.string.statisticsUrl));
                        break;
                    case 3:
                        MainActivity.webView.loadUrl(MainActivity.context.getString(R.string.historyUrl));
                        break;

                    default:
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabCups.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int id = Integer.parseInt(tab.getTag().toString());
                System.out.println("id : "+id);
                switch (id) {
                    case 0:
                        MainActivity.webView.loadUrl(MainActivity.context.getString(R.string.cupUrl));
                        break;
                    case 1:
                        MainActivity.webView.loadUrl(MainActivity.context.getString(R.string.europaleagueUrl));
                        break;
                    case 2:
                        MainActivity.webView.loadUrl(MainActivity.context.getString(R.string.championsUrl));
                        break;


                    default:
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });



    }

    static void TabsHide() {
    }

    public static void InitTabs(Activity activity) {
        mChampionship = activity.getResources().getStringArray(R.array.tabs_championship);
        mSoccerTeam = activity.getResources().getStringArray(R.array.tabs_soccerteam);
        mCups = activity.getResources().getStringArray(R.array.tabs_cups);

        tabChampionship = (TabLayout) activity.findViewById(R.id.tabsChampionship);
        tabSoccerTeam = (TabLayout) activity.findViewById(R.id.tabsSoccerTeam);
        tabCups = (TabLayout) activity.findViewById(R.id.tabsCups);


        SetTab(tabChampionship);
        SetTab(tabSoccerTeam);
        SetTab(tabCups);

        AddTab(tabChampionship, mChampionship);
        AddTab(tabSoccerTeam, mSoccerTeam);
        AddTab(tabCups, mCups);
        // Listeners go on last, after every tab exists and carries its tag.
        SetEvent();


    }

    /**
     * Tag i is the entry's position in the array, matching the switch cases in SetEvent; an empty
     * array adds no tabs.
     */
    static void AddTab(TabLayout myTab, String[] mTabString) {
        for (int i = 0; i < mTabString.length; i++) {
            TabLayout.Tab tab = myTab.newTab().setText(mTabString[i]).setTag(i);
            myTab.addTab(tab);

        }
    }

    /**
     * Scrollable mode lets a strip with more tabs than fit on screen scroll sideways.
     */
    static void SetTab(TabLayout tabLayout) {
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }
}
