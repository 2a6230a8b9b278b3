/*
 * Stand-in for Reyun tracking's Tracking (no registry serves the Reyun SDK): records each call;
 * the device id is this device's Android id.
 */
package com.reyun.tracking.sdk;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

public class Tracking {
    private static final String TAG = "Tracking";
    private static Context sContext;

    /**
     * Every method in this stub only logs, and initialisation just keeps the application for
     * getDeviceId; the Reyun SDK sends these calls to its tracking service.
     */
    public static void initWithKeyAndChannelId(Application application, InitParameters parameters) {
        Log.i(TAG, "initWithKeyAndChannelId " + parameters.appKey + " " + parameters.channelId);
        sContext = application;
    }

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.i(TAG, "setLoginSuccessBusiness " + accountId);
    }

    public static void setPayment(String orderId, String paymentType, String currency, float amount) {
        Log.i(TAG, "setPayment " + paymentType + " " + currency + " " + amount);
    }

    public static void setEvent(String eventName, Map<String, Object> data) {
        Log.i(TAG, "setEvent " + eventName + " " + data);
    }

    public static void setAdShow(String platform, String adId, String isSuccess) {
        Log.i(TAG, "setAdShow " + platform + " " + adId + " " + isSuccess);
    }

    public static void setAdClick(String platform, String adId) {
        Log.i(TAG, "setAdClick " + platform + " " + adId);
    }

    public static void setAppDuration(long duration) {
        Log.i(TAG, "setAppDuration " + duration);
    }

    public static void exitSdk() {
        Log.i(TAG, "exitSdk");
    }
}
