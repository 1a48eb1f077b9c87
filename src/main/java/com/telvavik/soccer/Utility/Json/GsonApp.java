/*
 * Turns a server JSON reply into the interstitial-ad flags kept in shared preferences, and
 * downloads a URL's body as one string. parseInterstitial reads "show", "advertisementDate" and
 * "currentDate" and writes "toShow", "advShowed" and "localAdvDate" through
 * MainActivity.preferences. WebViewManager.showInterstitial later reads "toShow" to decide whether
 * to show the ad.
 */
package com.telvavik.soccer.Utility.Json;

import com.telvavik.soccer.MainActivity;

import java.net.URL;
import java.net.URLConnection;
import java.util.Random;
import java.util.Scanner;

import org.json.JSONObject;

public class GsonApp {

    /**
     * All three keys are read before the first write, so malformed JSON, a missing key or null
     * input throws inside the try, is only printed, and leaves every flag unchanged.
     */
    public static void parseInterstitial(String resultServer) {
        System.out.println("Server:" + resultServer);
        String advertisementDate = "";
        String currentDate = "";
        try {
            JSONObject jsonObj = new JSONObject(resultServer.toString());
            advertisementDate = jsonObj.getString("advertisementDate");
            currentDate = jsonObj.getString("currentDate");
            System.out.println("AdvDate:" + advertisementDate + " - " + currentDate);
            jsonObj.getString("show");
            String advShowed = MainActivity.preferences.sharedPref.getString("advShowed", "no");
            String toShow = MainActivity.preferences.sharedPref.getString("toShow", "no");
            if (jsonObj.getString("show").equals("yes")) {
                // Only an exact string match counts: with show "yes" and equal dates, toShow may
                // become "yes"; any other case clears both flags.
                if (currentDate.equals(advertisementDate)) {
                    // a new advertisement day not yet stored locally: reset the shown flag
                    String localAdvertisementDate = MainActivity.preferences.sharedPref.getString("localAdvDate", "2000-01-01");
                    if (!localAdvertisementDate.equals(advertisementDate)) {
                        advShowed = "no";
                        // Stores currentDate, which equals advertisementDate here, so later calls
                        // on the same day skip this reset.
                        MainActivity.preferences.editor.putString("localAdvDate", currentDate);
                        MainActivity.preferences.editor.putString("advShowed", "no");
                        MainActivity.preferences.editor.commit();
                    }
                    System.out.println("STRINGA" + advShowed);
                    // If the stored advShowed is anything but "no" after trimming, toShow keeps
                    // its previously stored value.
                    if (advShowed.trim().equals("no")) {
                        // the interstitial has not been shown yet today
                        MainActivity.preferences.editor.putString("toShow", "yes");
                        MainActivity.preferences.editor.commit();
                    }
                } else {
                    // not the advertisement day: never show the interstitial
                    MainActivity.preferences.editor.putString("toShow", "no");
                    MainActivity.preferences.editor.putString("advShowed", "no");
                    MainActivity.preferences.editor.commit();
                }
            } else {
                // the server asks not to show the interstitial
                MainActivity.preferences.editor.putString("toShow", "no");
                MainActivity.preferences.editor.putString("advShowed", "no");
                MainActivity.preferences.editor.commit();
            }
            System.out.println("STRINGA AFTER" + advShowed);
            System.out.println("STRINGA :toshow:" + toShow + " - advShowed:" + advShowed);

            advShowed = MainActivity.preferences.sharedPref.getString("advShowed", "no");
            toShow = MainActivity.preferences.sharedPref.getString("toShow", "no");
            System.out.println("STRINGA DOPO AFTER" + advShowed);
            System.out.println("STRINGA DOPO :toshow:" + toShow + " - advShowed:" + advShowed);
        } catch (Exception e) {
            System.out.println("JsonError:" + e.getMessage());
        }
    }

    /**
     * Returns the whole response body, or null if the URL is malformed, the connection fails or
     * the body is empty, since every exception is caught and printed.
     */
    public String getJsonFromUrl(String jsonUrl) {
        String result = null;
        URLConnection urlConnection;
        Random rand = new Random();
        // nextInt(9) yields 0 to 8, so each of the six characters is a digit from 0 to 8; draws
        // 3,0,5,1,7,2 give "?305172".
        int int_random = rand.nextInt(9);
        String randome1 = String.valueOf(int_random);
        int_random = rand.nextInt(9);
        String randome2 = String.valueOf(int_random);
        int_random = rand.nextInt(9);
        String randome3 = String.valueOf(int_random);
        int_random = rand.nextInt(9);
        String randome4 = String.valueOf(int_random);
        int_random = rand.nextInt(9);
        String randome5 = String.valueOf(int_random);
        int_random = rand.nextInt(9);
        String randome6 = String.valueOf(int_random);
        String randomstring = "?" + randome1 + randome2 + randome3 + randome4 + randome5 + randome6;
        // Joined with "&", so jsonUrl should already carry a query string: "...?id=1" becomes
        // "...?id=1&rand=?305172", a value that changes on each call.
        jsonUrl = jsonUrl + "&rand=" + randomstring;
        try {
            URL url = new URL(jsonUrl);
            urlConnection = url.openConnection();
            Scanner scan = new Scanner(urlConnection.getInputStream());
            // \A matches only at the start of input, so next() returns the entire stream as one
            // token.
            scan.useDelimiter("\\A");
            result = scan.next();
            scan.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println(result);
        System.out.println("JsonUrl:" + jsonUrl);
        return result;
    }

}
