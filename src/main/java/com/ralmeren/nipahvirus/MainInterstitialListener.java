package com.ralmeren.nipahvirus;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * MainActivity opens after the interstitial is dismissed or fails. Either way the user reaches
 * the recorder screen.
 */
class MainInterstitialListener implements  InterstitialAdListener{
    final Home_Activity activity;

    MainInterstitialListener(Home_Activity activity){
        this.activity=activity;
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), MainActivity.class));

    }

    /**
     * An ad error leads to the same screen, so a failed ad does not block navigation.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), MainActivity.class));

    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
