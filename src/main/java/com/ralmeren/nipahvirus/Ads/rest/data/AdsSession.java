package com.ralmeren.nipahvirus.Ads.rest.data;

/**
 * State kept for the life of the process.
 */
public class AdsSession {
    // Set once the update dialog is shown, so it appears once per session.
    public static boolean dialogShown = false;
}
