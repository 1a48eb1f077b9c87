/*
 * Fetches a page in the background and shows it as a list: doInBackground downloads params[0] with
 * Jsoup and passes the document to the shared ListParser method picked by params[1]. onPostExecute
 * then runs on the main thread, picks the adapter by that same template and swaps the list in for
 * the web view.
 */
package com.telvavik.soccer;

import android.os.AsyncTask;
import android.view.View;

import com.telvavik.soccer.Adapter.ArrayItemBig;
import com.telvavik.soccer.Adapter.ItemLittle;
import com.telvavik.soccer.Parser.ListParser;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Reads a list page with the ListParser template given (url, template, option) and shows its rows
 * on MainActivity.listView in place of the WebView; a page that can't be read changes nothing.
 */
public class AsTask extends AsyncTask<String, Void, Document> {

    public static ArrayItemBig arrayItemBig;
    public static ItemLittle itemsWebView;

    /**
     * The template methods fill this shared parser, and the adapters read their rows from it
     * rather than from the returned Document.
     */
    ListParser listParser = ListParser.getInstance();
    String template;

    @Override
    protected Document doInBackground(String... params) {
        template = params[1];
        try {
            Document doc = Jsoup.connect(params[0]).get();
            // A template other than 1, 8, 9 or 10 falls through and returns null, so the screen
            // stays as it was.
            switch (template) {
                case "1":
                    return listParser.template1(doc);
                case "8":
                    return listParser.template8(doc);
                case "9":
                    return listParser.template9(doc);
                case "10":
                    return listParser.template10(doc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Document doc) {
        if (doc == null) {
            return;
        }
        // The template was stored before the download, so it is already set once a document
        // arrives here.
        if (template.equals("10")) {
            itemsWebView = new ItemLittle(MainActivity.activity, listParser);
            MainActivity.listView.setAdapter(itemsWebView);
        } else {
            arrayItemBig = new ArrayItemBig(MainActivity.activity, R.layout.itemviewbig, listParser);
            MainActivity.listView.setAdapter(arrayItemBig);
        }
        MainActivity.webView.setVisibility(View.GONE);
        MainActivity.listView.setVisibility(View.VISIBLE);
    }
}
