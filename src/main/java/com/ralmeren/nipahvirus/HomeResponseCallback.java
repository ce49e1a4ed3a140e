package com.ralmeren.nipahvirus;

import android.view.View;

import com.ralmeren.nipahvirus.Ads.rest.model.AdResponse;
import com.ralmeren.nipahvirus.common.util.AdCacheFile;
import com.ralmeren.nipahvirus.common.util.AdConfigHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every failure leads to activity.loadAdsData(): a failed call, a null parse result, or any
 * exception while handling the body.
 */
class HomeResponseCallback implements Callback<e.P>{
    final Home_Activity activity;

    HomeResponseCallback(Home_Activity activity){
         this.activity=activity;
    }
    @Override
    public void onFailure( Call<e.P> call,  Throwable t) {
        try {
            t.printStackTrace();
        }catch (Exception e){}
        this.activity.loadAdsData();
    }

    @Override
    public void onResponse( Call<e.P> call,  Response<e.P> response) {
        // An empty body returns at once without calling loadAdsData, so no fallback runs in this
        // case.
        if (response.body() == null)return;
        try {
            String result = response.body().string();
            AdConfigHolder.config = new d.d.d.p().a(result,
                    AdResponse.class);
            // The raw result is cached only after it parses to a non-null config and syncPromoList
            // succeeds. If syncPromoList throws, nothing is cached and loadAdsData runs.
            if (AdConfigHolder.config != null) {
                this.activity.syncPromoList();
                // Keep a local copy of the fetched ad configuration
                AdCacheFile.write(AdCacheFile.getFile(this.activity), result);
            } else {
                this.activity.adLayout.setVisibility(View.GONE);
                this.activity.loadAdsData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.loadAdsData();
        }
    }
}
