/*
 * Stand-in for the maker's library com.tinypiece.android.common.support (no registry serves it):
 * keeps the current activity in immersive full screen.
 */
package com.tinypiece.android.common.support;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cocos2d.melteno.template.Utils;

public class UISupport {
    private static UISupport sInstance;

    public static synchronized UISupport getInstance() {
        if (sInstance == null) {
            sInstance = new UISupport();
        }
        return sInstance;
    }

    public void setMainView(ViewGroup mainView) {
        Log.i("UISupport", "setMainView " + mainView);
    }

    public void hideSystemUI() {
        Utils.getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
