/*
 * Builds one Retrofit instance on the first getClient call and returns that same instance
 * afterward, so the base URL is read only once.
 */
package com.ralmeren.nipahvirus.Ads.rest;

import android.os.Handler;
import android.os.Looper;

import com.ralmeren.nipahvirus.Ads.adsconfig.AppController;
import com.ralmeren.nipahvirus.R;

import retrofit2.Retrofit;

public class RetrofitClient {
    private static Retrofit retrofit;

    /**
     * Needs AppController's instance to exist, because the base URL comes from its string
     * resources.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            // The base URL is the ad_server_url setting; callbacks come on the main looper.
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppController.getInstance().getString(R.string.ad_server_url))
                    .callbackExecutor(runnable -> new Handler(Looper.getMainLooper()).post(runnable))
                    .build();
        }
        return retrofit;
    }
}
