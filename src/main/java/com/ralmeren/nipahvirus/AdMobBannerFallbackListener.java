/*
 * Passes a failed banner load to Home_Activity.showAds with only the third flag set, and ignores
 * the error code.
 */
package com.ralmeren.nipahvirus;

import com.google.android.gms.ads.AdListener;

/**
 * When the reserve AdMob banner fails too, the in-house banner is shown.
 */
class AdMobBannerFallbackListener extends AdListener {
    final Home_Activity activity;

    AdMobBannerFallbackListener(Home_Activity activity){
        this.activity=activity;
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.activity.showAds(false, false, true, false);
    }
}
