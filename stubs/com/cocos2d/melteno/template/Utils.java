/*
 * Stand-in for the maker's library com.cocos2d.melteno.template (no registry serves it): the
 * app's context, the current activity, the paused flag, the advertising id and a main-thread
 * Handler.
 */
package com.cocos2d.melteno.template;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Utils {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Context sContext;
    private static Activity sActivity;
    private static boolean sAppPaused;
    private static String sPlayAdId;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    /** The index of value in array, or -1 when it is not there. */
    public static int indexOf(String[] array, String value) {
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /** Whole days from start to end, both in milliseconds. */
    public static long getDurationDays(long start, long end) {
        return (end - start) / DAY_MILLIS;
    }

    public static void setPlayAdId(String playAdId) {
        sPlayAdId = playAdId;
    }

    public static String getPlayAdId() {
        return sPlayAdId;
    }

    public static void setAppPaused(boolean paused) {
        sAppPaused = paused;
    }

    public static boolean isAppPaused() {
        return sAppPaused;
    }

    public static Handler getHandler() {
        return sHandler;
    }
}
