package com.ixnotia.admediation;

import com.ixnotia.admediation.event.DGAdRewardedVideoCustomEvent;

/**
 * The rewarded video custom event that DGAdRewardedVideoFactory builds for the Huawei platform.
 */
public class DGVivoRewardedVideo extends DGAdRewardedVideoCustomEvent {
}
