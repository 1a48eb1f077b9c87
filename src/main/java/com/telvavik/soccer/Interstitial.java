/*
 * Manages one interstitial ad and acts as its event listener. Initialize builds the ad with the
 * unit id from the interstitial string resource and starts the first load. Show displays the ad if
 * it is loaded, or otherwise starts another load. Closing an ad records "advShowed" as "yes" and
 * "toShow" as "no" in the shared preferences, then loads the next ad.
 */
package com.telvavik.soccer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Interstitial extends AdListener {

    private InterstitialAd  interstitialAd;

    AdRequest adRequest;

    private Handler mHandler;
    private Runnable displayAd;

    private boolean firstLoaded = false;

    public void Initialize(Context mContext){

        interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdUnitId(mContext.getString(R.string.interstitial));
        interstitialAd.setAdListener(this);
        // The handler runs posted work on the main thread whichever thread calls Initialize.
        mHandler = new Handler(Looper.getMainLooper());

        loadAd();

    }


    @Override
    public void onAdLoaded() {

        if (!firstLoaded) {
            firstLoaded = true;
        }
    }

    @Override
    public void onAdClosed() {

        // MainActivity.preferences must already exist; onCreate creates it before the
        // interstitial.
        MainActivity.preferences.editor.putString("advShowed","yes");
        MainActivity.preferences.editor.putString("toShow","no");
        MainActivity.preferences.editor.commit();

        loadAd();

    }

    void loadAd()
    {
                adRequest = new AdRequest.Builder().addTestDevice("277942642D07FB1AD25BB09F654C362A").build();
                interstitialAd.loadAd(adRequest);

    }

    public void Show(){

        if(interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadAd();
        }

    }

    public void displayInterstitial() {

        mHandler.postDelayed(displayAd, 1);
    }

    public void showByPreferences() {
    }
}
