/*
 * Stand-in for the maker's library com.unity.melteno (no registry serves it): the app's own
 * values, kept in the SharedPreferences "UserPrefs" of the app's context.
 */
package com.unity.melteno;

import android.content.Context;
import android.content.SharedPreferences;

import com.cocos2d.melteno.template.Utils;

public class UserPrefs {
    private static SharedPreferences prefs() {
        return Utils.getContext().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolForKey(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void setBoolForKey(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static long getLongForKey(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void setLongForKey(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
