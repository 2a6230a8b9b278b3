/*
 * Stand-in for the maker's library com.degoo.diguogameshow (no registry serves it): the game
 * function settings that the maker's config server sends, kept in the app's SharedPreferences
 * "AppConfig". There is no config server here, so each caller's default applies until a setting
 * is stored there.
 */
package com.degoo.diguogameshow;

import android.content.Context;
import android.content.SharedPreferences;

import com.cocos2d.melteno.template.Utils;

public class AppConfig {
    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
    }

    public static boolean getGameFunctionSetting(Context context, String key, boolean defaultValue) {
        return settings(context).getBoolean(key, defaultValue);
    }

    public static float getGameFunctionSetting(Context context, String key, float defaultValue) {
        return settings(context).getFloat(key, defaultValue);
    }

    public static boolean getGameFunctionSettingBool(String key, boolean defaultValue) {
        return getGameFunctionSetting(Utils.getContext(), key, defaultValue);
    }

    public static float getGameFunctionSettingFloat(String key, float defaultValue) {
        return getGameFunctionSetting(Utils.getContext(), key, defaultValue);
    }

    public static String getGameFunctionSettingString(String key, String defaultValue) {
        return settings(Utils.getContext()).getString(key, defaultValue);
    }

    /** Whether the cross-promotion interstitial may show; on unless the server turns it off. */
    public static boolean getIsLocalCBInterstititial() {
        return getGameFunctionSettingBool("local_cb_interstitial", true);
    }

    /** The banner's distance from the bottom edge. */
    public static float getHBannerShowTime() {
        return getGameFunctionSettingFloat("h_banner_show_time", 0f);
    }
}
