/*
 * Answers remote-config lookups by asking the listener the app registers, and falls back to the
 * caller's default when no listener is set.
 */
package com.ixnotia.admediation;

/**
 * Remote settings of the ad mediation, read through the app's Listener; without one, the
 * defaults apply.
 */
public class DGAdRemoteConfig {
    private static DGAdRemoteConfig sInstance;
    private Listener mListener;

    public interface Listener {
        boolean getBoolForKey(String key, boolean defaultValue);

        int getIntForKey(String key, int defaultValue);

        double getDoubleForKey(String key, double defaultValue);

        String getStringForKey(String key, String defaultValue);
    }

    public static synchronized DGAdRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new DGAdRemoteConfig();
        }
        return sInstance;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public String getStringForKey(String key, String defaultValue) {
        // Example: with no listener, getStringForKey("x_intervals", "") returns the empty string,
        // so that placement gets no configured retry intervals.
        return mListener != null ? mListener.getStringForKey(key, defaultValue) : defaultValue;
    }
}
