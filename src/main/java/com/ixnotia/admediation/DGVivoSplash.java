package com.ixnotia.admediation;

import com.ixnotia.admediation.event.DGAdSplashCustomEvent;

/**
 * The splash custom event that DGAdSplashFactory builds for the Huawei platform.
 */
public class DGVivoSplash extends DGAdSplashCustomEvent {
}
