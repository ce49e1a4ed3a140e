/*
 * Mirrors the ad server's JSON as two app lists and a version string. Gson fills the private
 * fields by name, so a renamed field stops matching its key, and a missing key leaves its field
 * null.
 */
package com.ralmeren.nipahvirus.Ads.rest.data;

import java.util.List;

/**
 * The ad configuration that the ad server returns (and the cache file keeps), parsed with Gson.
 */
public class AdResponse {
    private List<PromoApp> promoApps;
    private List<BannerApp> bannerApps;
    private String latestVersion;

    public List<PromoApp> getPromoApps() {
        return promoApps;
    }

    public List<BannerApp> getBannerApps() {
        return bannerApps;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public static class PromoApp {
        private String name;
        private String image;
        private String link;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * icon is a path that FullScreenAdBasic and ExitDialog append to a fixed server address. link
     * goes to AdClickHandler, so it is either an http(s) URL or a package name.
     */
    public static class BannerApp {
        private String appName;
        private String icon;
        /**
         * Kept as text, just as the JSON gives them, and not parsed into numbers.
         */
        private String rating;
        private String installs;
        private String description;
        private String link;

        public String getAppName() {
            return appName;
        }

        public String getIcon() {
            return icon;
        }

        public String getRating() {
            return rating;
        }

        public String getInstalls() {
            return installs;
        }

        public String getDescription() {
            return description;
        }

        public String getLink() {
            return link;
        }
    }
}
