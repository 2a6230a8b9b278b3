/*
 * Stand-in for Umeng's MobclickAgent (no registry serves the Umeng SDK): records each call.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Every method here only logs, unlike Umeng's SDK, which records session statistics.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i(TAG, "setPageCollectionMode " + mode);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onKillProcess(Context context) {
        Log.i(TAG, "onKillProcess");
    }
}
