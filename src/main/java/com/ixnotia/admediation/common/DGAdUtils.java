package com.ixnotia.admediation.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state of the ad mediation: the application context and the current activity (the splash
 * screen while it loads its ad, then the game screen once the mediation starts), the country code,
 * and helpers for meta-data, the UI thread and JSON.
 */
public class DGAdUtils {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Context sContext;
    private static Activity sActivity;
    private static String sCountryCode;

    /**
     * Keeps the application context, and the activity when the context is one.
     */
    public static void setContext(Context context) {
        // The application context outlives any activity; toast and getPackageName use it.
        sContext = context.getApplicationContext();
        // A context that is not an activity leaves the earlier activity in place.
        if (context instanceof Activity) {
            sActivity = (Activity) context;
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    /**
     * Null until a context has been set.
     */
    public static String getPackageName() {
        return sContext != null ? sContext.getPackageName() : null;
    }

    public static void setCountryCode(String countryCode) {
        sCountryCode = countryCode;
    }

    public static String getCountryCode() {
        return sCountryCode;
    }

    /**
     * The manifest meta-data value as text, or null when the key is absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all.
            Object value = info.metaData != null ? info.metaData.get(key) : null;
            // A number in the manifest comes back as its number's text, so 30 gives "30".
            return value != null ? value.toString() : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The meta-data value as a long, or defaultValue when it is absent or not a number.
     */
    public static long getMetaDataLong(Context context, String key, long defaultValue) {
        String value = getMetaData(context, key);
        try {
            // "30" gives 30, but "3.5" or "abc" gives defaultValue.
            return value != null ? Long.parseLong(value) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * True only when the meta-data value is true.
     */
    public static boolean getMetaDataBoolean(Context context, String key) {
        // An absent key gives null, and parseBoolean(null) is false. Case is ignored, so "TRUE"
        // counts as true.
        return Boolean.parseBoolean(getMetaData(context, key));
    }

    /**
     * Runs at once on the UI thread, or posts to it from another thread.
     */
    public static void runOnUIThread(Runnable runnable) {
        // On the main thread the runnable runs before this returns; from any other thread it runs
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }

    public static void runOnUIThread(Runnable runnable, long delayMillis) {
        // Always posts, even from the UI thread, so the runnable never runs inline.
        sHandler.postDelayed(runnable, delayMillis);
    }

    public static void toast(String text) {
        // Call after setContext and from the UI thread.
        Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shallow copy: nested objects, arrays and JSONObject.NULL stay as they are in the map.
     */
    public static HashMap<String, Object> jsonToMap(JSONObject json) throws JSONException {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.get(key));
        }
        return map;
    }
}
