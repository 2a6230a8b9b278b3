package com.ixnotia.admediation.event;

/**
 * Base of the platform classes that DGAdBannerFactory builds.
 */
public class DGAdBannerCustomEvent {
}
