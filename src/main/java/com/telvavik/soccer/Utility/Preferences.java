/*
 * Wraps a private SharedPreferences file named after the package: it counts calls to pace
 * interstitial ads and records whether the user has shared the app.
 */
package com.telvavik.soccer.Utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvavik.soccer.AdMob;

public class Preferences {

    public Preferences(Context activity, String packageName) {

        this.sharedPref = activity.getSharedPreferences(packageName, activity.MODE_PRIVATE);
        this.editor = sharedPref.edit();
    }

    public SharedPreferences  sharedPref;
    public    SharedPreferences.Editor editor;

    /**
     * Increments and commits "access" on each call; when the count passes 10 (the 11th call from
     * zero), it resets the count to 0 and shows the interstitial.
     */
    public void showAdsInterstitial(AdMob admob){

        Integer result = sharedPref.getInt("access", 0);
        result = result + 1;

        editor.putInt("access", result);
        editor.commit();
        System.out.println("Numero di accessi : " + result);

        if(result > 10){
            editor.putInt("access", 0);
            editor.commit();
            admob.ShowInterstitial();

        }
    }

    /**
     * Returns the stored "shared" flag, which defaults to false; if reading it throws, the user is
     * treated as having shared.
     */
    public boolean isShared(){

        try {
            Boolean risultato = sharedPref.getBoolean("shared",false);
            if(!risultato){
                System.out.println("DBG: Not Shared");
                return false;
            }
            else{
                return true;
            }
        }
        catch (Exception e){
        }

        return true;
    }
    /**
     * commit() writes the flag synchronously before returning.
     */
    public void Write(){

        try {


                editor.putBoolean("shared", true);
                editor.commit();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
