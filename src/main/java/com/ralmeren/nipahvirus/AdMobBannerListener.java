/*
 * Passes a failed banner load to Home_Activity.showAds with only the second flag set, and ignores
 * the error code.
 */
package com.ralmeren.nipahvirus;

import com.google.android.gms.ads.AdListener;

/**
 * When the main AdMob banner fails, the reserve AdMob banner is tried.
 */
class AdMobBannerListener extends AdListener {
    final Home_Activity activity;

    AdMobBannerListener(Home_Activity activity){
        this.activity=activity;
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.activity.showAds(false, true, false, false);
    }
}
