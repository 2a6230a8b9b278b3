/*
 * Stand-in for HMS Ads' RewardAdStatusListener (no registry serves the HMS SDK).
 */
package com.huawei.hms.ads.reward;

public interface RewardAdStatusListener {
    void onRewardAdClosed();

    void onRewardAdFailedToShow(int errorCode);

    void onRewardAdOpened();

    void onRewarded(Reward reward);
}
