/*
 * Stores itself in a static field during onCreate, so static helpers such as RetrofitClient,
 * Recorder and the interstitial loaders below can reach a Context. A call made before onCreate
 * sees null.
 */
package com.ralmeren.nipahvirus.Ads.adsconfig;

import android.app.Application;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

/**
 * The application; its instance serves code that has no context of its own.
 */
public class AppController extends Application {
    private static AppController instance;
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    /**
     * Each call replaces the held interstitial with a new one and starts its load; nothing here
     * shows it.
     */
    public static void loadAdMobInterstitial() {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(instance);
        adMobInterstitial.setAdUnitId(AdsManager.ADMOB_INTERSTITIAL_ID);
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Replaces AdsManager.facebookInterstitial and starts loading it; until the load completes,
     * showInterstitial falls through to onError.
     */
    public static void loadFacebookInterstitial() {
        AdsManager.facebookInterstitial = new InterstitialAd(instance, AdsManager.FACEBOOK_PLACEMENT_ID);
        AdsManager.facebookInterstitial.loadAd();
    }
}
