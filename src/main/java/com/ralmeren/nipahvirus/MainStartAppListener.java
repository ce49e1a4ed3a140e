package com.ralmeren.nipahvirus;

import android.content.Intent;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * MainActivity opens when the ad is hidden or could not be displayed. Display and click events do
 * nothing.
 */
class MainStartAppListener implements AdDisplayListener{
    final Home_Activity activity;

    MainStartAppListener(Home_Activity activity){
        this.activity=activity;
    }
    @Override
    public void adHidden( Ad ad) {
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), MainActivity.class));

    }

    @Override
    public void adDisplayed( Ad ad) {
    }

    @Override
    public void adClicked( Ad ad) {
    }

    @Override
    public void adNotDisplayed( Ad ad) {
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), MainActivity.class));

    }
}
