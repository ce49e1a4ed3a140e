/*
 * Static holders that other code fills; currentBannerApp cycles through bannerApps using
 * AdsManager.bannerAdIndex.
 */
package com.ralmeren.nipahvirus.util.ads;

import com.ralmeren.nipahvirus.Ads.adsconfig.AdsManager;
import com.ralmeren.nipahvirus.Ads.rest.data.AdResponse;

import java.util.List;

/**
 * The ad configuration last parsed, and the banner apps last seen in one.
 */
public class AdConfigHolder {
    public static AdResponse adResponse;
    public static List<AdResponse.BannerApp> bannerApps;

    // The banner app that the full screen ad and the exit dialog show.
    public static AdResponse.BannerApp currentBannerApp() {
        // The index wraps by the list size: with 3 apps and an index of 7, 7 % 3 = 1. It needs a
        // non-empty, non-null list.
        return bannerApps.get(AdsManager.bannerAdIndex % bannerApps.size());
    }
}
