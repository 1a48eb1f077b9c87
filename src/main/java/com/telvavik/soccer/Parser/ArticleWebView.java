/*
 * Fetches or parses an article page with jsoup, deletes layout, ad and navigation elements picked
 * by fixed selectors, and returns what remains as an HTML string. Each template method targets one
 * page layout. The doc field is overwritten on every call, so no state carries from one call to
 * the next.
 */
package com.telvavik.soccer.Parser;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ArticleWebView {

    private Document doc;



    public String template4(String link){
        String returnString = "";
        try
        {
            doc = Jsoup.connect(link).get();

            doc.select(".header").remove();
            doc.select(".footer").remove();
            doc.select(".spklw-widget").remove();
            doc.select(".icons").remove();
            doc.select(".adv_margin").remove();
            doc.select(".list").remove();

            returnString = doc.outerHtml();

        }
        catch (Exception t)
        {
        }

        // This is the empty string unless every step above succeeded, because any exception is
        // swallowed.
        return returnString;

    }

    public String template1(String link){
        String returnString = "";
        try
        {
            doc = Jsoup.connect(link).get();
            doc.select(".header").remove();
            doc.select(".socialIcons").remove();
            doc.select(".cookie-law").remove();
            doc.select(".pageContentTitle").remove();
            doc.select(".pageTitle").remove();
            doc.select(".box_banner_center").remove();
            doc.select("a[data-rel=internal]").remove();
            doc.select("#page_footer").remove();
            // Every remaining anchor loses its target and gets "#", so clicks in the returned page
            // stay on it. Anchors marked internal were already removed whole.
            doc.select("a").removeAttr("href");
            doc.select("a").attr("href","#");
            returnString = doc.outerHtml();
        }
        catch (Exception t)
        {
        }

        return returnString;
    }

    public String template8(String link){
        String returnString = "";
        try
        {
            // The argument is parsed as HTML markup here; unlike the other two methods, nothing is
            // fetched.
            doc = Jsoup.parse(link);
            doc.select("#werbung_superbanner").remove();
            doc.select("#navibalken").remove();
            doc.select(".page_wrapper").remove();
            doc.select("#schnellsuche-platz").remove();
            doc.select(".table-footer").remove();
            doc.select("#spielervergleichImProfil").remove();
            doc.select(".relevante-news-auflistung").remove();
            doc.select(".vergl-sp").remove();
            doc.select(".beliebtheit-vote-spieler").remove();
            returnString = doc.outerHtml();

        }
        catch (Exception t)
        {
        }

        return returnString;
    }
}
