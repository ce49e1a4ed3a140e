/*
 * Uses the home screen's package name as the link, so AdClickHandler tries the store app first and
 * then the store's web page.
 */
package com.ralmeren.nipahvirus;

import android.view.View;

import com.ralmeren.nipahvirus.util.ads.AdClickHandler;

/**
 * Opens the app's own store page.
 */
class RateClickListener implements View.OnClickListener{
    final Home_Activity activity;
    RateClickListener(Home_Activity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        AdClickHandler.handleClick(this.activity);
    }
}
