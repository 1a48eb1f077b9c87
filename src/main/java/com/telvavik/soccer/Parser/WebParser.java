/*
 * Rewrites an already parsed page for in-app display and returns the same Document, changed in
 * place.
 */
package com.telvavik.soccer.Parser;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebParser {



    public WebParser() {

    }

    public Document template1(Document doc){

        System.out.println("Elaboro");
        Elements links = doc.select("a[href]");
        for (Element link : links) {
            // abs:href resolves against the document's base URI; jsoup gives an empty string when
            // it can't.
            String linky = link.attr("abs:href");
            link.attr("href",linky);
        }

        doc.select(".footer").remove();
        doc.select("div[class=adv_margin]").attr("style","height:0px;display:none;");
        doc.select(".adv_margin").remove();
        doc.select(".paging a").attr("style","color:black;width:300px !important;");

        return doc;
    }


}
