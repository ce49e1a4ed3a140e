/*
 * Fills itself from AdConfigHolder.currentBannerApp when it is first created, so it needs a
 * non-empty bannerApps list. Install passes the app's link to AdClickHandler. Exit dismisses the
 * dialog and then calls finishAffinity on the owning activity, which also finishes the activities
 * below it in the task that share its affinity.
 */
package com.ralmeren.nipahvirus.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralmeren.nipahvirus.Ads.rest.data.AdResponse;
import com.ralmeren.nipahvirus.R;
import com.ralmeren.nipahvirus.util.ads.AdClickHandler;
import com.ralmeren.nipahvirus.util.ads.AdConfigHolder;

/**
 * Asked on back: shows a banner app to install, Exit closes the app's screens, Cancel stays.
 */
public class ExitDialog extends Dialog {
    private final Activity activity;

    public ExitDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        // The app is read once, so install always targets the app whose name is shown.
        AdResponse.BannerApp app = AdConfigHolder.currentBannerApp();
        Glide.with(activity.getApplicationContext()).load("http://promo-server.example/" + app.getIcon()).into((ImageView) findViewById(R.id.imgAppIcon));
        ((TextView) findViewById(R.id.txtAppName)).setText(app.getAppName());
        findViewById(R.id.btnInstall).setOnClickListener(v -> AdClickHandler.handleClick(activity, app.getLink()));
        findViewById(R.id.btnExit).setOnClickListener(v -> {
            dismiss();
            activity.finishAffinity();
        });
        findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
    }
}
