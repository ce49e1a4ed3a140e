package com.ralmeren.nipahvirus;

import android.content.Intent;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * RecordsWindow opens when the ad is hidden or could not be displayed. Display and click events do
 * nothing.
 */
class StartAppDisplayListener implements AdDisplayListener{
    final Home_Activity activity;

    StartAppDisplayListener(Home_Activity activity){
        this.activity=activity;
    }
    @Override
    public void adHidden( Ad ad) {
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), RecordsWindow.class));

    }

    @Override
    public void adDisplayed( Ad ad) {
    }

    @Override
    public void adClicked( Ad ad) {
    }

    @Override
    public void adNotDisplayed( Ad ad) {
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), RecordsWindow.class));

    }
}
