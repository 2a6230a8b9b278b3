/*
 * Stand-in for the maker's library com.cocos2d.melteno.template (no registry serves it): the
 * app's test switches and version. A switch is off unless it is turned on in UserPrefs under
 * "TestOn_" and its name.
 */
package com.cocos2d.melteno.template;

import android.content.Context;
import android.content.pm.PackageManager;

import com.unity.melteno.UserPrefs;

public class DDJni {
    public static boolean isTestOn(String name) {
        return UserPrefs.getBoolForKey("TestOn_" + name, false);
    }

    public static int getAppVersionCode() {
        Context context = Utils.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
