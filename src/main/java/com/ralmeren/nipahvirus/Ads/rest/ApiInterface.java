/*
 * Declares the single ad server call, ads.json, with a package name sent as the package query
 * parameter.
 */
package com.ralmeren.nipahvirus.Ads.rest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
    // The raw body is kept as text, so it can be parsed and cached as it came.
    @GET("ads.json")
    Call<ResponseBody> getHomeAdsData(@Query("package") String packageName);
}
