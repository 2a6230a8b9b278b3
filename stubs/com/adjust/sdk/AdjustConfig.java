/*
 * Stand-in for the Adjust SDK's AdjustConfig (no registry serves it here): records each setting.
 */
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

public class AdjustConfig {
    private static final String TAG = "AdjustConfig";
    public static final String ENVIRONMENT_PRODUCTION = "production";
    private OnAttributionChangedListener mAttributionListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        Log.i(TAG, "AdjustConfig " + appToken + " " + environment);
    }

    public void setSendInBackground(boolean sendInBackground) {
        Log.i(TAG, "setSendInBackground " + sendInBackground);
    }

    /**
     * Only logs the id and drops the four info parts, unlike Adjust's config, which stores the
     * secret.
     */
    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
        Log.i(TAG, "setAppSecret " + secretId);
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        mAttributionListener = listener;
    }

    public OnAttributionChangedListener getOnAttributionChangedListener() {
        return mAttributionListener;
    }
}
