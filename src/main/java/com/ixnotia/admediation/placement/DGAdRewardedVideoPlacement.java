/*
 * Keeps one loaded HMS rewarded ad ready for a single ad unit and reports its fill, show, reward
 * and close events to the placement listener. loadAd is the only way a request starts; the
 * isLoaded and isLoading flags let at most one request run and skip loading while an ad is already
 * cached. showAD clears isLoaded before showing, so the reload triggered by close or show failure
 * is not blocked. A failed load schedules its own retry with a growing delay, and a successful
 * load resets the retry count.
 */
package com.ixnotia.admediation.placement;

import android.app.Activity;
import android.os.Handler;

import com.ixnotia.admediation.DGAdInfo;
import com.ixnotia.admediation.DGAdPlacement;
import com.ixnotia.admediation.common.DGAdUtils;
import com.ixnotia.admediation.type.DGAdCacheGroupGrade;
import com.ixnotia.admediation.type.DGAdPlatform;
import com.ixnotia.admediation.type.DGAdType;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

import java.util.concurrent.TimeUnit;

public class DGAdRewardedVideoPlacement extends DGAdPlacement {
    /**
     * Created lazily by the first loadAd call and then reused for every later load and show.
     */
    private RewardAd mRewardVideoAd;
    private String mAdUnitId;
    private String TAG = DGAdRewardedVideoPlacement.class.getSimpleName();

    public DGAdRewardedVideoPlacement(String name, String adUnitId) {
        super(name, DGAdType.RewardedVideo);
        this.mAdUnitId = adUnitId;
    }

    @Override
    public boolean hasCached() {
        // Both checks are needed: the ad object exists after the first load attempt even if
        // nothing has filled yet.
        return mRewardVideoAd != null && isLoaded;
    }

    public void loadAd(Activity activity) {
        loadAd();
    }

    @Override
    public void showAD(boolean withGDPR) {
        if (hasCached()) {
            // Cleared before show so the loadAd call in the close or failure callback passes its
            // isLoaded guard and fetches the next ad.
            isLoaded = false;
            mRewardVideoAd.show(DGAdUtils.getActivity(), new RewardAdStatusListener() {
                @Override
                public void onRewardAdClosed() {
                    if (getListener() != null)
                        getListener().onPlacementDismissed(DGAdRewardedVideoPlacement.this, buildAdInfo());
                    loadAd();
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    if (getListener() != null)
                        getListener().onPlacementFailedToShow(DGAdRewardedVideoPlacement.this, buildAdInfo());
                    // Load the next video ad.
                    loadAd();
                }

                @Override
                public void onRewardAdOpened() {
                    if (getListener() != null)
                        getListener().onPlacementImpression(DGAdRewardedVideoPlacement.this, buildAdInfo(), null);
                }

                @Override
                public void onRewarded(Reward reward) {
                    if (getListener() != null)
                        getListener().onRewardedVideoPlayCompleted(DGAdRewardedVideoPlacement.this, buildAdInfo());
                }
            });
        } else {
            // No cached ad means no show and no new load is started here; the listener is only
            // told playback failed.
            if (getListener() != null)
                getListener().onRewardedVideoDidFailToPlay(this, buildAdInfo());
        }
    }

    private boolean isLoaded = false;
    private boolean isLoading = false;
    /**
     * Counts consecutive load failures and picks the retry delay; reset to 0 on a successful load.
     */
    private int retryAttempt = 0;

    private void loadAd() {
        // Returns early when an ad is ready or a request is in flight, so repeated calls never
        // stack requests.
        if (isLoaded) return;
        if (isLoading) return;
        isLoading = true;
        if (mRewardVideoAd == null)
            mRewardVideoAd = new RewardAd(DGAdUtils.getActivity(), mAdUnitId);

        RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {
            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                // Incremented before isLoading is cleared, so the delay below uses this failure's
                // count, starting at 1.
                retryAttempt++;
                isLoading = false;
                long delayMillis;
                if (getIntervals().length > 0) {
                    // With configured intervals, in seconds, attempt n uses entry n-1 and then
                    // sticks at the last; intervals {5, 10, 30} give 5 s, 10 s, then 30 s for
                    // every later failure.
                    int index = Math.min(retryAttempt - 1, getIntervals().length - 1);
                    delayMillis = TimeUnit.SECONDS.toMillis(getIntervals()[index]);
                }
                else {
                    // Without intervals the delay is 2^attempt seconds, at least 6 and capped at
                    // 2^6: attempts 1 and 2 wait 6 s, 3 waits 8 s, 6 and beyond wait 64 s.
                    double delaySeconds = Math.max(6.0, Math.pow(2.0, Math.min(6, retryAttempt)));
                    delayMillis = TimeUnit.SECONDS.toMillis((long)delaySeconds);
                }

                // The Handler binds to the looper of the thread running this callback; if an ad
                // loads meanwhile, the retried loadAd returns at its isLoaded guard.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onRewardedLoaded() {
                retryAttempt = 0;
                isLoaded = true;
                isLoading = false;
                if (getListener() != null)
                    getListener().onPlacementFilled(DGAdRewardedVideoPlacement.this, buildAdInfo());
            }
        };

        mRewardVideoAd.loadAd(new AdParam.Builder().build(), rewardAdLoadListener);
    }

    /**
     * Metadata is fixed apart from the ad unit id, so every event from this placement reports the
     * same platform, type and grade.
     */
    public DGAdInfo buildAdInfo() {
        DGAdInfo adInfo = new DGAdInfo();
        adInfo.setmPlatform(DGAdPlatform.Huawei);
        adInfo.setmAdType(DGAdType.RewardedVideo);
        adInfo.setmIsSubs(false);
        adInfo.setmPlatformId(mAdUnitId);
        adInfo.setmGrade(DGAdCacheGroupGrade.High);
        return adInfo;
    }
}
