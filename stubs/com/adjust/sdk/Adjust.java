/*
 * Stand-in for the Adjust SDK's Adjust (no registry serves it here): records each call. It keeps
 * the config it was started with, so that a run can play the attribution server's part through
 * that config's listener; with no server there is no Adjust device id.
 */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig sConfig;

    public static void onCreate(AdjustConfig config) {
        Log.i(TAG, "onCreate");
        sConfig = config;
    }

    public static AdjustConfig getConfig() {
        return sConfig;
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent " + event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.i(TAG, "trackAdRevenue " + adRevenue);
    }

    public static void addSessionCallbackParameter(String key, String value) {
        Log.i(TAG, "addSessionCallbackParameter " + key + "=" + value);
    }

    /**
     * Always null here; real Adjust returns the device id once assigned.
     */
    public static String getAdid() {
        return null;
    }
}
