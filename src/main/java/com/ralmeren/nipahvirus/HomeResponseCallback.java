package com.ralmeren.nipahvirus;

import android.view.View;

import com.google.gson.Gson;
import com.ralmeren.nipahvirus.Ads.adsconfig.AdsManager;
import com.ralmeren.nipahvirus.Ads.rest.data.AdResponse;
import com.ralmeren.nipahvirus.util.ads.AdCacheFile;
import com.ralmeren.nipahvirus.util.ads.AdConfigHolder;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every failure leads to activity.loadAdsData(): a failed call, an error status, a null parse
 * result, or any exception while handling the body.
 */
class HomeResponseCallback implements Callback<ResponseBody>{
    final Home_Activity activity;

    HomeResponseCallback(Home_Activity activity){
         this.activity=activity;
    }
    @Override
    public void onFailure( Call<ResponseBody> call,  Throwable t) {
        try {
            t.printStackTrace();
        }catch (Exception e){}
        this.activity.loadAdsData();
    }

    @Override
    public void onResponse( Call<ResponseBody> call,  Response<ResponseBody> response) {
        // An error status has no body: the cached copy is loaded instead.
        if (response.body() == null) {
            this.activity.loadAdsData();
            return;
        }
        try {
            String result = response.body().string();
            AdConfigHolder.adResponse = new Gson().fromJson(result,
                    AdResponse.class);
            // The raw result is cached only after it parses to a non-null config and syncPromoList
            // succeeds and the update check has run. If syncPromoList throws, nothing is cached
            // and loadAdsData runs.
            if (AdConfigHolder.adResponse != null) {
                this.activity.syncPromoList();
                AdsManager.checkForUpdate(this.activity, AdConfigHolder.adResponse.getLatestVersion());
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
