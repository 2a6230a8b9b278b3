/*
 * Stand-in for Umeng's UMRemoteConfig (no registry serves the Umeng SDK): records its settings.
 */
package com.umeng.cconfig;

import android.util.Log;

public class UMRemoteConfig {
    private static UMRemoteConfig sInstance;

    public static synchronized UMRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new UMRemoteConfig();
        }
        return sInstance;
    }

    /**
     * Only logs, unlike Umeng, which applies the settings.
     */
    public void setConfigSettings(RemoteConfigSettings settings) {
        Log.i("UMRemoteConfig", "setConfigSettings autoUpdate=" + settings.isAutoUpdateModeEnabled());
    }
}
