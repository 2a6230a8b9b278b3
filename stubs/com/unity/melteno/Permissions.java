/*
 * Stand-in for the maker's library com.unity.melteno (no registry serves it): runtime permissions,
 * asked through the current activity with the request code that SplashActivity waits for.
 */
package com.unity.melteno;

import android.content.pm.PackageManager;

import com.cocos2d.melteno.template.Utils;

public class Permissions {
    public static final int REQUEST_CODE = 201119;

    public static boolean hasPermission(String permission) {
        return Utils.getContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(String[] permissions) {
        Utils.getActivity().requestPermissions(permissions, REQUEST_CODE);
    }
}
