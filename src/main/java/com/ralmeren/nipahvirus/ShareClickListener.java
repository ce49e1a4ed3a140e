/*
 * Builds a plain text send intent whose text is share_text followed directly by STORE_PAGE and the
 * package name, with no space added between them. The chooser's title is app_name.
 */
package com.ralmeren.nipahvirus;

import android.content.Intent;
import android.view.View;

import com.ralmeren.nipahvirus.util.ads.AdClickHandler;

/**
 * Opens a share chooser with the app's store link.
 */
class ShareClickListener implements View.OnClickListener{
    final Home_Activity activity;
    ShareClickListener(Home_Activity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, this.activity.getString(R.string.share_text) + AdClickHandler.STORE_PAGE + this.activity.getPackageName());
        this.activity.startActivity(Intent.createChooser(share, this.activity.getString(R.string.app_name)));
    }
}
