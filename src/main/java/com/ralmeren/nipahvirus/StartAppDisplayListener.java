package com.ralmeren.nipahvirus;

import android.content.Intent;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * RecordsWindow, or the screen given, opens when the ad is hidden or could not be displayed.
 * Display and click events do nothing.
 */
class StartAppDisplayListener implements AdDisplayListener{
    final Home_Activity activity;
    final Class<?> target;

    StartAppDisplayListener(Home_Activity activity){
        this(activity, RecordsWindow.class);
    }

    StartAppDisplayListener(Home_Activity activity, Class<?> target){
        this.activity=activity;
        this.target=target;
    }
    @Override
    public void adHidden( Ad ad) {
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), this.target));

    }

    @Override
    public void adDisplayed( Ad ad) {
    }

    @Override
    public void adClicked( Ad ad) {
    }

    @Override
    public void adNotDisplayed( Ad ad) {
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), this.target));

    }
}
