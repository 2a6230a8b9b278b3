/*
 * Stand-in for the Adjust OAID plug-in (no registry serves it here): records the call.
 */
package com.adjust.sdk.oaid;

import android.content.Context;
import android.util.Log;

public class AdjustOaid {
    public static void readOaid(Context context) {
        Log.i("AdjustOaid", "readOaid");
    }
}
