/*
 * Sends the user from Home_Activity on to a target screen once a Facebook interstitial ad ends,
 * whether it was closed or failed. The display, load, click and impression callbacks do nothing.
 */
package com.ralmeren.nipahvirus;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * RecordsWindow, or the screen given, opens after the interstitial is dismissed or fails. Either
 * way the user reaches that screen.
 */
class FacebookInterstitialListener implements  InterstitialAdListener{
    final Home_Activity activity;
    /**
     * This is the activity class that gets launched. The one-argument constructor fixes it to
     * RecordsWindow.
     */
    final Class<?> target;

    FacebookInterstitialListener(Home_Activity activity){
        this(activity, RecordsWindow.class);
    }

    FacebookInterstitialListener(Home_Activity activity, Class<?> target){
        this.activity=activity;
        this.target=target;
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), this.target));

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // This is the same launch as on dismissal, so an ad that fails to load still moves the
        // user on.
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), this.target));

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
