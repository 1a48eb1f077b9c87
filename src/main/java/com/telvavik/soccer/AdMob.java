/*
 * Handles ad display. StartAd loads a banner into an existing AdView. NewInterstitial creates the
 * interstitial that ShowInterstitial later uses, so it must be called first.
 */
package com.telvavik.soccer;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdMob {

    Interstitial interstitial;


    public void StartAd(Activity act, int AdId) {

        // AdId must name an AdView in the activity's current layout.
        AdView mAdView = (AdView) act.findViewById(AdId);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    public  void NewInterstitial(Context context){

        this.interstitial = new Interstitial();
                interstitial.Initialize(context);
    }

    public  void ShowInterstitial(){

        interstitial.Show();

    }
}
