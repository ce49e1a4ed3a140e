/*
 * Fixes the destination of FacebookInterstitialListener to MainActivity; the parent class does
 * everything else.
 */
package com.ralmeren.nipahvirus;

/**
 * As FacebookInterstitialListener, but the recorder screen opens after the interstitial.
 */
class MainInterstitialListener extends FacebookInterstitialListener{
    MainInterstitialListener(Home_Activity activity){
        super(activity, MainActivity.class);
    }
}
