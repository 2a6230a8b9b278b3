/*
 * Stand-in for the maker's library com.degoo.diguogameshow (no registry serves it): device ids.
 * A Huawei phone has no Google Play services, so the advertising id read answers null, on the main
 * looper; the SSAID is the Android id.
 */
package com.degoo.diguogameshow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

public class FGHelper {
    private static FGHelperDelegate sDelegate;

    public static String getSSAID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setDelegate(FGHelperDelegate delegate) {
        sDelegate = delegate;
    }

    public static void getGoogleAdId(Context context, final FGOnDeviceIdsRead callback) {
        Log.i("FGHelper", "getGoogleAdId on platform " + sDelegate.getPlatform());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onGoogleAdIdRead(null);
            }
        });
    }
}
