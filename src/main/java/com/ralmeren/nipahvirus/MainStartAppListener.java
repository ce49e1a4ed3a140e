/*
 * Fixes the destination of StartAppDisplayListener to MainActivity; the parent class does
 * everything else.
 */
package com.ralmeren.nipahvirus;

/**
 * As StartAppDisplayListener, but the recorder screen opens after the ad.
 */
class MainStartAppListener extends StartAppDisplayListener{
    MainStartAppListener(Home_Activity activity){
        super(activity, MainActivity.class);
    }
}
