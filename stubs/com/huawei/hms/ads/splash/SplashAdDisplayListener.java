/*
 * Stand-in for HMS Ads' SplashAdDisplayListener (no registry serves the HMS SDK).
 */
package com.huawei.hms.ads.splash;

public interface SplashAdDisplayListener {
    void onAdShowed();

    void onAdClick();
}
