/*
 * Stand-in for HMS Ads' AdListener (no registry serves the HMS SDK): the events of a banner,
 * native or interstitial ad; a listener overrides the ones it needs.
 */
package com.huawei.hms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
