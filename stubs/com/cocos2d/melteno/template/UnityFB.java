/*
 * Stand-in for the maker's library com.cocos2d.melteno.template (no registry serves it): the
 * Facebook wrapper; Facebook is not on this channel, so it records each call.
 */
package com.cocos2d.melteno.template;

import android.content.Intent;
import android.util.Log;

public class UnityFB {
    private static UnityFB sInstance;

    public static synchronized UnityFB getInstance() {
        if (sInstance == null) {
            sInstance = new UnityFB();
        }
        return sInstance;
    }

    public void onCreate() {
        Log.i("UnityFB", "onCreate");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("UnityFB", "onActivityResult " + requestCode);
    }
}
