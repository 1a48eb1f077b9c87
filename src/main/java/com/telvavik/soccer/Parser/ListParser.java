/*
 * Singleton that turns a page already parsed by jsoup into rows for a list screen, with one
 * templateN method per page layout. Row data goes into public static parallel lists (texts, urls,
 * bitmaps, bitmapUrls, options) at a shared index, or as ready HTML into htmlArray. Each template
 * records currentTemplate, and templates 8, 9 and 10 also set itemRows, for callers to read
 * through the getters. template4, 1, 10 and 11 call reset first; template8 and template9 write
 * into the lists as they are. template1 and increaseUrl together keep the JSON paging URL in the
 * static jsonUrl.
 */
package com.telvavik.soccer.Parser;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ListParser {

    /**
     * Static, so every caller sees the same rows. A template writes one row's values at the same
     * index in each list it fills, with a null placeholder in bitmaps.
     */
    public static List<String> images = new ArrayList<String>();
    public static List<String> urls = new ArrayList<String>();
    public static List<String> texts = new ArrayList<String>();
    public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    public static List<String> bitmapUrls = new ArrayList<String>();
    /**
     * Written only by template10 and not cleared by reset, so it keeps entries from earlier calls.
     */
    public static List<String> options = new ArrayList<String>();
    /**
     * Index at which the latest template9 batch put its "moreVideo" row; 0 means no batch yet.
     */
    public static int parseStart = 0;
    public static String jsonString = "";
    /**
     * Offset in the paging URL: template1 sets it to 0 and each increaseUrl adds increaseJsonUnit,
     * giving 0, 15, 30 and so on.
     */
    public static int jsonOffset = 0;
    public static String jsonUrl = null;
    public static int itemStart = 0;
    /**
     * Left at 0 by reset, so increaseUrl leaves the offset where it is until template1 sets the
     * step to 15.
     */
    public static int increaseJsonUnit = 0;




    private Document doc;
    /**
     * Ready HTML per row, filled by templates 4, 8 and 11 and read through getHtmlArray.
     */
    private List<String> htmlArray = new ArrayList<String>();
    private List<String> links_array = new ArrayList<String>();
    private String domain = null;
    private Integer currentTemplate = 4;
    private Integer itemRows = 0;


    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static ListParser ourInstance = new ListParser();

    public static ListParser getInstance() {
        return ourInstance;
    }

    /**
     * Clears the static row lists, htmlArray and paging counters. options, jsonUrl and itemRows
     * are left as they are.
     */
    public void reset(){
        htmlArray = new ArrayList<String>();
        images = new ArrayList<String>();
        urls = new ArrayList<String>();
        texts = new ArrayList<String>();
        bitmaps = new ArrayList<Bitmap>();
        bitmapUrls = new ArrayList<String>();
        itemStart = 0;
        jsonOffset = 0;
        increaseJsonUnit = 0;
        parseStart = 0;

    }

    /**
     * Builds one HTML paragraph per .list-item, with thumbnails taken from the "var listimg" array
     * in a script and matched to items by their appimg id. With no "var listimg" in the page,
     * indexOf returns -1 and substring throws StringIndexOutOfBoundsException, which nothing here
     * catches.
     */
    public Document template4(Document doc){

        this.reset();
        currentTemplate = 4; //imposta il template per leggere correttamente i dati
        // Lowercased so the search below matches any case; the file names taken from it come out
        // lowercase too.
        String originalHeader =doc.outerHtml().toLowerCase();
        int start = originalHeader.indexOf("var listimg");
        System.out.println("Start:" + start);
        String s = originalHeader.substring(start,originalHeader.length());
        int end = s.indexOf("</script>");
        s = s.substring(0,end);
        s = s.replace("var listimg","");
        // Flattens the nested array into ;-separated entries: [[x,y],[z,w]] becomes [x,y];[z,w],
        // then split gives [x,y] and [z,w].
        s = s.replace("[[","[");
        s = s.replace("]]","]");
        s = s.replace("],[","];[");
        String[] result = s.split(";");


        // .sezioni blocks get the list-item class so the select below includes them.
        doc.select(".sezioni").attr("class","list-item reduce");
        Elements list_items = doc.select(".list-item");
        int i = 0;
        String imgHtml = "";
        String url = "";
        for (Element list_item : list_items) {

            String id = list_item.select("div[class=list-immagine]").attr("id");
            id = id.replace("appimg","");
            if(!id.equals("")){
                imgHtml = "";
                String idSport = id.substring(0,2);
                url = list_item.select("a").attr("href");
                url = "<a href='" + url + "'></a>";
                // If several entries match, the image of the last one is kept.
                for (int x=0;x<result.length;x++){

                    String[] split = result[x].split(",");
                    if(split[0].contains(id)){
                        // For the entry ["123","ab9.jpg"], split(",") gives ["123" and "ab9.jpg"].
                        // Stripping quotes and the bracket leaves ab9.jpg, whose first two
                        // characters, ab, name the thumbnail folder.
                        split[1]=split[1].replace("\"","");
                        split[1]=split[1].replace("]","");
                        String currentFolder = split[1].substring(0,2);
                        String formedUrl = "https://net-storage.tccstatic.com/storage/fcinternews.it/img_notizie/thumb2/" + currentFolder + "/" + split[1];
                        System.out.println("split:" + formedUrl);
                        imgHtml = "<img src='"+ formedUrl + "' style='float:left;margin-bottom:10px;'>";
                    }
                }

            }
            else{
                imgHtml = "";
                url = "";
            }

            System.out.println("id:" + id);
            // The anchor wraps no content, so the paragraph shows only the image floated left and
            // the item's text.
            String myHtml = "<p>" + url + imgHtml + list_item.text() + "</p>";
            // i starts at 0 after reset, so add(i, ...) appends in item order.
            htmlArray.add(i,myHtml);
            System.out.println("Outer" + i + ":" + list_item.outerHtml());
            i++;
        }

        return doc;
    }

    /**
     * Reads no rows; it only starts JSON paging with offset 0 and a step of 15 for increaseUrl.
     */
    public Document template1(Document doc){

        this.reset();
        currentTemplate = 1; //imposta il template per leggere correttamente i dati

        Elements list_items = doc.select(".newsRow");
        for (Element list_item : list_items) {
        }
        jsonOffset = 0;
        jsonUrl = "http://m.calciomercato.com/operation/getArticles?offset=" + jsonOffset +"&exclude=&withCommentCount=1&v=3&os=msite&category_id=6";
        increaseJsonUnit = 15;



        return doc;
    }

    /**
     * Parses a player table into one row per tr. It doesn't call reset, and rows are written from
     * index 0. A row missing any cell read below throws and is skipped by the catch without
     * advancing i, so the stored rows stay contiguous.
     */
    public Document template8(Document doc){


        currentTemplate = 8; //imposta il template per leggere correttamente i dati

        Elements list_items = doc.select("table[class=items] > tbody > tr");

        int i = 0;
        for (Element list_item : list_items) {

            try {

                String forCheck = list_item.select(".hide-for-small > a").attr("href");
                if(forCheck.contains("saison_id")){
                    list_item.select("a[href=" + forCheck + "]").remove();
                }
                list_item.select(".rn_number").remove();

                Element tmark = list_item.select(".hauptlink").first();
                System.out.println("tmark:" + tmark.text());
                String singleRecordText = tmark.text() + "\n";

                String urlList = list_item.select(".hide-for-small > a").attr("href");
                System.out.println("urlList:" + urlList);

                // Read before the cells are removed, and added at i with the row's other entries
                // once the whole row has been read.
                String bitmapUrl = list_item.select(".bilderrahmen-fixed").attr("src"); //immagine giocatore
                String myHtml = "<img src='" + bitmapUrl + "' style='float:right;'>" + "<h4><a style='text-decoration:none;' href='" + urlList + "'" + ">" + tmark.text() + "</a></h4>";
                // Each field is read by removing the first matching cell and taking the next one.
                // The first inline-table row goes, leaving the role row. For .zentriert cells c0,
                // c1 and c2, removing c0 gives the birth date c1, then removing c1 gives the
                // nationality c2.
                list_item.select(".inline-table tr").first().remove();
                tmark = list_item.select(".inline-table tr").first();
                myHtml = myHtml + "<p><span style='color:blue'>Ruolo :</span> " + tmark.text() + "</p>";
                singleRecordText = singleRecordText + "Ruolo : " + tmark.text() + "\n";
                list_item.select(".zentriert").first().remove();
                tmark = list_item.select(".zentriert").first();
                myHtml = myHtml + "<p><span style='color:blue'>Data di nascita :</span> " + tmark.text() + "</p>";
                singleRecordText = singleRecordText + "Data di nascita : " + tmark.text() + "\n";
                list_item.select(".zentriert").first().remove();
                tmark = list_item.select(".zentriert").first();
                String currentNationTitle = list_item.select(".zentriert > img").first().attr("title");
                singleRecordText = singleRecordText + "Nazionalità : " + tmark.text() + "\n";
                myHtml = myHtml + "<p><span style='color:blue'>Nazionalità :</span> " + tmark.outerHtml() + " - " + currentNationTitle + "</p>";

                tmark = list_item.select(".rechts").first();
                singleRecordText = singleRecordText + "Valore mercato : " + tmark.text() + "\n";
                myHtml = myHtml + "<p><span style='color:blue'>Valore di mercato :</span> " + tmark.outerHtml() + "</p>";

                bitmapUrls.add(i,bitmapUrl);
                bitmaps.add(i,null);
                texts.add(i,singleRecordText);
                urls.add(i,urlList);
                htmlArray.add(i,myHtml);
                i++;
            }
            catch (Exception t){
            }
        }

        // Counts only rows that reached the adds.
        itemRows = i;
        return doc;
    }

    /**
     * Adds one page of video rows after the previous page and ends it with a "moreVideo" row.
     * Trace: a first call with 5 items fills indices 0 to 4, puts "moreVideo" at 5 and sets
     * itemRows and parseStart to 5. The next call bumps parseStart to 6 and starts there, leaving
     * the old marker at 5.
     */
    public Document template9(Document doc){


        currentTemplate = 9; //imposta il template per leggere correttamente i dati

        Elements list_items = doc.select(".u025");
        int i = 0;

        if(parseStart != 0){
            parseStart++;
        }
        i = parseStart;
        System.out.println("Partenza:" + i);
        for (Element list_item : list_items) {

            // The image column and titles go first, so img and a below come from the remaining
            // markup.
            list_item.select(".u024-article-image-column").remove();
            list_item.select(".titoli").remove();
            String imgVideo = list_item.select("img").attr("data-original");
            String textVideo = list_item.select("img").attr("alt");
            String urlVideo = list_item.select("a").attr("href");

            bitmapUrls.add(i,imgVideo);
            bitmaps.add(i,null);
            texts.add(i,textVideo);
            urls.add(i,urlVideo);


            String myHtml = list_item.outerHtml();

            myHtml = myHtml + "<img src='" + imgVideo + "'>";

            i++;

        }


        // Marker row with no url or image. itemRows is its index, so the marker isn't counted.
        bitmapUrls.add(i,null);
        bitmaps.add(i,null);
        texts.add(i,"moreVideo");
        urls.add(i,null);
        itemRows = i;
        parseStart = i;

        System.out.println("Fine:" + itemRows);

        return doc;
    }

    /**
     * Cleans the page for display, then makes row 0 the whole cleaned HTML with option "webview"
     * and adds one text row per result item.
     */
    public Document template10(Document doc){

        this.reset();
        currentTemplate = 10; //imposta il template per leggere correttamente i dati
        int i = 0;

        doc.select("iframe").remove();
        doc.select("header").remove();
        doc.select("#oas_Position1").remove();
        doc.select("#oas_Top").remove();
        doc.select(".video-bar").remove();
        doc.select(".adv-pushbar-box").remove();
        doc.select(".side-menu-nav").remove();
        doc.select(".vertical-divider").remove();
        doc.select(".category-header").remove();
        doc.select(".MXXX-central-articles-main-column").remove();
        // Hidden with an inline style rather than removed, so the .risultati items stay in the
        // webview HTML and are still found by the select below.
        doc.select("div[class='CMSsport-Classifiche risultati']").attr("style","display:none");
        doc.select("div[class='CMSsport-Classifiche classifiche-calcio CMSsport-Classifiche-4-sec']").attr("style","display:none");
        doc.select("div[class='CMSsport-Classifiche rosaTeam']").attr("style","display:none");

        doc.select("section[class='footer']").remove();

        doc.select("body").attr("style","background:black;padding:0px;margin:0px;");

        doc.select(".main-container").attr("style","background:black;margin-bottom:0px;margin-top:0px;padding-top:0px;padding-bottom:0px;height:300px;");

        doc.select("div[class='section-list statisticheSquadra']").attr("style","");



        // Captured after all the edits above, so the webview row shows the cleaned page.
        texts.add(i,doc.outerHtml());
        options.add(i,"webview");
        urls.add(i,"");
        bitmaps.add(i,null);


        System.out.println("Aggiungo : ");
        //Lista risultati (recupero i risultati come lista)
        Elements list_items = doc.select(".risultati > ul > li");

        i++;

        for (Element list_item : list_items) {
            texts.add(i,list_item.text());
            urls.add(i,"");
            bitmaps.add(i,null);
            options.add(i,"");
            System.out.println("Aggiungo : " + list_item.text());
            i++;
        }


        // Counts the webview row too: with 3 results, i ends at 4 and itemRows is 4.
        itemRows = i;




        return doc;
    }

    /**
     * Stores only the #block_serie_a markup plus a row padding rule as htmlArray[0]. The row lists
     * stay empty after reset, and itemRows keeps its old value.
     */
    public Document template11(Document doc){

        this.reset();
        currentTemplate = 11; //imposta il template per leggere correttamente i dati
        int i = 0;

        String html = doc.select("#block_serie_a").outerHtml();
        html = html + "<style>tr{ padding-bottom: 20px;padding-top : 20px;text-align:left;}</style>";

        htmlArray.add(i,html);
        i++;

        return doc;
    }

    public Document absoluteLinks(Document doc){

        return doc;
    }

    public String getUrl(int position){
        return links_array.get(position);
    }

    public List getHtmlArray(){
        return htmlArray;
    }

    public String getDomainFromString(String url){

        int index = url.indexOf("//");
        String prefix = url.substring(0,index+2);
        System.out.println("Prefix:" + prefix);
        String tmpString = url.substring(index+2,url.length());
        System.out.println("TmpString:" + tmpString);
        int index2 = tmpString.indexOf("/");
        // no path after the host: the whole remainder is the host
        if (index2 == -1) {
            index2 = tmpString.length();
        }
        String domain = tmpString.substring(0,index2);
        domain = prefix + domain;
        System.out.println("Url:" + domain);
        return domain;

    }

    public void setDomain(String domain){
        this.domain=domain;
    }

    public String getDomain(){return this.domain;}

    public Integer getCurrentTemplate(){
        return currentTemplate;
    }

    public static void ShowLoading(){

    }

    public static void HideLoading(){

    }

    public List getImages(){return images;}

    public List getUrls(){return urls;}

    public List getTexts(){return texts;}

    public Integer getItemRows(){return itemRows;}

    public List getBitmaps(){return bitmaps;}

    /**
     * Counts every entry in texts, so after a template9 batch of 5 it gives 6, the marker
     * included.
     */
    public void updateItems(){itemRows = texts.size();}

    /**
     * Static and independent of the current template; it rebuilds the paging URL from the new
     * offset.
     */
    public static void increaseUrl(){
        jsonOffset+=increaseJsonUnit;
        jsonUrl = "http://m.calciomercato.com/operation/getArticles?offset=" + jsonOffset +"&exclude=&withCommentCount=1&v=3&os=msite&category_id=6";
        System.out.println("URLPARSING:" + jsonUrl);
    }

    /**
     * Overrides the value the last template set; the next template call sets it again.
     */
    public void SetCurrentTemplate(int temp){currentTemplate  = temp;}



}
