package com.ralmeren.nipahvirus;

import android.view.View;

/**
 * Passes the click to openMainActivity; the clicked view is not used.
 */
class HomeNavClickListener implements View.OnClickListener{
    final Home_Activity activity;
    HomeNavClickListener(Home_Activity activity){
       this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.openMainActivity();
    }
}
