package com.ixnotia.admediation;

import com.ixnotia.admediation.event.DGAdBannerCustomEvent;

/**
 * The banner custom event that DGAdBannerFactory builds for the Huawei platform.
 */
public class DGVivoBanner extends DGAdBannerCustomEvent {
}
