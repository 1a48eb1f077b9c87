/*
 * Asks the update service about this app's package in the background, then hands the response to
 * Updates.check on the UI thread, which compares versions and reveals the upgrade menu items.
 */
package com.telvavik.soccer.Utility;

import android.os.AsyncTask;

import com.telvavik.soccer.MainActivity;
import com.telvavik.soccer.Utility.Json.GsonApp;

public class AsyncUpdates extends AsyncTask<String, Void, String> {

    GsonApp gsonApp = new GsonApp();

    @Override
    protected String doInBackground(String... params) {
        String result = gsonApp.getJsonFromUrl("http://appservice.example/checkupdates?app=" + MainActivity.packageName);
        System.out.println("JsonResult:" + result);
        return result;

    }

    @Override
    protected void onPostExecute(String result) {
        System.out.println("Risultati:" + result);
        Updates.check(result);

    }
}
