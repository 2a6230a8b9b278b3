/*
 * Stand-in for the maker's library com.melteno.billing (no registry serves it; billing is not
 * rebuilt): records the store's lifecycle and answers unpaid. Nothing in the app sets the no-ads
 * purchase; only a test's own call to setIAPNoAD does.
 */
package com.melteno.billing;

import android.util.Log;

public class UnityIap {
    private static final String TAG = "UnityIap";
    private static UnityIap sInstance;
    private static boolean sIAPNoAD = false;

    public static synchronized UnityIap getInstance() {
        if (sInstance == null) {
            sInstance = new UnityIap();
        }
        return sInstance;
    }

    public static boolean isIAPNoAD() {
        return sIAPNoAD;
    }

    public static void setIAPNoAD(boolean bought) {
        sIAPNoAD = bought;
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }
}
