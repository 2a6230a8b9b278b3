/*
 * Stand-in for HMS Game Service's BuoyClient (no registry serves the HMS SDK): records when the
 * float window is shown and hidden.
 */
package com.huawei.hms.jos.games.buoy;

import android.util.Log;

public class BuoyClient {
    public void showFloatWindow() {
        Log.i("BuoyClient", "showFloatWindow");
    }

    public void hideFloatWindow() {
        Log.i("BuoyClient", "hideFloatWindow");
    }
}
