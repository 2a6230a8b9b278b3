/*
 * Drives one Huawei ad through load, show and reload for a single placement. loadAd lazily creates
 * an InterstitialAd or a view ad on the current DGAdUtils activity. One shared AdListener updates
 * the isLoaded and isLoading flags and reports to the mediation manager. A failed load is retried
 * after a delay taken from the configured intervals or from a back-off. show, hideAD and setPaused
 * move, detach and pause the view in a host layout.
 */
package com.ixnotia.admediation.placement;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.ixnotia.admediation.DGAdBannerView;
import com.ixnotia.admediation.DGAdInfo;
import com.ixnotia.admediation.DGAdPlacement;
import com.ixnotia.admediation.common.DGAdUtils;
import com.ixnotia.admediation.type.DGAdCacheGroupGrade;
import com.ixnotia.admediation.type.DGAdPlatform;
import com.ixnotia.admediation.type.DGAdType;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.NativeView;

import java.util.concurrent.TimeUnit;

/**
 * Interstitial, banner, bbanner and native placement backed by one Huawei ad. It loads as
 * DGAdRewardedVideoPlacement does: one load at a time, a failed load retried after the configured
 * intervals or the 6..64 s back-off, and the interstitial reloaded after each close. A banner or
 * native ad is a view that stays loaded while it is on screen: banners in a DGAdBannerView.
 */
public class DGAdHuaweiPlacement extends DGAdPlacement {
    private final String mAdUnitId;
    private InterstitialAd mInterstitialAd;
    private BannerView mAdView;
    private ViewGroup mView;
    /**
     * True from a fill until an interstitial is shown; a view ad keeps it once filled.
     */
    private boolean isLoaded = false;
    private boolean isLoading = false;
    private int retryAttempt = 0;

    public DGAdHuaweiPlacement(String name, DGAdType type, String adUnitId) {
        super(name, type);
        this.mAdUnitId = adUnitId;
    }

    private final AdListener mAdListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            retryAttempt = 0;
            isLoaded = true;
            isLoading = false;
            getListener().onPlacementFilled(DGAdHuaweiPlacement.this, buildAdInfo());
        }

        @Override
        public void onAdFailed(int errorCode) {
            retryAttempt++;
            isLoading = false;
            long delaySeconds;
            long[] intervals = getIntervals();
            if (intervals.length > 0) {
                // With intervals "10,30", attempts 1, 2 and 3 wait 10, 30 and 30 s, because the
                // index stops at the last entry.
                delaySeconds = intervals[Math.min(retryAttempt - 1, intervals.length - 1)];
            } else {
                // Attempt 1 gives 2 s, which is raised to the 6 s floor; attempt 3 gives 8 s; from
                // attempt 6 on the wait stays at 64 s.
                delaySeconds = (long) Math.max(6.0, Math.pow(2.0, Math.min(6, retryAttempt)));
            }
            // This Handler uses the looper of the thread the callback runs on; the retry passes
            // the same guards as any other load.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            }, TimeUnit.SECONDS.toMillis(delaySeconds));
        }

        @Override
        public void onAdOpened() {
            getListener().onPlacementImpression(DGAdHuaweiPlacement.this, buildAdInfo(), null);
        }

        @Override
        public void onAdClicked() {
            getListener().onPlacementClicked(DGAdHuaweiPlacement.this, buildAdInfo());
        }

        @Override
        public void onAdClosed() {
            getListener().onPlacementDismissed(DGAdHuaweiPlacement.this, buildAdInfo());
            // For an interstitial, showAD has already cleared isLoaded, so this starts the next
            // load; for a view ad the call returns at once.
            loadAd();
        }
    };

    @Override
    public boolean hasCached() {
        return isLoaded;
    }

    @Override
    public void loadAd(Activity activity) {
        // Builds on DGAdUtils.getActivity, which start sets to this same activity before loading.
        loadAd();
    }

    private void loadAd() {
        // Keeps one request at a time and does not reload an ad that is already filled.
        if (isLoaded || isLoading) {
            return;
        }
        isLoading = true;
        Activity activity = DGAdUtils.getActivity();
        if (getType() == DGAdType.Interstitial) {
            if (mInterstitialAd == null) {
                mInterstitialAd = new InterstitialAd(activity);
                mInterstitialAd.setAdId(mAdUnitId);
                mInterstitialAd.setAdListener(mAdListener);
            }
            mInterstitialAd.loadAd(new AdParam.Builder().build());
            return;
        }
        if (mAdView == null) {
            if (getType() == DGAdType.Native) {
                mAdView = new NativeView(activity);
                mView = mAdView;
            } else {
                mAdView = new BannerView(activity);
                // A banner is wrapped in a DGAdBannerView to get the configured banner size; a
                // native view is its own host.
                mView = new DGAdBannerView(activity);
                mView.addView(mAdView);
            }
            mAdView.setAdId(mAdUnitId);
            mAdView.setAdListener(mAdListener);
        }
        mAdView.loadAd(new AdParam.Builder().build());
    }

    /**
     * The interstitial shows full screen; a view ad shows where show(container) put it.
     */
    @Override
    public void showAD(boolean withGDPR) {
        if (!hasCached()) {
            getListener().onPlacementFailedToShow(this, buildAdInfo());
        } else if (getType() == DGAdType.Interstitial) {
            // Cleared before show, so hasCached stays false until the reload after close fills
            // again.
            isLoaded = false;
            mInterstitialAd.show(DGAdUtils.getActivity());
        } else {
            mView.setVisibility(View.VISIBLE);
            getListener().onPlacementImpression(this, buildAdInfo(), mView);
        }
    }

    /**
     * Moves the loaded view ad into container, with params or else its own size, and shows it.
     */
    public void show(ViewGroup container, ViewGroup.LayoutParams params) {
        // Detaching first lets this call move the ad between containers; Android refuses to add a
        // view that already has a parent.
        hideAD();
        if (params != null) {
            container.addView(mView, params);
        } else {
            container.addView(mView);
        }
        showAD(false);
    }

    public View getView() {
        return mView;
    }

    @Override
    public void hideAD() {
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    public void setPaused(boolean paused) {
        if (mAdView != null) {
            mView.setVisibility(paused ? View.INVISIBLE : View.VISIBLE);
            if (paused) {
                mAdView.pause();
            } else {
                mAdView.resume();
            }
        }
    }

    public DGAdInfo buildAdInfo() {
        // Each event gets a new info object; the grade is always High and the subscription flag is
        // always false.
        DGAdInfo adInfo = new DGAdInfo();
        adInfo.setmPlatform(DGAdPlatform.Huawei);
        adInfo.setmAdType(getType());
        adInfo.setmIsSubs(false);
        adInfo.setmPlatformId(mAdUnitId);
        adInfo.setmGrade(DGAdCacheGroupGrade.High);
        return adInfo;
    }
}
