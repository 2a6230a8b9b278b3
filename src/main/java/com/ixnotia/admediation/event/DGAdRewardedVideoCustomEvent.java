package com.ixnotia.admediation.event;

/**
 * Base of the platform classes that DGAdRewardedVideoFactory builds.
 */
public class DGAdRewardedVideoCustomEvent {
}
