/*
 * Runs the app's home screen: four image buttons get separate listener classes, and the rest of
 * the screen shows in-house promo and banner ads alongside AdMob, Facebook and StartApp ads.
 * onStart requests home ad data through Retrofit, or offline rebuilds it from a cached JSON file
 * through loadAdsData. onResume then binds one banner app, advances the promo image and schedules
 * a 4000 ms slideshow, which onPause cancels. Ad positions and turn counters are static fields of
 * AdsManager and AdConfigHolder, so they persist between visits to this screen. Opening
 * MainActivity or RecordsWindow first passes through an ad rotation. A full-screen ad comes back
 * through onActivityResult, which then opens the target screen.
 */
package com.ralmeren.nipahvirus;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralmeren.nipahvirus.Ads.activity.FullScreenAdBasic;
import com.ralmeren.nipahvirus.Ads.activity.FullScreenAdGradient;
import com.ralmeren.nipahvirus.Ads.activity.FullScreenAdRoundRect;
import com.ralmeren.nipahvirus.Ads.adsconfig.AdsManager;
import com.ralmeren.nipahvirus.Ads.adsconfig.AppController;
import com.ralmeren.nipahvirus.Ads.rest.ApiInterface;
import com.ralmeren.nipahvirus.Ads.rest.RetrofitClient;
import com.ralmeren.nipahvirus.Ads.rest.data.AdResponse;
import com.ralmeren.nipahvirus.Ads.rest.data.AdsSession;
import com.ralmeren.nipahvirus.Ads.views.CircleImageView;
import com.ralmeren.nipahvirus.dialog.ExitDialog;
import com.ralmeren.nipahvirus.util.ads.AdCacheFile;
import com.ralmeren.nipahvirus.util.ads.AdClickHandler;
import com.ralmeren.nipahvirus.util.ads.AdConfigHolder;
import com.ralmeren.nipahvirus.util.network.NetworkUtils;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Also serves as the click listener for the promo image, the promo button and every view of the
 * in-house banner, choosing the action by view id in onClick.
 */
public class Home_Activity extends AppCompatActivity implements View.OnClickListener {

    ImageView startButton, recordButton, rateButton;
    ImageView shareButton;
    private RelativeLayout adViewLayout;
    /**
     * Set to this activity in onCreate and passed wherever AdsManager or AdClickHandler need a
     * context.
     */
    private Home_Activity context;
    /**
     * Kept in a field so either button of the update dialog can dismiss the same instance.
     */
    private AlertDialog dialog;
    ImageView adsImage;
    String label;
    RelativeLayout adsLayout;
    RelativeLayout promoLayout;
    CircleImageView promoButtonImage;
    TextView promoButtonText;
    ImageView promoImage;
    /**
     * Position in the promo list used only by the promo button; it starts at 0 and is changed only
     * when it falls past the end of a shorter list.
     */
    int promoIndex = 0;
    /**
     * Created during construction, so it posts to the main thread; onPause removes every message
     * pending on it.
     */
    private final Handler handler = new Handler();
    /**
     * Set when onResume schedules the slideshow and cleared by onPause, so the slideshow is never
     * posted twice while one is pending.
     */
    boolean timerRunning = false;

    /**
     * Receives this activity and is scheduled 4000 ms after a resume whenever promo apps exist.
     */
    private final Runnable slideshowRunnable = new SlideshowRunnable(this);
    RelativeLayout adLayout;
    private ImageView adImage;
    private ImageView appIconBanner;
    private TextView appNameText;
    private TextView descriptionText;
    private TextView ratingText;
    private TextView installsText;
    private RelativeLayout bannerLayout;
    Button installButton;

    // Shows the next ad in the rotation (Facebook, in-house full screen, StartApp), then opens the records screen.
    final void openRecordsWindow() {
        // Offline, the rotation is skipped entirely, the records screen opens directly and the
        // turn counter is left unchanged.
        if (NetworkUtils.isOnline()) {
            // recordsAdTurn cycles 0, 1, 2, 0, so three presses in a row use each ad source once;
            // being static, the cycle continues across instances of this activity.
            int adTurn = AdsManager.recordsAdTurn;
            if (adTurn == 0) {
                // If the Facebook interstitial has not loaded, this turn still counts but opens
                // the records screen without an ad.
                if (AdsManager.facebookInterstitial.isAdLoaded()) {
                    AdsManager.showInterstitial(new FacebookInterstitialListener(this));
                } else {
                    startActivity(new Intent(getApplicationContext(), RecordsWindow.class));
                }
            } else if (adTurn == 1) {
                // The in-house full-screen ad needs banner apps; without them the records screen
                // opens directly.
                if (AdConfigHolder.bannerApps != null) {
                    // fullScreenAdStyle steps 1, 2, 3, 1: style 3 resets it to 0 and the shared
                    // increment below brings it back to 1, so the three layouts take turns.
                    // Request code 200 makes onActivityResult open RecordsWindow when the ad
                    // returns.
                    int adStyle = AdsManager.fullScreenAdStyle;
                    if (adStyle == 1) {
                        startActivityForResult(new Intent(this, FullScreenAdBasic.class).putExtra("resultCode", 200), 200);
                    } else if (adStyle == 2) {
                        startActivityForResult(new Intent(this, FullScreenAdGradient.class).putExtra("resultCode", 200), 200);
                    } else if (adStyle == 3) {
                        AdsManager.fullScreenAdStyle = 0;
                        startActivityForResult(new Intent(this, FullScreenAdRoundRect.class).putExtra("resultCode", 200), 200);
                    }
                    AdsManager.fullScreenAdStyle += 1;
                } else {
                    startActivity(new Intent(getApplicationContext(), RecordsWindow.class));
                }
            } else if (adTurn == 2) {
                // On this turn RecordsWindow is not started here; the StartApp interstitial
                // receives a listener bound to this activity instead.
                AdsManager.showStartAppInterstitial(context, StartAppAd.AdMode.AUTOMATIC, new StartAppDisplayListener(this));
            } else {
                startActivity(new Intent(getApplicationContext(), RecordsWindow.class));
            }
            // The turn advances even when the ad was skipped: turn 0 with no loaded Facebook ad
            // still moves the next press to turn 1.
            AdsManager.recordsAdTurn += 1;
            if (AdsManager.recordsAdTurn > 2) {
                AdsManager.recordsAdTurn = 0;
            }
        } else {
            startActivity(new Intent(getApplicationContext(), RecordsWindow.class));
        }
    }

    // Shows the next ad in the rotation (Facebook, in-house full screen, StartApp), then opens the main screen.
    final void openMainActivity() {
        // The same rotation as openRecordsWindow, with its own counter mainAdTurn and request code
        // 100, so the two buttons cycle independently while sharing fullScreenAdStyle.
        if (NetworkUtils.isOnline()) {
            int adTurn = AdsManager.mainAdTurn;
            if (adTurn == 0) {
                AdsManager.showInterstitial(new MainInterstitialListener(this));
            } else if (adTurn == 1) {
                if (AdConfigHolder.bannerApps != null) {
                    int adStyle = AdsManager.fullScreenAdStyle;
                    if (adStyle == 1) {
                        startActivityForResult(new Intent(this, FullScreenAdBasic.class).putExtra("resultCode", 100), 100);
                    } else if (adStyle == 2) {
                        startActivityForResult(new Intent(this, FullScreenAdGradient.class).putExtra("resultCode", 100), 100);
                    } else if (adStyle == 3) {
                        AdsManager.fullScreenAdStyle = 0;
                        startActivityForResult(new Intent(this, FullScreenAdRoundRect.class).putExtra("resultCode", 100), 100);
                    }
                    // This counter is shared with openRecordsWindow, so a full-screen ad on either
                    // path moves the style for both.
                    AdsManager.fullScreenAdStyle += 1;
                } else {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                }
            } else if (adTurn == 2) {
                AdsManager.showStartAppInterstitial(context, StartAppAd.AdMode.AUTOMATIC, new MainStartAppListener(this));
            } else {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
            AdsManager.mainAdTurn += 1;
            if (AdsManager.mainAdTurn > 2) {
                AdsManager.mainAdTurn = 0;
            }
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
    }

     private void rotateAdImage() {
        // The index is advanced before it is read, so each resume shows the next promo. Reaching
        // the list size, or passing it after a shorter list came in, wraps it to 0. With 3 promos,
        // index 2 becomes 3, then 0.
        AdsManager.promoAdIndex += 1;
        if (AdsManager.promoAdIndex >= AdConfigHolder.adResponse.getPromoApps().size()) {
            AdsManager.promoAdIndex = 0;
        }
        adLayout.setVisibility(View.VISIBLE);
        // Requires adResponse to be non-null with a non-empty promo list, which onResume checks
        // before calling. The image name is appended to a fixed server prefix, and Glide loads it
        // into adImage asynchronously.
        String imageUrl = "http://promo-server.example/" + AdConfigHolder.adResponse.getPromoApps().get(AdsManager.promoAdIndex).getImage();
        Glide.with(getApplicationContext()).load(imageUrl).into(adImage);
    }

    /**
     * The banner app bound by the last bindBanner call. onClick opens its link, and it stays null
     * until a resume that has banner apps.
     */
    private AdResponse.BannerApp bannerItem;

    private void bindBanner() {
        // Unlike rotateAdImage, the current entry is read first and the index advanced afterwards.
        // An index past a shorter refreshed list starts again at 0.
        if (AdsManager.bannerAdIndex >= AdConfigHolder.bannerApps.size()) {
            AdsManager.bannerAdIndex = 0;
        }
        bannerItem = AdConfigHolder.bannerApps.get(AdsManager.bannerAdIndex);
            // Example with 3 banner apps and index 2: item 2 is bound, the index becomes 3, equals
            // the size and wraps to 0 for the next resume.
            AdsManager.bannerAdIndex += 1;
            if (AdsManager.bannerAdIndex == AdConfigHolder.bannerApps.size()) {
                AdsManager.bannerAdIndex = 0;
            }
        // An empty icon name hides the whole banner layout, not only the icon view.
        if (!bannerItem.getIcon().isEmpty()) {
            String imageUrl = "http://promo-server.example/" + bannerItem.getIcon();
            Glide.with(getApplicationContext()).load(imageUrl).into(appIconBanner);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        // An empty name keeps whatever text the view already has, while rating and installs are
        // always overwritten.
        if (!bannerItem.getAppName().isEmpty()) {
            appNameText.setText(bannerItem.getAppName());
        }
        ratingText.setText(bannerItem.getRating());
        installsText.setText(bannerItem.getInstalls());

        if (!bannerItem.getDescription().isEmpty()) {
            // Only the text before the first period is shown: "Fast player. Free." splits into
            // "Fast player" and " Free", and the first part is used. A description starting with a
            // period gives an empty first part and leaves the view unchanged.
            String[] parts = bannerItem.getDescription().split("\\.");
            if (!parts[0].isEmpty()) {
                descriptionText.setText(parts[0]);
            }
        }
    }

    /**
     * Offers the version in AdsManager.latestVersion; AdsSession.dialogShown, set once the dialog
     * is shown, keeps onResume from opening it again.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("New Version " + AdsManager.latestVersion + " Available");
        builder.setMessage(getResources().getString(R.string.getUpdateData));
        builder.setPositiveButton("Update", (dialog, which) -> {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
            // Passes this app's own package name to AdClickHandler.
            AdClickHandler.handleClick(context, getPackageName());
        });
        builder.setNegativeButton("No Thanks", (dialog, which) -> {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        });
        try {
            this.dialog = builder.create();
            // Showing is posted through runOnUiThread, and the session flag is set only after show
            // is called.
            runOnUiThread(() -> {
                if (dialog != null) {
                    dialog.show();
                    AdsSession.dialogShown = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes come from the full-screen ad launches: 100 from openMainActivity and 200
        // from openRecordsWindow. The result code and data are ignored, so the target screen opens
        // however the ad activity finishes.
        if (requestCode == 100) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
        if (requestCode == 200) {
            startActivity(new Intent(getApplicationContext(), RecordsWindow.class));
        }
    }

    @Override
    public void onBackPressed() {
        // The exit dialog needs both a connection and banner apps; otherwise the app closes at
        // once.
        if (NetworkUtils.isOnline() && AdConfigHolder.bannerApps != null) {
            new ExitDialog(this).show();
        } else {
            // finishAffinity ends this task's activities from API 16 on; System.exit then stops
            // the process on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                finishAffinity();
            }
            System.exit(0);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imgAd:
                try {
                    // Opens the link of the promo at the shared promoAdIndex, then advances that
                    // index, wrapping when it equals the list size. Any exception, such as one
                    // from a missing response, is only logged.
                    AdClickHandler.handleClick(this, AdConfigHolder.adResponse.getPromoApps().get(AdsManager.promoAdIndex).getLink());
                    AdsManager.promoAdIndex += 1;
                    if (AdsManager.promoAdIndex == AdConfigHolder.adResponse.getPromoApps().size()) {
                        AdsManager.promoAdIndex = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.llPromo:
                if (NetworkUtils.isOnline()) {
                    // With no promo data, AdClickHandler is called without a link.
                    if (AdConfigHolder.adResponse == null || AdConfigHolder.adResponse.getPromoApps() == null || AdConfigHolder.adResponse.getPromoApps().size() == 0) {
                        AdClickHandler.handleClick(this);
                    } else {
                        // Uses promoIndex, not the shared promoAdIndex, so this button follows its
                        // own position. Past a shorter refreshed list, it starts again at 0.
                        if (promoIndex >= AdConfigHolder.adResponse.getPromoApps().size()) {
                            promoIndex = 0;
                        }
                        AdClickHandler.handleClick(this, AdConfigHolder.adResponse.getPromoApps().get(promoIndex).getLink());

                    }
                } else {
                    Toast.makeText(this, getString(R.string.no_internet_message), Toast.LENGTH_SHORT).show();
                }
                break;
            // onCreate registers every one of these banner views with this activity as listener.
            case R.id.qctbanner:
            case R.id.imgAppIconbanner:
            case R.id.txtAppNamebanner:
            case R.id.txtDescriptionbanner:
            case R.id.txtRatingbanner:
            case R.id.txtInstallsbanner:
            case R.id.btnInstall2:
                // Any part of the in-house banner opens the banner app bound on the last resume.
                if (bannerItem != null) {
                    AdClickHandler.handleClick(this, bannerItem.getLink());
                }
                break;
        }
    }

    /**
     * Replaces AdConfigHolder.bannerApps only with a non-empty list, so a missing or empty list
     * keeps the previous value, which may be null. adResponse must be non-null; loadAdsData checks
     * this before calling.
     */
    final void syncPromoList() {
        if (AdConfigHolder.adResponse.getBannerApps() != null && AdConfigHolder.adResponse.getBannerApps().size() != 0) {
            AdConfigHolder.bannerApps = AdConfigHolder.adResponse.getBannerApps();
        }
    }

    /**
     * Offline path: rebuilds AdConfigHolder.adResponse from the JSON cached in AdCacheFile. Lines
     * are read one at a time, joined with newlines and parsed by Gson. An empty file parses to
     * null, which skips syncPromoList. A missing file is only logged and leaves adResponse as it
     * was.
     */
    final void loadAdsData() {
        BufferedReader reader = null;

        try {

            reader = new BufferedReader(new FileReader(AdCacheFile.getFile(this)));
            StringBuilder sb = new StringBuilder();
            String line = null;
            try {
                line = reader.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            }

            while (line != null) {
                sb.append(line).append("\n");
                try {
                    line = reader.readLine();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String cachedJson = sb.toString();
            AdConfigHolder.adResponse = new Gson()
                    .fromJson(cachedJson, AdResponse.class);
            if (AdConfigHolder.adResponse != null) {
                syncPromoList();
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } finally {
            // The reader is null here only when opening the file failed; otherwise it is closed
            // whether parsing succeeded or not.
            if (reader != null) {
                try {
                    reader.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runtime permissions exist from API 23 on; this asks for storage and audio access with
        // request code 101.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO
            };
            requestPermissions(permissions, 101);
        }
        // requestWindowFeature must run before setContentView, or Android throws; the fullscreen
        // flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AdsManager.initialize(this, savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        // Both interstitials start loading before any button can be pressed; openRecordsWindow
        // later tests isAdLoaded on the Facebook one.
        AppController.loadAdMobInterstitial();
        AppController.loadFacebookInterstitial();
        context = this;
        adViewLayout = findViewById(R.id.adView);
        rateButton = findViewById(R.id.rate);
        startButton = findViewById(R.id.start);
        recordButton = findViewById(R.id.rec);
        shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(new ShareClickListener(this));
        rateButton.setOnClickListener(new RateClickListener(this));
        startButton.setOnClickListener(new HomeNavClickListener(this));
        recordButton.setOnClickListener(new HomeRecordsClickListener(this));


        final Animation zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
        final Animation zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);
        adLayout = findViewById(R.id.llAdView);
        adImage = findViewById(R.id.imgAd);
        adImage.setOnClickListener(this);
        adLayout.startAnimation(zoomInAnimation);
        // Each animation's listener is given the other animation, so the promo frame can alternate
        // between zooming in and zooming out.
        zoomInAnimation.setAnimationListener(new HomeAnimationEndListener(this, zoomOutAnimation));
        zoomOutAnimation.setAnimationListener(new HomeAnimationEndListener(this, zoomInAnimation));
        adsLayout = findViewById(R.id.rl_ads);
        adsImage = findViewById(R.id.iv_ads);
        promoLayout = findViewById(R.id.llPromo);
        promoLayout.setOnClickListener(this);
        promoButtonText = findViewById(R.id.promo_button_text);
        promoButtonImage = findViewById(R.id.promo_button_image);
        promoImage = findViewById(R.id.imgPromoAd);
        // Without promo data, the promo button, promo image and ads frame are hidden. Otherwise
        // the button shows the icon and name of the promo at promoIndex, which is 0 at this point.
        if (AdConfigHolder.adResponse == null || AdConfigHolder.adResponse.getPromoApps() == null || AdConfigHolder.adResponse.getPromoApps().size() == 0) {
            promoLayout.setVisibility(View.GONE);
            promoImage.setVisibility(View.GONE);
            adsLayout.setVisibility(View.INVISIBLE);
        } else {
            String imageUrl = "http://promo-server.example/" + AdConfigHolder.adResponse.getPromoApps().get(promoIndex).getImage();
            Glide.with(getApplicationContext()).load(imageUrl).into(promoButtonImage);
            String buttonText = AdConfigHolder.adResponse.getPromoApps().get(promoIndex).getName();
            promoButtonText.setText(buttonText);
        }
        promoButtonText = findViewById(R.id.promo_button_text);
        promoButtonImage = findViewById(R.id.promo_button_image);
        promoImage = findViewById(R.id.imgPromoAd);
        appIconBanner = findViewById(R.id.imgAppIconbanner);
        appIconBanner.setOnClickListener(this);
        appNameText = findViewById(R.id.txtAppNamebanner);
        appNameText.setOnClickListener(this);
        descriptionText = findViewById(R.id.txtDescriptionbanner);
        descriptionText.setOnClickListener(this);
        installButton = findViewById(R.id.btnInstall2);
        installButton.setOnClickListener(this);
        ratingText = findViewById(R.id.txtRatingbanner);
        ratingText.setOnClickListener(this);
        installsText = findViewById(R.id.txtInstallsbanner);
        installsText.setOnClickListener(this);
        bannerLayout = findViewById(R.id.qctbanner);
        bannerLayout.setOnClickListener(this);


        // With no promo data, adsImage is shown instead and the button text falls back to the ad
        // string resource; with promos, adsImage is hidden.
        if (AdConfigHolder.adResponse == null || AdConfigHolder.adResponse.getPromoApps() == null || AdConfigHolder.adResponse.getPromoApps().size() == 0) {
            adsImage.setVisibility(View.VISIBLE);
            promoLayout.setVisibility(View.GONE);
            promoButtonText.setText(getString(R.string.ad));
            promoImage.setVisibility(View.GONE);
        } else {
            String imageUrl = "http://promo-server.example/" + AdConfigHolder.adResponse.getPromoApps().get(promoIndex).getImage();
            Glide.with(getApplicationContext()).load(imageUrl).into(promoButtonImage);
            String buttonText = AdConfigHolder.adResponse.getPromoApps().get(promoIndex).getName();
            promoButtonText.setText(buttonText);
            adsImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the slideshow and every pending message on the handler. Resetting timerRunning
        // lets the next onResume schedule it again. With no promos nothing was scheduled, so
        // nothing is cleared.
        if (AdConfigHolder.adResponse != null) {
            if (AdConfigHolder.adResponse.getPromoApps() != null && AdConfigHolder.adResponse.getPromoApps().size() != 0) {
                handler.removeCallbacks(slideshowRunnable);
                handler.removeCallbacksAndMessages(null);
                timerRunning = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Offline, with no response, or with an empty promo list, the promo frame adLayout is
            // hidden.
            if (NetworkUtils.isOnline()) {
                if (AdConfigHolder.adResponse != null) {
                    // A response without banner apps leaves bannerApps null: nothing to bind.
                    if (AdConfigHolder.bannerApps != null) {
                        bindBanner();
                    }
                    if (AdConfigHolder.adResponse.getPromoApps().size() > 0) {
                        rotateAdImage();
                    } else {
                        adLayout.setVisibility(View.GONE);
                    }
                } else {
                    adLayout.setVisibility(View.GONE);
                }
            } else {
                adLayout.setVisibility(View.GONE);
            }

            // The timerRunning check stops a second resume without a pause from posting the
            // slideshow twice; the first slide change comes 4000 ms after the resume.
            if (AdConfigHolder.adResponse != null && !timerRunning) {
                if (AdConfigHolder.adResponse.getPromoApps() != null && AdConfigHolder.adResponse.getPromoApps().size() != 0) {
                    handler.removeCallbacks(slideshowRunnable);
                    handler.removeCallbacksAndMessages(null);
                    timerRunning = true;
                    handler.postDelayed(slideshowRunnable, 4000);
                }
            }
        } catch (Exception e) {
        }
        // Skipped once showUpdateDialog has set AdsSession.dialogShown.
        if (AdsManager.updateAvailable && !AdsSession.dialogShown) {
            showUpdateDialog();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Online, fresh ad data for this package is requested asynchronously and handled by
        // HomeResponseCallback. Offline, the cached copy is read at once and the promo frame is
        // hidden.
        if (NetworkUtils.isOnline()) {
            ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
            Call<ResponseBody> call = apiInterface.getHomeAdsData(getPackageName());
            call.enqueue(new HomeResponseCallback(this));
        } else {
            adLayout.setVisibility(View.GONE);
            loadAdsData();
        }

        try {
            if (NetworkUtils.isOnline()) {
                // The first flag selects the main AdMob banner; offline, the banner container is
                // hidden instead.
                showAds(true, false, false, false);
            } else {
                adViewLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // onStart adds a new banner container each time, so removing the old views here keeps
            // them from piling up across stop and start.
            adViewLayout.removeAllViews();

        } catch (Exception e) {
        }
    }

    /**
     * Only the first true flag is acted on, in this order: main banner, reserve banner, animated
     * in-house banner, alternate banner. The two AdMob paths differ only in the listener given to
     * createBanner. The in-house path falls back to the alternate banner by recursion when there
     * is no ad response. Any exception hides the whole banner container.
     */
    void showAds(boolean showMainAd, boolean showReserveBanner, boolean shouldAnimate, boolean shouldUseAlternate) {
        try {
            if (showMainAd) {
                bannerLayout.setVisibility(View.GONE);
                FrameLayout mainBannerContainer = AdsManager.createBanner(context, new AdMobBannerListener(this));
                adViewLayout.addView(mainBannerContainer);
            } else  if (showReserveBanner) {
                bannerLayout.setVisibility(View.GONE);
                FrameLayout reserveBannerContainer = AdsManager.createBanner(context, new AdMobBannerFallbackListener(this));
                adViewLayout.addView(reserveBannerContainer);
            } else if (shouldAnimate) {
                   if (AdConfigHolder.adResponse != null) {
                       bannerLayout.setVisibility(View.VISIBLE);
                       adViewLayout.setVisibility(View.VISIBLE);
                       final Animation zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomout_animation);
                       final Animation zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin_animation);
                       // The install button pulses: each animation's listener is given the other
                       // one, as with the promo frame in onCreate.
                       installButton.startAnimation(zoomInAnimation);
                       zoomInAnimation.setAnimationListener(new BannerAnimationEndListener(this, zoomOutAnimation));
                       zoomOutAnimation.setAnimationListener(new BannerAnimationEndListener(this, zoomInAnimation));
                   } else {
                       showAds(false,false, false, true);
                   }
            } else if (shouldUseAlternate) {
                bannerLayout.setVisibility(View.GONE);
                FrameLayout alternateBannerContainer = AdsManager.createFallbackBanner(context);
                adViewLayout.addView(alternateBannerContainer);
            }
        } catch (Exception e) {
            adViewLayout.setVisibility(View.GONE);
        }

    }
}
