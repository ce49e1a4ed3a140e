/*
 * Keeps the ad SDK setup and the ad state in static fields, so every screen reads and changes the
 * same turns, indexes and update flags for the life of the process. initialize starts the three
 * networks. AppController fills facebookInterstitial, and showInterstitial then uses it.
 * checkForUpdate sets latestVersion and updateAvailable from a version string that its caller
 * passes in.
 */
package com.ralmeren.nipahvirus.Ads.adsconfig;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * The ad networks and the ad state shared by the screens: rotation turns, indexes and the
 * update check.
 */
public class AdsManager {
    static final String ADMOB_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    static final String ADMOB_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    static final String FACEBOOK_PLACEMENT_ID = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    static final String STARTAPP_APP_ID = "200000000";

    /**
     * These turn counters are declared here, but this class never changes them.
     */
    public static int recordsAdTurn = 0;
    public static int mainAdTurn = 0;
    // Full screen ad styles run 1, 2, 3.
    public static int fullScreenAdStyle = 1;
    public static int promoAdIndex = 0;
    public static int bannerAdIndex = 0;
    public static String latestVersion;
    public static boolean updateAvailable = false;
    public static InterstitialAd facebookInterstitial;

    /**
     * Starts AdMob, Audience Network and StartApp in that order; the bundle is not read.
     */
    public static void initialize(Activity activity, Bundle savedInstanceState) {
        MobileAds.initialize(activity);
        AudienceNetworkAds.initialize(activity);
        StartAppSDK.init(activity, STARTAPP_APP_ID, false);
    }

    // Shows the loaded Facebook interstitial; without one the listener hears onError, so
    // navigation goes on.
    public static void showInterstitial(InterstitialAdListener listener) {
        // Checks both that a Facebook interstitial exists and that it has finished loading; a
        // loaded ad gets the caller's listener only now, just before show.
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.setAdListener(listener);
            facebookInterstitial.show();
        } else {
            // The ad passed on is null when none was ever created, so the listener must not rely
            // on it.
            listener.onError(facebookInterstitial, AdError.NO_FILL);
        }
    }

    /**
     * Creates and loads a new StartApp ad on every call and shows it as soon as it arrives; the
     * listener hears either the display events or adNotDisplayed when the load fails.
     */
    public static void showStartAppInterstitial(Context context, StartAppAd.AdMode adMode, final AdDisplayListener listener) {
        final StartAppAd startAppAd = new StartAppAd(context);
        startAppAd.loadAd(adMode, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                startAppAd.showAd(listener);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                listener.adNotDisplayed(ad);
            }
        });
    }

    public static FrameLayout createBanner(Context context, AdListener listener) {
        FrameLayout container = new FrameLayout(context);
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(ADMOB_BANNER_ID);
        // The listener is set before loadAd, so a failure during this first load still reaches it.
        adView.setAdListener(listener);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return container;
    }

    public static FrameLayout createFallbackBanner(Context context) {
        FrameLayout container = new FrameLayout(context);
        // The StartApp banner gets no listener here, so its failures reach no caller.
        container.addView(new Banner(context));
        return container;
    }

    // Compares the ad configuration's latest version with the installed versionName, part by
    // part: "1.10" is newer than "1.9". A version that is not numeric offers no update.
    public static void checkForUpdate(Context context, String version) {
        // A null version leaves the previous latestVersion and updateAvailable as they were.
        if (version == null) {
            return;
        }
        // Stored even when the string later fails to parse.
        latestVersion = version;
        // Cleared before the compare, so any parse failure below ends with no update offered.
        updateAvailable = false;
        try {
            String[] latest = version.trim().split("\\.");
            String[] installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName.split("\\.");
            // Missing parts count as 0. Latest "2" against installed "2.0.1" compares 2=2, then
            // 0=0, then 0<1, which gives false. Equal versions run out the loop and stay false.
            for (int i = 0; i < Math.max(latest.length, installed.length); i++) {
                int a = i < latest.length ? Integer.parseInt(latest[i]) : 0;
                int b = i < installed.length ? Integer.parseInt(installed[i]) : 0;
                if (a != b) {
                    updateAvailable = a > b;
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
