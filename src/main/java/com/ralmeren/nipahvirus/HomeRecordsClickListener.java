/*
 * Holds the home screen so that a click on any view carrying this listener opens the records list.
 */
package com.ralmeren.nipahvirus;

import android.view.View;

/**
 * Passes the click to openRecordsWindow; the clicked view is not used.
 */
class HomeRecordsClickListener implements View.OnClickListener{
    final Home_Activity activity;
    HomeRecordsClickListener(Home_Activity activity)
    {
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.openRecordsWindow();
    }
}
