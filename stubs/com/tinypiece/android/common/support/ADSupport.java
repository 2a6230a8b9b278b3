/*
 * Stand-in for the maker's library com.tinypiece.android.common.support (no registry serves it):
 * the game screen's ad layer. Each call does its ad work through DGAdMediationManager: the banner
 * in the banner layout (none once no-ads is bought; or, with auto-spread on and no banner loaded,
 * a cross-promotion banner), the bbanner and native ads at the rects the game gives, the native X
 * in a dialog, the interstitial full screen while the layer is not suspended, and the rewarded
 * video. Mediation events reach the ADSupportListener and the AdSupportListenerEx with the game's
 * token first and the platform second. This build has no Tapjoy or AdMob platform, so those
 * answer false.
 */
package com.tinypiece.android.common.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cocos2d.melteno.template.NativeHelper;
import com.degoo.diguogameshow.MeltenoGameShow;
import com.degoo.diguogameshow.MeltenoGameShowDelegate;
import com.ixnotia.admediation.DGAdConfig;
import com.ixnotia.admediation.DGAdInfo;
import com.ixnotia.admediation.DGAdMediationManager;
import com.ixnotia.admediation.DGAdPlacement;
import com.ixnotia.admediation.placement.DGAdHuaweiPlacement;
import com.ixnotia.admediation.type.DGAdPlatform;
import com.ixnotia.admediation.type.DGAdType;
import com.melteno.billing.UnityIap;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class ADSupport implements DGAdPlacement.Listener {
    private static final String TAG = "ADSupport";
    private static ADSupport sInstance;
    private final HashMap<DGAdType, String> mTokens = new HashMap<DGAdType, String>();
    private final Rect mNativeRect = new Rect();
    private Activity mActivity;
    private RelativeLayout mBannerLayout;
    private ADSupportListener mListener;
    private AdSupportListenerEx mAdListener;
    private boolean mAutoSpreadBanner;
    private boolean mBannerWanted;
    private boolean mSuspend;
    private String mNativePlacement;
    private Dialog mNativeXDialog;

    /**
     * What the statistics learn of one ad event. The price, in hundredths of a yuan, is the
     * placement's price in the max config.
     */
    public static class AdInfo {
        private final DGAdType mAdType;
        private final String mPlatform;
        private final String mUnitId;
        private final String mNetworkPlacementId;
        private final String mTransactionId = UUID.randomUUID().toString();
        private final long mPrice;

        public AdInfo(DGAdPlacement placement, DGAdInfo info) {
            mAdType = info.getmAdType();
            mPlatform = info.getmPlatform().name();
            mUnitId = placement.getName();
            mNetworkPlacementId = info.getmPlatformId();
            JSONObject entry = DGAdConfig.getInstance().getMaxConfig().optJSONObject(mUnitId);
            mPrice = entry != null ? entry.optLong("price") : 0;
        }

        public boolean isRewardedAd() {
            return mAdType.isRewardedAd();
        }

        public boolean isFullScreenAd() {
            return mAdType.isFullScreenAd();
        }

        public String getAdType() {
            return mAdType.name();
        }

        public String getTransactionId() {
            return mTransactionId;
        }

        public String getPlatform() {
            return mPlatform;
        }

        public String getUnitId() {
            return mUnitId;
        }

        public String getNetworkPlacementId() {
            return mNetworkPlacementId;
        }

        public long getPrice() {
            return mPrice;
        }

        public String getCurrency() {
            return "CNY";
        }
    }

    public static synchronized ADSupport getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ADSupport();
        }
        sInstance.mActivity = (Activity) context;
        return sInstance;
    }

    private static DGAdMediationManager mediation() {
        return DGAdMediationManager.getInstance();
    }

    private static DGAdHuaweiPlacement viewPlacement(DGAdType type) {
        return (DGAdHuaweiPlacement) mediation().getPlacement(type);
    }

    private ViewGroup contentView() {
        return (ViewGroup) mActivity.findViewById(android.R.id.content);
    }

    private static FrameLayout.LayoutParams paramsAt(Rect rect) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rect.width(), rect.height());
        params.leftMargin = rect.left;
        params.topMargin = rect.top;
        return params;
    }

    public void setGameHandle(Handler handler) {
        Log.i(TAG, "setGameHandle");
    }

    public void setBannerContentLayout(RelativeLayout layout) {
        mBannerLayout = layout;
    }

    public void setADSupportListener(ADSupportListener listener) {
        mListener = listener;
    }

    public void setAdListener(AdSupportListenerEx listener) {
        mAdListener = listener;
    }

    public void loadMeltenoGameShow(MeltenoGameShowDelegate delegate) {
        MeltenoGameShow.setDelegate(delegate);
    }

    public void setAutoSpreadBanner(boolean autoSpread) {
        Log.i(TAG, "setAutoSpreadBanner " + autoSpread);
        mAutoSpreadBanner = autoSpread;
    }

    public void loadEcpm() {
        Log.i(TAG, "loadEcpm");
        mediation().setListener(this);
        mediation().start(mActivity);
        mListener.onAdMediationDidLaunch();
    }

    // --- lifecycle ---
    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    public void onRestart() {
        Log.i(TAG, "onRestart");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
        mSuspend = false;
    }

    public void setSuspend(boolean suspend) {
        mSuspend = suspend;
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i(TAG, "onActivityResult " + requestCode);
    }

    /**
     * Back closes the native X when it is on screen.
     */
    public boolean onBackPressed() {
        if (mNativeXDialog != null && mNativeXDialog.isShowing()) {
            mNativeXDialog.dismiss();
            return true;
        }
        return false;
    }

    public void pauseExitDialog() {
        Log.i(TAG, "pauseExitDialog");
    }

    public void resumeExitDialog() {
        Log.i(TAG, "resumeExitDialog");
    }

    // --- banner ---
    /**
     * Shows the banner at alignBottomDistance pixels above the bottom edge and returns the banner
     * layout's height; a banner that is still loading shows once it fills.
     */
    public float showBanner(float alignBottomDistance, boolean isForced, boolean firstShow, int delay, String type, String token) {
        mBannerWanted = true;
        mTokens.put(DGAdType.Banner, token);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBannerLayout.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = (int) alignBottomDistance;
        mBannerLayout.setLayoutParams(params);
        showBannerNow();
        return params.height;
    }

    private void showBannerNow() {
        if (UnityIap.isIAPNoAD() || mediation().isDisabled(DGAdType.Banner)) {
            mBannerLayout.removeAllViews();
        } else if (mediation().hasCached(DGAdType.Banner)) {
            mBannerLayout.removeAllViews();
            viewPlacement(DGAdType.Banner).show(mBannerLayout, null);
        } else if (mAutoSpreadBanner) {
            MeltenoGameShow.showBanner(mBannerLayout);
        }
    }

    public void pauseADBanner() {
        mBannerLayout.setVisibility(View.INVISIBLE);
    }

    public void resumeADBanner() {
        mBannerLayout.setVisibility(View.VISIBLE);
    }

    // --- bbanner ---
    public boolean hasBbanner(String type) {
        return mediation().hasCached(DGAdType.Bbanner);
    }

    public void showBbanner(String type, String placementName, Rect rect, boolean isTop) {
        if (hasBbanner(type)) {
            mTokens.put(DGAdType.Bbanner, type);
            viewPlacement(DGAdType.Bbanner).show(contentView(), paramsAt(rect));
            if (isTop) {
                viewPlacement(DGAdType.Bbanner).getView().bringToFront();
            }
        }
    }

    public void hideBbanner(String placementName, boolean isClearPlacement) {
        setPlacementHidden(DGAdType.Bbanner);
    }

    public void pauseBbanner() {
        setPlacementPaused(DGAdType.Bbanner, true);
    }

    public void resumeBbanner() {
        setPlacementPaused(DGAdType.Bbanner, false);
    }

    public void resumeBbanner(String type, String placementName) {
        resumeBbanner();
    }

    private void setPlacementPaused(DGAdType type, boolean paused) {
        if (viewPlacement(type) != null) {
            viewPlacement(type).setPaused(paused);
        }
    }

    private void setPlacementHidden(DGAdType type) {
        if (viewPlacement(type) != null) {
            viewPlacement(type).hideAD();
        }
    }

    // --- interstitial ---
    public boolean isGameInterstitialAdReady(String type) {
        return mediation().hasCached(DGAdType.Interstitial);
    }

    public boolean showGameInterstitialAd(String type, String placementName) {
        if (mSuspend || !isGameInterstitialAdReady(type)) {
            return false;
        }
        mTokens.put(DGAdType.Interstitial, type);
        mediation().getPlacement(DGAdType.Interstitial).showAD(false);
        return true;
    }

    /**
     * platforms is a mask of DGAdPlatform bits; only Huawei serves here.
     */
    public boolean hasAdWithPlatforms(String type, long platforms) {
        return DGAdPlatform.Huawei.isPlatformHit(platforms) && isGameInterstitialAdReady(type);
    }

    public boolean showAdWithPlatforms(String type, String placementName, long platforms) {
        return DGAdPlatform.Huawei.isPlatformHit(platforms) && showGameInterstitialAd(type, placementName);
    }

    public boolean isGameRewardedInterstitialAdReady() {
        return isGameInterstitialAdReady(null);
    }

    public boolean showRewardedGameInterstitialAd() {
        return showGameInterstitialAd(null, null);
    }

    public boolean hasMeltenoInterstitial() {
        return MeltenoGameShow.hasInterstitial();
    }

    public void showMeltenoInterstitial(String placementName) {
        MeltenoGameShow.showInterstitial(mActivity, placementName);
    }

    // --- rewarded video ---
    public boolean isRewardVideoReady() {
        return mediation().hasCached(DGAdType.RewardedVideo);
    }

    public void setRewardedVideoToken(String token) {
        mTokens.put(DGAdType.RewardedVideo, token);
    }

    public void showRewardVideo() {
        DGAdPlacement placement = mediation().getPlacement(DGAdType.RewardedVideo);
        if (placement != null) {
            placement.showAD(false);
        }
    }

    // --- native ---
    public boolean hasNativeAd() {
        return mediation().hasCached(DGAdType.Native);
    }

    public boolean hasAdmobNativeAd() {
        return false;
    }

    public void setNativeAdRect(float x, float y, float width, float height, boolean update) {
        mNativeRect.set((int) x, (int) y, (int) (x + width), (int) (y + height));
    }

    public void showNativeAd(String placementName, String type) {
        if (hasNativeAd()) {
            mTokens.put(DGAdType.Native, type);
            mNativePlacement = placementName;
            viewPlacement(DGAdType.Native).show(contentView(), paramsAt(mNativeRect));
        }
    }

    public void hideNativeAd(boolean isClearPlacement) {
        setPlacementHidden(DGAdType.Native);
        if (isClearPlacement) {
            mNativePlacement = null;
        }
    }

    public void doPresentAnimation(NativeHelper.NativeAnimation animation, long duration) {
        if (viewPlacement(DGAdType.Native) != null && viewPlacement(DGAdType.Native).getView() != null) {
            View view = viewPlacement(DGAdType.Native).getView();
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(duration).start();
        }
    }

    public void pauseNativeAd() {
        setPlacementPaused(DGAdType.Native, true);
    }

    public void resumeNativeAd() {
        setPlacementPaused(DGAdType.Native, false);
    }

    /**
     * Resumes the native ad unless it is the disabled placement.
     */
    public void resumeNativeAd(String disabledPlacementName) {
        if (mNativePlacement == null || !mNativePlacement.equals(disabledPlacementName)) {
            resumeNativeAd();
        }
    }

    public boolean hasNativeAdX() {
        return hasNativeAd();
    }

    /**
     * Shows the native ad in a dialog over the game; the game's other ad surfaces wait while it
     * is on screen, and a native ad that stood at its rect goes back there when it closes.
     */
    public void showNativeAdX(String type, String placementName, int limit) {
        if (!hasNativeAd()) {
            return;
        }
        mTokens.put(DGAdType.Native, type);
        final View nativeAd = viewPlacement(DGAdType.Native).getView();
        final ViewGroup atRect = (ViewGroup) nativeAd.getParent();
        final ViewGroup.LayoutParams atRectParams = nativeAd.getLayoutParams();
        FrameLayout frame = new FrameLayout(mActivity);
        mNativeXDialog = new Dialog(mActivity);
        mNativeXDialog.setContentView(frame);
        viewPlacement(DGAdType.Native).show(frame, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mNativeXDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setPlacementHidden(DGAdType.Native);
                if (atRect != null) {
                    atRect.addView(nativeAd, atRectParams);
                }
                mListener.onPauseDialogDidClose();
            }
        });
        mNativeXDialog.show();
        mListener.onPauseDialogDidShow();
        setPlacementPaused(DGAdType.Native, false);
    }

    // --- platforms this build has none of ---
    public boolean hasTapjoyRewards() {
        return false;
    }

    public void showTapjoyRewards() {
        Log.i(TAG, "showTapjoyRewards");
    }

    // --- mediation events ---
    @Override
    public void onPlacementFilled(DGAdPlacement placement, DGAdInfo adInfo) {
        String token = mTokens.get(placement.getType());
        String platform = adInfo.getmPlatform().name();
        switch (placement.getType()) {
            case RewardedVideo:
                mListener.onVideoDidLoad(token, platform);
                break;
            case Interstitial:
                mListener.onInterstitialDidLoad(token, platform);
                break;
            case Banner:
                mListener.onBannerDidLoad(token, platform);
                if (mBannerWanted) {
                    showBannerNow();
                }
                break;
            case Bbanner:
                mListener.onBbannerDidLoad(token, platform);
                break;
            case Native:
                mListener.onNativeDidLoad(token, platform);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlacementImpression(DGAdPlacement placement, DGAdInfo adInfo, View adView) {
        String token = mTokens.get(placement.getType());
        String platform = adInfo.getmPlatform().name();
        switch (placement.getType()) {
            case RewardedVideo:
                mListener.onVideoDidShow(token, platform);
                break;
            case Interstitial:
                mListener.onInterstitialDidShow(token, platform);
                break;
            case Banner:
                mListener.onBannerDidShow(token, platform);
                break;
            case Bbanner:
                mListener.onBbannerDidShow(token, platform);
                break;
            case Native:
                mListener.onNativeDidShow(token, platform);
                break;
            default:
                break;
        }
        mAdListener.onAdImpression(token, new AdInfo(placement, adInfo));
    }

    @Override
    public void onPlacementClicked(DGAdPlacement placement, DGAdInfo adInfo) {
        String token = mTokens.get(placement.getType());
        String platform = adInfo.getmPlatform().name();
        switch (placement.getType()) {
            case RewardedVideo:
                mListener.onVideoDidClick(token, platform);
                break;
            case Interstitial:
                mListener.onInterstitialDidClick(token, platform);
                break;
            case Banner:
                mListener.onBannerDidClick(token, platform);
                break;
            case Bbanner:
                mListener.onBbannerDidClick(token, platform);
                break;
            case Native:
                mListener.onNativeDidClick(token, platform);
                break;
            default:
                break;
        }
        mAdListener.onAdDidClick(token, new AdInfo(placement, adInfo));
    }

    @Override
    public void onPlacementDismissed(DGAdPlacement placement, DGAdInfo adInfo) {
        String token = mTokens.get(placement.getType());
        if (placement.getType() == DGAdType.RewardedVideo) {
            mListener.onVideoDidClose(token, adInfo.getmPlatform().name());
        } else {
            mListener.onInterstitialDidDismiss(token, adInfo.getmPlatform().name());
        }
        mAdListener.onAdDidDismiss(token, new AdInfo(placement, adInfo));
    }

    @Override
    public void onPlacementFailedToShow(DGAdPlacement placement, DGAdInfo adInfo) {
        if (placement.getType() == DGAdType.RewardedVideo) {
            onRewardedVideoDidFailToPlay(placement, adInfo);
        }
    }

    @Override
    public void onRewardedVideoPlayCompleted(DGAdPlacement placement, DGAdInfo adInfo) {
        String token = mTokens.get(placement.getType());
        mListener.onVideoDidComplete(token, adInfo.getmPlatform().name());
        mAdListener.onAdRewarded(token, new AdInfo(placement, adInfo));
    }

    @Override
    public void onRewardedVideoDidFailToPlay(DGAdPlacement placement, DGAdInfo adInfo) {
        mListener.onVideoDidFailToPlay(mTokens.get(placement.getType()), adInfo.getmPlatform().name());
    }
}
