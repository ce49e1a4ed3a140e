/*
 * Reports whether the device has a connected network by asking the ConnectivityManager of the
 * AppController instance for its active network.
 */
package com.ralmeren.nipahvirus.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralmeren.nipahvirus.Ads.adsconfig.AppController;

public class NetworkUtils {
    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }
}
