/*
 * Downloads interstitial settings through GsonApp on a background thread, then passes the raw
 * response to GsonApp.parseInterstitial on the UI thread.
 */
package com.telvavik.soccer.Utility;

import android.os.AsyncTask;

import com.telvavik.soccer.Utility.Json.GsonApp;

public class AsyncSettings extends AsyncTask<String, Void, String> {

    GsonApp gsonApp = new GsonApp();

    @Override
    protected String doInBackground(String... params) {
        return gsonApp.getJsonFromUrl("http://appservice.example/interstitial?");
    }
    @Override
    protected void onPostExecute(String result) {
        System.out.println("Risultati:" + result);
        GsonApp.parseInterstitial(result);

    }
}
