/*
 * Prints the state of a live home screen and asserts nothing. With the choreographer paused, it
 * polls for the config up to 50 times, at 100 ms of real time and 100 ms of looper time each, then
 * resumes so the config is bound. With no server and no cache the config stays null and the run
 * still goes on.
 */
package com.ralmeren.nipahvirus;

import static com.ralmeren.nipahvirus.HomeActivityTest.idle;

import android.widget.TextView;

import com.ralmeren.nipahvirus.Ads.adsconfig.AdsManager;
import com.ralmeren.nipahvirus.util.ads.AdConfigHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Starts the app here (see README): Home_Activity under Robolectric, fetching its ads from the
 * server of the ad_server_url setting, and prints what the home screen shows. Not part of the
 * test run: mvn -q test -Dtest=StartHome
 */
@RunWith(RobolectricTestRunner.class)
public class StartHome {
    @Test
    public void start() throws Exception {
        ShadowChoreographer.setPaused(true);
        ActivityController<Home_Activity> controller = Robolectric.buildActivity(Home_Activity.class).setup();
        Home_Activity home = controller.get();
        for (int i = 0; i < 50 && AdConfigHolder.adResponse == null; i++) {
            Thread.sleep(100);
            idle();
        }
        // Back on the screen, the fetched ads are bound.
        controller.pause().resume();
        idle();
        System.out.println("Home_Activity is up: Start, Rec, Rate, Share");
        System.out.println("ad config: " + (AdConfigHolder.adResponse == null ? "none (no server, no cache)"
                : AdConfigHolder.adResponse.getPromoApps().size() + " promo apps, latest version " + AdsManager.latestVersion));
        // Only 100 ms of looper time pass after resume, short of the 4 s rotation, so this is the
        // promo first bound.
        System.out.println("promo button: " + home.promoButtonText.getText());
        System.out.println("in-house banner: " + ((TextView) home.findViewById(R.id.txtAppNamebanner)).getText());
        System.out.println("update dialog shown: " + com.ralmeren.nipahvirus.Ads.rest.data.AdsSession.dialogShown);
    }
}
