/*
 * Stand-in for the maker's library com.cocos2d.melteno.template (no registry serves it): the
 * Firebase wrapper; a Huawei phone has no Google services, so it records each call.
 */
package com.cocos2d.melteno.template;

import android.content.Context;
import android.util.Log;

import com.tinypiece.android.common.support.ADSupport;

public class UnityFirebase {
    private static final String TAG = "UnityFirebase";
    private static UnityFirebase sInstance;

    public static synchronized UnityFirebase getInstance() {
        if (sInstance == null) {
            sInstance = new UnityFirebase();
        }
        return sInstance;
    }

    public void initFirebase(Context context) {
        Log.i(TAG, "initFirebase");
    }

    public static void logAdImpressionEvent(ADSupport.AdInfo info) {
        Log.i(TAG, "logAdImpressionEvent " + info.getAdType() + " " + info.getPlatform() + " "
                + info.getNetworkPlacementId() + " " + info.getPrice() + " " + info.getCurrency());
    }
}
