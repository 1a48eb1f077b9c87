/*
 * Fetches a page and cuts one mp4 address out of its raw HTML text.
 */
package com.telvavik.soccer.Parser;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class VideoParser {

    Document doc;

    public String Template9(String url){

        String urlVideoMp4 = null;

        try
        {
            doc = Jsoup.connect(url).get();
            String html = doc.outerHtml();
            // take the first http...mp4 address after the "mediaFile" key
            html = html.substring(html.indexOf("mediaFile"),html.length());
            int startIndex = html.indexOf("http");
            int endIndex = html.indexOf("mp4");
            html = html.substring(startIndex,endIndex+3);

            return html;

        }
        catch (Exception t)
        {
            // A missing "mediaFile", "http" or "mp4" makes substring throw, so the trace is
            // printed and null is returned.
            t.printStackTrace();
        }

        return urlVideoMp4;

    }

}
