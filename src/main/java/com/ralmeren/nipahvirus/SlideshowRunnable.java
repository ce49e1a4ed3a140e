package com.ralmeren.nipahvirus;

import android.view.View;

import com.bumptech.glide.Glide;
import com.ralmeren.nipahvirus.util.ads.AdConfigHolder;

/**
 * Reposts itself on promoButtonImage every 4000 ms. The loop stops only when timerRunning is false
 * at the start of a run.
 */
class SlideshowRunnable implements Runnable{
    final Home_Activity activity;

    SlideshowRunnable(Home_Activity activity){
       this.activity=activity;
    }
    @Override
    public void run() {
        if (!this.activity.timerRunning) {
            return;
        }
        // Advance to the next promo, wrapping around at the end of the list
        this.activity.promoIndex++;
        // AdConfigHolder.adResponse must be non-null before the first run. A null or empty list resets
        // the index to 0. Otherwise it wraps on reaching size, so with 3 ads it cycles 0, 1, 2, 0,
        // and also when a refreshed list is shorter than the index.
        if (AdConfigHolder.adResponse.getPromoApps() == null) {
            this.activity.promoIndex = 0;
        } else if (AdConfigHolder.adResponse.getPromoApps().size() == 0) {
            this.activity.promoIndex = 0;
        } else if (this.activity.promoIndex >= AdConfigHolder.adResponse.getPromoApps().size()) {
            this.activity.promoIndex = 0;
        }
        if (AdConfigHolder.adResponse.getPromoApps() == null) {
            this.activity.adsLayout.setVisibility(View.INVISIBLE);
        } else if (AdConfigHolder.adResponse.getPromoApps().size() == 0) {
            this.activity.adsLayout.setVisibility(View.INVISIBLE);
        } else {
            try {
                this.activity.promoLayout.setVisibility(View.VISIBLE);
                this.activity.adsImage.setVisibility(View.GONE);
                this.activity.promoImage.setVisibility(View.VISIBLE);
                this.activity.adsLayout.setVisibility(View.VISIBLE);
                String image = "http://media.example/" + AdConfigHolder.adResponse.getPromoApps().get(this.activity.promoIndex).getImage();
                Glide.with(this.activity.getApplicationContext()).load(image).into(this.activity.promoButtonImage);
                this.activity.promoButtonText.setText(AdConfigHolder.adResponse.getPromoApps().get(this.activity.promoIndex).getName());
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This reposts even when the list is empty, and adResponse is re-read every tick, so ads that
        // arrive later are picked up.
        this.activity.promoButtonImage.postDelayed(this, 4000);
    }
}
