package com.ralmeren.nipahvirus.util.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an ad's link: an http(s) link as it is, a package name at its store page.
 */
public class AdClickHandler {
    public static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    public static void handleClick(Context context, String link) {
        if (link.startsWith("http://") || link.startsWith("https://")) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
        } catch (ActivityNotFoundException e) {
            // No store app: the store's web page.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + link)));
        }
    }

    // The app's own store page.
    public static void handleClick(Context context) {
        handleClick(context, context.getPackageName());
    }
}
