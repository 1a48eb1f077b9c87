/*
 * Records an event by loading a collector URL in the log WebView. The query carries the device id,
 * key, value, date, time, package name, version name and country string.
 */
package com.telvavik.soccer;

import android.net.Uri;
import android.webkit.WebView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Weblog {


    /**
     * The MainActivity static id, package name, version and activity must be set by onCreate
     * first; a null version is written as the text "null".
     */
    public static void write(WebView logView, String key, String value) {

        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

        // Both formats read this one Date, so the logged day and time describe the same instant.
        Date date = new Date();
        DateFormat hourFormat = new SimpleDateFormat("HH:mm:ss");

        // key and value are encoded so that URLs logged as values keep the query intact
        logView.loadUrl("http://collector.example/collect?dispositivo=" + MainActivity.android_id + "&chiave=" + Uri.encode(key) + "&valore=" +
                Uri.encode(value) + "&date=" + dateFormat.format(date)  + "&time=" + hourFormat.format(date) + "&app=" + MainActivity.packageName + "&versione=" + MainActivity.version + "&country="
                + MainActivity.activity.getString(R.string.country));

    }

}
