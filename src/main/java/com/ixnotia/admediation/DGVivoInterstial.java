package com.ixnotia.admediation;

import com.ixnotia.admediation.event.DGAdInterstitialCustomEvent;

/**
 * The interstitial custom event that DGAdInterstitialFactory builds for the Huawei platform.
 */
public class DGVivoInterstial extends DGAdInterstitialCustomEvent {
}
