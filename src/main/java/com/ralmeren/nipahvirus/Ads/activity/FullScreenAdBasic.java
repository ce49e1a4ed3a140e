/*
 * Fills one layout from AdConfigHolder.currentBannerApp, so this screen needs a non-empty
 * bannerApps list before it opens. Subclasses change only backgroundResource, which onCreate calls
 * once before the ad content is bound.
 */
package com.ralmeren.nipahvirus.Ads.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.ralmeren.nipahvirus.Ads.rest.data.AdResponse;
import com.ralmeren.nipahvirus.R;
import com.ralmeren.nipahvirus.util.ads.AdClickHandler;
import com.ralmeren.nipahvirus.util.ads.AdConfigHolder;

/**
 * The in-house full screen ad: the current banner app. Install opens it; Close returns the
 * intent's "resultCode" as the result. The other styles differ only in background.
 */
public class FullScreenAdBasic extends AppCompatActivity {

    /**
     * Returns a resource id that setBackgroundResource applies, so either a color or a drawable
     * works here.
     */
    protected int backgroundResource() {
        return R.color.ad_basic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_ad);
        findViewById(R.id.adRoot).setBackgroundResource(backgroundResource());
        // The app is read once, so a later change to bannerAdIndex does not change what this
        // screen shows or installs.
        AdResponse.BannerApp app = AdConfigHolder.currentBannerApp();
        Glide.with(getApplicationContext()).load("http://promo-server.example/" + app.getIcon()).into((ImageView) findViewById(R.id.imgAppIcon));
        ((TextView) findViewById(R.id.txtAppName)).setText(app.getAppName());
        ((TextView) findViewById(R.id.txtDescription)).setText(app.getDescription());
        findViewById(R.id.btnInstall).setOnClickListener(v -> AdClickHandler.handleClick(this, app.getLink()));
        findViewById(R.id.btnClose).setOnClickListener(v -> {
            // Without a resultCode extra the result is 0, which equals RESULT_CANCELED.
            setResult(getIntent().getIntExtra("resultCode", 0));
            finish();
        });
    }
}
