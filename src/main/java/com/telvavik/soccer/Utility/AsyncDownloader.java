/*
 * Fetches a page of articles as JSON and then their images on background threads, filling the
 * parallel static lists in ListParser and refreshing the list adapters when each task finishes. A
 * task run with "json" calls GetJson, which downloads and parses the page, inserts one row per
 * article plus a trailing "moreResults" row, and then starts a second task with "images". That
 * task walks bitmapUrls from ListParser.itemStart onward and inserts one downloaded bitmap per
 * URL. The lists are shared by both tasks, so their entries have to stay aligned index for index.
 */
package com.telvavik.soccer.Utility;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.telvavik.soccer.Adapter.ArrayItemBig;
import com.telvavik.soccer.AsTask;
import com.telvavik.soccer.Parser.ListParser;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncDownloader extends AsyncTask<String, Void, String> {

    /**
     * An AsyncTask instance can be executed only once, so GetJson starts the image download on a
     * fresh instance rather than on this one.
     */
    private static AsyncDownloader ourInstance =  new AsyncDownloader();

    public static AsyncDownloader getInstance() {
        return ourInstance;
    }

    /**
     * Dispatches on params[0], and any value other than "images" or "json" does nothing;
     * onPostExecute does not read the returned string.
     */
    protected String doInBackground(String... params) {



        if(params[0].equals("images")) {
            ImageDownloader imageDownloader = new ImageDownloader();
            int index = ListParser.itemStart;
            // Covers the rows added since itemStart, including the trailing row whose image URL is
            // null.
            for (String url : ListParser.bitmapUrls.subList(index, ListParser.bitmapUrls.size())) {
                Bitmap bitmap = imageDownloader.get(url);
                // List.add(index, ...) inserts and shifts the later entries rather than replacing
                // the null placeholder that GetJson put there.
                ListParser.bitmaps.add(index, bitmap);
                index++;
            }
        }

        if(params[0].equals("json")){
            // New rows go after the rows already present; for example, with 21 texts the first new
            // article lands at index 21.
            int index = ListParser.texts.size();
            GetJson(index);
        }

      return "error";


    }
    @Override
    protected void onPostExecute(String result) {

        // Runs on the UI thread: when the shared status message contains "parsed", the adapter's
        // current item is removed before the refresh.
        if(MAMessage.message.contains("parsed"))
            AsTask.arrayItemBig.remove(ArrayItemBig.currentItem);
        // Exceptions thrown while refreshing either adapter are swallowed.
        try {
            if (AsTask.arrayItemBig != null)
                AsTask.arrayItemBig.notifyDataSetChanged();
            if (AsTask.itemsWebView != null)
                AsTask.itemsWebView.notifyDataSetChanged();
        }
        catch (Exception e) {}
    }
    ListParser listParser;
    public AsyncDownloader(){

    }
    public AsyncDownloader(ListParser listParser){
        this.listParser = listParser;

    }

    public void DownloadImages(){
          }

 public static void GetJson(int index){
     try {
         Random r = new Random();
         // nextInt(9) yields 0 to 8, so the suffix is "?" plus four digits; for example, draws of
         // 3, 0, 8 and 1 give "?3081".
         int i1 = r.nextInt(9);
         int i2 = r.nextInt(9);
         int i3 = r.nextInt(9);
         int i4 = r.nextInt(9);
         String result = "?";
         result = result + i1;
         result = result + i2;
         result = result + i3;
         result = result + i4;
         // The extended URL is written back to the shared field, and the request below reads it
         // from there.
         ListParser.jsonUrl = ListParser.jsonUrl + result;

         String text = null;
         try {
             URL url = new URL(ListParser.jsonUrl);
             URLConnection urlConnection = url.openConnection();
             InputStream in = urlConnection.getInputStream();
             Scanner s = new Scanner(in);
             // The "\\A" delimiter makes next() return the whole stream as one token.
             s.useDelimiter("\\A");
             text = s.next();
             s.close();
         } catch (Exception e) {
             e.printStackTrace();
         }
         System.out.println(text);
         System.out.println("JsonUrl:" + ListParser.jsonUrl);

         ListParser.itemStart = ListParser.texts.size();
         // log the response in chunks of maxLogSize characters
         int maxLogSize = 4000;
         // Logs the body in chunks of 4000 characters; for example, 9500 characters gives j =
         // 0..2, with the slices 0-4000, 4000-8000 and 8000-9500.
         for (int j = 0; j <= text.length() / maxLogSize; j++) {
             int start = j * maxLogSize;
             int end = (j + 1) * maxLogSize;
             end = end > text.length() ? text.length() : end;
             Log.v("TAG", j + "- " + text.substring(start, end));
         }

         JSONObject jsonObject = new JSONObject(text.toString());
         // Expects a top-level object with a "data" array whose elements each have title, date,
         // image and slug; a missing key throws, and the outer catch stops parsing there.
         JSONArray jsonArray = jsonObject.getJSONArray("data");
         ListParser.itemStart = index;

         for (int i = 0; i < jsonArray.length(); i++) {
             JSONObject article = jsonArray.getJSONObject(i);
             String title = article.getString("title");
             String date = article.getString("date");
             String bitmapUrl = article.getString("image");
             String url = article.getString("slug");
             url = "http://m.calciomercato.com/news/" + url;
             // Each article adds one entry at the same index in texts, bitmaps, urls and
             // bitmapUrls; the bitmap stays null until the image task runs.
             ListParser.texts.add(index, date + "\n" + title);

             ListParser.bitmaps.add(index, null);
             ListParser.urls.add(index, url);
             ListParser.bitmapUrls.add(index, bitmapUrl);
             ListParser.options.add(i, "");
             index++;

         }

         // The trailing row is marked by the text "moreResults" and has null URLs.
         ListParser.bitmapUrls.add(index, null);
         ListParser.bitmaps.add(index, null);
         ListParser.texts.add(index, "moreResults");
         ListParser.urls.add(index, null);

         ListParser.options.add(index, "");
         // Starts the image download only after the rows exist, because that task reads bitmapUrls
         // from itemStart.
         new AsyncDownloader().execute("images");
         ListParser.increaseUrl();
     } catch (Exception e) {
         e.printStackTrace();
     }


 }
    }
