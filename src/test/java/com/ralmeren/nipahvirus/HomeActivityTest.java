/*
 * Drives Home_Activity under Robolectric against a MockWebServer bound to the host and port of the
 * ad_server_url string, which serves the ad config read from ads.json. Each test resets the static
 * ad state in setUp and launches the screen. It then polls with waitFor until the asynchronous
 * fetch lands in AdConfigHolder, moving the paused main looper's clock as it goes. The ad SDK
 * classes on this classpath never fill, so the tests trace the app's fallback paths: ad turns that
 * fall through to the next screen, the in-house full-screen and banner ads, and the cache read
 * when the server or network is gone.
 */
package com.ralmeren.nipahvirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.ralmeren.nipahvirus.Ads.activity.FullScreenAdBasic;
import com.ralmeren.nipahvirus.Ads.activity.FullScreenAdRoundRect;
import com.ralmeren.nipahvirus.Ads.adsconfig.AdsManager;
import com.ralmeren.nipahvirus.Ads.rest.data.AdResponse;
import com.ralmeren.nipahvirus.Ads.rest.data.AdsSession;
import com.ralmeren.nipahvirus.util.ads.AdCacheFile;
import com.ralmeren.nipahvirus.util.ads.AdClickHandler;
import com.ralmeren.nipahvirus.util.ads.AdConfigHolder;
import com.startapp.android.publish.ads.banner.Banner;

import java.io.File;
import java.net.InetAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Read once when the class loads, from a path relative to the working directory, so the tests
     * must run from the project root. A read failure fails class initialization and with it every
     * test. The cache test compares the cached file with this exact string.
     */
    static final String ADS_JSON = read(new File("stubs/ad-server/ads.json"));

    /**
     * JUnit makes a new test instance for each test, so each test gets its own server, started in
     * setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private ActivityController<Home_Activity> controller;
    private Home_Activity home;

    /**
     * Wraps checked exceptions in RuntimeException so it can run in a static initializer; the
     * bytes are decoded as UTF-8.
     */
    static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // With the choreographer paused, a frame (and the layout pass that holds back the queue) runs
    // only as the clock moves.
    static void idle() {
        // Each call runs what is due within 100 ms of simulated time; a task posted with a longer
        // delay stays queued until enough calls add up to it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Checks first, so a condition that is already true returns at once without touching the
     * looper. Otherwise it tries up to 500 times: a real 10 ms sleep lets work on other threads
     * finish, and then 100 ms of looper time delivers what that work posted to the main thread.
     * That is about 5 s of wall clock and 50 s of looper time at most before the final assert
     * fails the test. It is static so the other test classes reuse it.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        // The promo area and the install button animate endlessly: frames only as the clock moves.
        ShadowChoreographer.setPaused(true);
        // These statics outlive a single test, so each test starts from the same turns, indexes
        // and style. With style 1, the first in-house ad is FullScreenAdBasic and the style moves
        // to 2.
        AdsManager.recordsAdTurn = 0;
        AdsManager.mainAdTurn = 0;
        AdsManager.fullScreenAdStyle = 1;
        AdsManager.promoAdIndex = 0;
        AdsManager.bannerAdIndex = 0;
        AdsManager.updateAvailable = false;
        // With no config held, a waitFor on adResponse passes only once this launch has loaded
        // one.
        AdConfigHolder.adResponse = null;
        AdConfigHolder.bannerApps = null;
        // Cleared so the update dialog can show in this test whatever an earlier test did.
        AdsSession.dialogShown = false;
        // The stand-in ad server, on the address of the ad_server_url setting.
        URI url = URI.create(RuntimeEnvironment.getApplication().getString(R.string.ad_server_url));
        // url.getPort() is -1 when the setting names no port, so the setting must carry one for
        // the server to bind where the app sends its requests.
        server.start(InetAddress.getByName(url.getHost()), url.getPort());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void goOffline() {
        // With no active network info, NetworkUtils.isOnline sees null and reports offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    // Launches the home screen and waits for the ad config fetch to be handled.
    private void launchWithAds() throws Exception {
        // Queued before setup because the fetch starts during launch; MockWebServer answers
        // requests with queued responses in order.
        server.enqueue(new MockResponse().setBody(ADS_JSON));
        // setup() takes the activity through create, start and resume, so its first onResume runs
        // before the config has arrived.
        controller = Robolectric.buildActivity(Home_Activity.class).setup();
        home = controller.get();
        waitFor(() -> AdConfigHolder.adResponse != null);
    }

    private Intent nextStarted() {
        // Robolectric pops the most recently started intent. Each call consumes one, and older
        // intents, such as the launch's permission request, stay beneath it; null when none is
        // left.
        return shadowOf(home).getNextStartedActivity();
    }

    private String nextStartedClass() {
        // Throws NullPointerException if nothing was started.
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void launchShowsHomeAsksPermissionsAndAnimatesPromoArea() throws Exception {
        launchWithAds();
        assertEquals(101, shadowOf(home).getLastRequestedPermission().requestCode);
        assertNotNull(home.adLayout.getAnimation());
        // Created at launch even though no interstitial ever fills.
        assertNotNull(AdsManager.facebookInterstitial);
        // takeRequest returns the first request the server saw, the config fetch, which names this
        // app's package in its query.
        assertTrue(server.takeRequest().getPath().endsWith("?package=com.ralmeren.nipahvirus"));
    }

    @Test
    public void fetchedConfigIsParsedKeptAndCached() throws Exception {
        launchWithAds();
        // The cache file may be written after the config is held, so it gets its own wait.
        waitFor(() -> AdCacheFile.getFile(home).exists());
        // ads.json carries three promo apps and two banner apps.
        assertEquals(3, AdConfigHolder.adResponse.getPromoApps().size());
        assertEquals(2, AdConfigHolder.bannerApps.size());
        // The cache holds the response body exactly as served.
        assertEquals(ADS_JSON, read(AdCacheFile.getFile(home)));
    }

    @Test
    public void failedFetchReadsTheCache() throws Exception {
        // The cache is written before launch and the server shut down, so the fetch fails to
        // connect and the config can only come from the file.
        AdCacheFile.write(AdCacheFile.getFile(RuntimeEnvironment.getApplication()), ADS_JSON);
        server.shutdown();
        Robolectric.buildActivity(Home_Activity.class).setup();
        waitFor(() -> AdConfigHolder.adResponse != null);
        assertEquals("Photo Editor", AdConfigHolder.bannerApps.get(0).getAppName());
    }

    @Test
    public void offlineReadsTheCacheHidesTheAdAreasAndStartOpensTheRecorder() throws Exception {
        AdCacheFile.write(AdCacheFile.getFile(RuntimeEnvironment.getApplication()), ADS_JSON);
        goOffline();
        home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        // Offline, no request is made, yet the config is held right after setup with no wait: the
        // cache is read during launch.
        assertEquals(0, server.getRequestCount());
        assertEquals(3, AdConfigHolder.adResponse.getPromoApps().size());
        assertEquals(View.GONE, home.adLayout.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
        // Online, a turn of 1 picks the in-house ad; offline, Start goes straight to the recorder
        // and leaves the turn as it was.
        AdsManager.mainAdTurn = 1;
        home.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedClass());
        assertEquals(1, AdsManager.mainAdTurn);
    }

    @Test
    public void startRotatesFacebookInHouseAndStartAppBeforeTheRecorder() throws Exception {
        launchWithAds();
        // Turn 0 is Facebook; its load reported no fill, so this click starts the recorder and the
        // next click gets turn 1.
        home.findViewById(R.id.start).performClick();
        // No interstitial fills: the recorder opens at once.
        assertEquals(MainActivity.class.getName(), nextStartedClass());
        // Turn 1 is the in-house full-screen ad: style 1 gives FullScreenAdBasic and moves the
        // style to 2.
        home.findViewById(R.id.start).performClick();
        Intent adIntent = nextStarted();
        assertEquals(FullScreenAdBasic.class.getName(), adIntent.getComponent().getClassName());
        assertEquals(2, AdsManager.fullScreenAdStyle);
        // Close on the in-house ad returns, and Home goes on to the recorder (request code 100).
        Activity ad = Robolectric.buildActivity(FullScreenAdBasic.class, adIntent).setup().get();
        // The ad promotes the first app of the config, the same one the banner shows first.
        assertEquals("Photo Editor", ((TextView) ad.findViewById(R.id.txtAppName)).getText().toString());
        ad.findViewById(R.id.btnInstall).performClick();
        assertEquals("market://details?id=com.example.photo", nextStarted().getDataString());
        ad.findViewById(R.id.btnClose).performClick();
        assertTrue(ad.isFinishing());
        // The ad finishes with result code 100. receiveResult hands that code to Home for the ad's
        // request, and Home then starts the recorder.
        assertEquals(100, shadowOf(ad).getResultCode());
        shadowOf(home).receiveResult(adIntent, 100, null);
        assertEquals(MainActivity.class.getName(), nextStartedClass());
        // Turn 2 is StartApp, whose ad is never displayed, so the recorder opens and the turn
        // wraps to 0, making a three-step cycle. idle lets any callback that turn posted run
        // before the check.
        home.findViewById(R.id.start).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), nextStartedClass());
        assertEquals(0, AdsManager.mainAdTurn);
        // The records rotation keeps its own counter.
        assertEquals(0, AdsManager.recordsAdTurn);
    }

    @Test
    public void recRotatesToTheRecordsScreenAndWrapsTheAdStyle() throws Exception {
        launchWithAds();
        // Style 3 gives FullScreenAdRoundRect and wraps back to 1.
        AdsManager.fullScreenAdStyle = 3;
        home.findViewById(R.id.rec).performClick();
        assertEquals(RecordsWindow.class.getName(), nextStartedClass());
        home.findViewById(R.id.rec).performClick();
        Intent adIntent = nextStarted();
        assertEquals(FullScreenAdRoundRect.class.getName(), adIntent.getComponent().getClassName());
        // The intent tells the ad which result code to return: 200 for the records screen, against
        // 100 for the recorder.
        assertEquals(200, adIntent.getIntExtra("resultCode", 0));
        assertEquals(1, AdsManager.fullScreenAdStyle);
        shadowOf(home).receiveResult(adIntent, 200, null);
        assertEquals(RecordsWindow.class.getName(), nextStartedClass());
        home.findViewById(R.id.rec).performClick();
        idle();
        assertEquals(RecordsWindow.class.getName(), nextStartedClass());
        // Three clicks took the records turn through 0, 1 and 2 and back to 0.
        assertEquals(0, AdsManager.recordsAdTurn);
    }

    @Test
    public void shareAndRateOpenTheStoreLink() throws Exception {
        launchWithAds();
        home.findViewById(R.id.share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent, whose text ends with this app's store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.ralmeren.nipahvirus"));
        home.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.ralmeren.nipahvirus", nextStarted().getDataString());
        // With no store app, the store's web page (the only page a browser here resolves).
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(AdClickHandler.STORE_PAGE + "com.ralmeren.nipahvirus"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        home.findViewById(R.id.rate).performClick();
        assertEquals(web.getData(), nextStarted().getData());
    }

    @Test
    public void resumeBindsBannerAndPromoImageAndTheirTapsOpenTheApps() throws Exception {
        launchWithAds();
        // The first onResume ran before the config arrived; pausing and resuming again binds the
        // fetched ads.
        controller.pause().resume();
        // The banner: the first banner app, first sentence of its description.
        assertEquals("Photo Editor", ((TextView) home.findViewById(R.id.txtAppNamebanner)).getText().toString());
        assertEquals("Edit your photos", ((TextView) home.findViewById(R.id.txtDescriptionbanner)).getText().toString());
        assertEquals("1M+", ((TextView) home.findViewById(R.id.txtInstallsbanner)).getText().toString());
        home.findViewById(R.id.txtRatingbanner).performClick();
        assertEquals("market://details?id=com.example.photo", nextStarted().getDataString());
        // The promo image moved on to the second promo; a tap opens it and moves on again.
        assertEquals(1, AdsManager.promoAdIndex);
        assertEquals(View.VISIBLE, home.adLayout.getVisibility());
        home.findViewById(R.id.imgAd).performClick();
        assertEquals("market://details?id=com.example.weather", nextStarted().getDataString());
        assertEquals(2, AdsManager.promoAdIndex);
        controller.pause().resume();
        // Worked through: after the first resume the promo index is 1, and a tap opens that promo
        // (Weather) and advances it to 2. The second resume moves it past the third promo back to
        // 0. The banner shows index 0 on the first resume and index 1 on the second, going 0 to 1
        // and back to 0 with two banner apps.
        assertEquals("Music Player", ((TextView) home.findViewById(R.id.txtAppNamebanner)).getText().toString());
        // Both indexes wrap at the end of their lists.
        assertEquals(0, AdsManager.promoAdIndex);
        assertEquals(0, AdsManager.bannerAdIndex);
    }

    @Test
    public void promoButtonChangesEveryFourSecondsAndOpensItsLink() throws Exception {
        launchWithAds();
        controller.pause().resume();
        // The button text advances one promo per 4 s: one step goes from Notes at index 0 to
        // Weather, and two more go through index 2 back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Weather", home.promoButtonText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Past the last promo it wraps to the first.
        assertEquals(0, home.promoIndex);
        assertEquals("Notes", home.promoButtonText.getText().toString());
        home.promoLayout.performClick();
        assertEquals("market://details?id=com.example.notes", nextStarted().getDataString());
        // Offline, a tap only shows the no-internet toast.
        goOffline();
        home.promoLayout.performClick();
        assertEquals(home.getString(R.string.no_internet_message), ShadowToast.getTextOfLatestToast());
        // No link opened: only the launch's permission request is left.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
    }

    @Test
    public void bannerChainEndsInThePulsingInHouseBanner() throws Exception {
        // Set before launch, so the in-house banner has data when the failing chain reaches it.
        // launchWithAds's waitFor then returns at once, which is why idle follows, to run the
        // posted no-fill callbacks.
        AdConfigHolder.adResponse = new Gson().fromJson(ADS_JSON, AdResponse.class);
        launchWithAds();
        idle();
        // The AdMob banner and the reserve both failed.
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.adView)).getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.qctbanner).getVisibility());
        assertNotNull(home.installButton.getAnimation());
    }

    @Test
    public void bannerChainWithoutAdDataEndsInTheAlternateBanner() throws Exception {
        // A 404 leaves no fetched config, so the chain has no in-house ad to end on.
        server.enqueue(new MockResponse().setResponseCode(404));
        home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        // Runs the no-fill callbacks that AdView posts to the main looper, which move the chain
        // along.
        idle();
        ViewGroup adView = home.findViewById(R.id.adView);
        // The third child is the container that holds the StartApp Banner.
        assertEquals(3, adView.getChildCount());
        assertTrue(((ViewGroup) adView.getChildAt(2)).getChildAt(0) instanceof Banner);
        assertEquals(View.GONE, home.findViewById(R.id.qctbanner).getVisibility());
    }

    @Test
    public void newerVersionPromptsOnceAndUpdateOpensTheStore() throws Exception {
        launchWithAds();
        // The version in ads.json is newer than this app's, so the fetch sets this flag.
        assertTrue(AdsManager.updateAvailable);
        controller.pause().resume();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AdsSession.dialogShown);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.ralmeren.nipahvirus", nextStarted().getDataString());
        controller.pause().resume();
        idle();
        // dialogShown keeps the second resume from showing another dialog, so the latest dialog is
        // still the first one.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateCheckComparesVersionsPartByPart() {
        Context app = RuntimeEnvironment.getApplication();
        // Each call overwrites the flag. 1.0 is not newer, 1.0.1 is newer through its extra part,
        // a non-numeric part gives false, and so does the older 0.9.
        AdsManager.checkForUpdate(app, "1.0");
        assertFalse(AdsManager.updateAvailable);
        AdsManager.checkForUpdate(app, "1.0.1");
        assertTrue(AdsManager.updateAvailable);
        AdsManager.checkForUpdate(app, "1.x");
        assertFalse(AdsManager.updateAvailable);
        AdsManager.checkForUpdate(app, "0.9");
        assertFalse(AdsManager.updateAvailable);
    }

    @Test
    public void backOnlineAsksWithTheExitDialog() throws Exception {
        launchWithAds();
        // Online, back opens an exit dialog that promotes the config's first app. Cancel dismisses
        // it and keeps Home; Exit finishes Home.
        home.onBackPressed();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Photo Editor", ((TextView) dialog.findViewById(R.id.txtAppName)).getText().toString());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(home.isFinishing());
    }
}
