/*
 * Stand-in for HMS Ads' RewardAd (no registry serves the HMS SDK). A load fills when the ad unit id
 * is non-empty and fails otherwise, answering on the main looper; show plays the loaded video:
 * opened, then after DISPLAY_MILLIS rewarded and closed, as a person watching to the end. Showing
 * with nothing loaded fails to show.
 */
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
    private static final String TAG = "RewardAd";
    public static final long DISPLAY_MILLIS = 5000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mAdUnitId;
    private boolean mLoaded;

    public RewardAd(Context context, String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdParam adParam, final RewardAdLoadListener listener) {
        Log.i(TAG, "loadAd " + mAdUnitId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mAdUnitId)) {
                    listener.onRewardAdFailedToLoad(AdParam.ErrorCode.INVALID_REQUEST);
                } else {
                    mLoaded = true;
                    listener.onRewardedLoaded();
                }
            }
        });
    }

    public void show(Activity activity, final RewardAdStatusListener listener) {
        Log.i(TAG, "show " + mAdUnitId);
        final boolean loaded = mLoaded;
        mLoaded = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    listener.onRewardAdFailedToShow(AdParam.ErrorCode.NOT_LOADED);
                    return;
                }
                listener.onRewardAdOpened();
                // In HMS Ads the reward depends on the user watching, and the close on the user;
                // here both always follow after DISPLAY_MILLIS.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewarded(new Reward());
                        listener.onRewardAdClosed();
                    }
                }, DISPLAY_MILLIS);
            }
        });
    }
}
