package com.ixnotia.admediation.event;

/**
 * Base of the platform classes that DGAdInterstitialFactory builds.
 */
public class DGAdInterstitialCustomEvent {
}
