/*
 * Formats messages with String.format and writes them to the Android log under one tag.
 */
package com.ixnotia.admediation.common;

import android.util.Log;

public class DGAdLog {
    private static final String TAG = "DGAdMediation";

    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }

    public static void i(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }
}
