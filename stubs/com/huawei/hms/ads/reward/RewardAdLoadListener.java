/*
 * Stand-in for HMS Ads' RewardAdLoadListener (no registry serves the HMS SDK).
 */
package com.huawei.hms.ads.reward;

public interface RewardAdLoadListener {
    void onRewardAdFailedToLoad(int errorCode);

    void onRewardedLoaded();
}
