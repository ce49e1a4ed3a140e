// Stand-in for the StartApp SDK (see README): there is no ad network here.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * init is empty here, unlike StartApp's, which initializes the ad SDK with the app ID.
 */
public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
