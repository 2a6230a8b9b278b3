/*
 * Stand-in for HMS Ads' HwAds (no registry serves the HMS SDK): records the SDK start.
 */
package com.huawei.hms.ads;

import android.content.Context;
import android.util.Log;

public class HwAds {
    public static void init(Context context) {
        Log.i("HwAds", "init");
    }
}
