/*
 * Stand-in for the maker's library com.tinypiece.android.common.support (no registry serves it):
 * the ad layer's events for the game, each with the game's token and the platform.
 */
package com.tinypiece.android.common.support;

public interface ADSupportListener {
    void onBannerDidLoad(String token, String platform);

    void onBannerDidShow(String token, String platform);

    void onBannerDidClick(String token, String platform);

    void onBbannerDidLoad(String token, String platform);

    void onBbannerDidShow(String token, String platform);

    void onBbannerDidClick(String token, String platform);

    void onInterstitialDidLoad(String token, String platform);

    void onInterstitialDidShow(String token, String platform);

    void onInterstitialDidClick(String token, String platform);

    void onInterstitialDidDismiss(String token, String platform);

    void onVideoDidLoad(String token, String platform);

    void onVideoDidShow(String token, String platform);

    void onVideoDidClick(String token, String platform);

    void onVideoDidClose(String token, String platform);

    void onVideoDidFailToPlay(String token, String platform);

    void onVideoDidComplete(String token, String platform);

    void onNativeDidLoad(String token, String platform);

    void onNativeDidShow(String token, String platform);

    void onNativeDidClick(String token, String platform);

    void onExitDialogDidCancel();

    void onPauseDialogDidShow();

    void onPauseDialogDidClose();

    void tapjoyContentIsReady();

    void addTapjoyCurrency(int val);

    void onAdMediationDidLaunch();
}
