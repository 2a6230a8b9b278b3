package com.ixnotia.admediation;

import android.app.Activity;

import com.ixnotia.admediation.common.DGAdFileHelper;
import com.ixnotia.admediation.common.DGAdLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The max config that ships with the app as an asset: each placement name maps to
 * {"type": its DGAdType value, "unit_id": its Huawei ad unit, "price": its value per impression in
 * hundredths of a yuan}. async reads it before returning, so getMaxConfig answers right after.
 */
public class DGAdConfig {
    private static final String MAX_CONFIG_ASSET = "dgad_max_config.json";
    private static DGAdConfig sInstance;
    private JSONObject mMaxConfig;

    /**
     * Built on first use; synchronized so that first calls from several threads share one
     * instance.
     */
    public static synchronized DGAdConfig getInstance() {
        if (sInstance == null) {
            sInstance = new DGAdConfig();
        }
        return sInstance;
    }

    /**
     * Reads the asset on the calling thread before returning. A missing or malformed asset sets
     * the config to null, which drops any config read earlier.
     */
    public void async(Activity activity) {
        String text = DGAdFileHelper.readAssetFileData(activity, MAX_CONFIG_ASSET);
        try {
            mMaxConfig = text != null ? new JSONObject(text) : null;
        } catch (JSONException e) {
            DGAdLog.e("async: %s", e);
            mMaxConfig = null;
        }
    }

    /**
     * Null when the asset is missing or not JSON.
     */
    public JSONObject getMaxConfig() {
        return mMaxConfig;
    }
}
