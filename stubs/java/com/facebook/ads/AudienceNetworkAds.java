// Stand-in for the Facebook Audience Network SDK (see README): there is no ad network here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
