/*
 * Declares the events a splash ad reports to its listener: load or failure, then show, click,
 * dismissal and expiry.
 */
package com.ixnotia.admediation.adapter;

import android.util.Log;

import com.ixnotia.admediation.DGAdInfo;

/**
 * A splash ad of one platform, reporting to its listener.
 */
public class DGAdSplashAdapter {
    public interface DGAdSplashAdapterListener {
        void onSplashAdLoaded(DGAdSplashAdapter adapter, DGAdInfo adInfo);

        void onSplashAdFailed(DGAdSplashAdapter adapter, DGAdInfo adInfo);

        void onSplashAdShown(DGAdSplashAdapter adapter, DGAdInfo adInfo);

        void onSplashAdClicked(DGAdSplashAdapter adapter, DGAdInfo adInfo);

        void onSplashAdDismissed(DGAdSplashAdapter adapter, DGAdInfo adInfo);

        void onSplashAdExpired(DGAdSplashAdapter adapter, DGAdInfo adInfo);
    }

    /**
     * Drops the ad.
     */
    public void invalidate() {
        // Only writes a log line; it releases nothing and sends no event.
        Log.i("DGAdSplashAdapter", "invalidate");
    }
}
