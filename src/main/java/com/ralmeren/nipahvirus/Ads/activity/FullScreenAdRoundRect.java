/*
 * Shows the full screen ad unchanged except for the ad_round_rect drawable background.
 */
package com.ralmeren.nipahvirus.Ads.activity;

import com.ralmeren.nipahvirus.R;

public class FullScreenAdRoundRect extends FullScreenAdBasic {
    @Override
    protected int backgroundResource() {
        return R.drawable.ad_round_rect;
    }
}
