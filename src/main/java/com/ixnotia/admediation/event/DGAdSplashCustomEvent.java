package com.ixnotia.admediation.event;

/**
 * Base of the platform classes that DGAdSplashFactory builds.
 */
public class DGAdSplashCustomEvent {
}
