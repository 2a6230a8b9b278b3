/*
 * Stand-in for the maker's library com.tinypiece.android.common.support (no registry serves it):
 * the ad layer's events for the statistics, with the game's token and the ad's details.
 */
package com.tinypiece.android.common.support;

public interface AdSupportListenerEx {
    void onAdImpression(String placement, ADSupport.AdInfo info);

    void onAdDidClick(String placement, ADSupport.AdInfo info);

    void onAdDidDismiss(String placement, ADSupport.AdInfo info);

    void onAdRewarded(String placement, ADSupport.AdInfo info);
}
