/*
 * Turns the bundled max config into loaded placements and relays their events. start records the
 * activity and reads the config. For rewarded video entries it builds a
 * DGAdRewardedVideoPlacement, for interstitial, native and banner entries a DGAdHuaweiPlacement,
 * and it loads each one at once. Placements report back through this singleton, which logs each
 * event, may toast it, and forwards it unchanged to the single listener. Once the no-ads flag is
 * set, it filters hasCached and hides the affected placements.
 */
package com.ixnotia.admediation;

import android.app.Activity;
import android.view.View;

import com.ixnotia.admediation.common.DGAdLog;
import com.ixnotia.admediation.common.DGAdUtils;
import com.ixnotia.admediation.placement.DGAdHuaweiPlacement;
import com.ixnotia.admediation.placement.DGAdRewardedVideoPlacement;
import com.ixnotia.admediation.type.DGAdType;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Builds one placement per entry of the max config by its type, loads them, and passes every
 * placement event on to its listener (the game screen's ad layer). The splash entry is left to
 * DGAdSplashMgr. Once the no-ads default is set, the types that no-ads disables stop showing.
 */
public class DGAdMediationManager implements DGAdPlacement.Listener {
    private static DGAdMediationManager sInstance;
    private final ArrayList<DGAdPlacement> mPlacements = new ArrayList<DGAdPlacement>();
    private DGAdPlacement.Listener mListener;
    private boolean mToastDebug = false;
    /**
     * Set only by setNoAdDefault and never cleared here.
     */
    private boolean mNoAd = false;

    public static synchronized DGAdMediationManager getInstance() {
        if (sInstance == null) {
            sInstance = new DGAdMediationManager();
        }
        return sInstance;
    }

    public void enableToastDebug(boolean enable) {
        mToastDebug = enable;
    }

    public void setListener(DGAdPlacement.Listener listener) {
        mListener = listener;
    }

    /**
     * Builds and loads the placements for the given screen, which the placements then show on.
     */
    public void start(Activity activity) {
        // This must come first: the Huawei placements build their ads on DGAdUtils.getActivity,
        // not on the activity passed to loadAd.
        DGAdUtils.setContext(activity);
        Supports.init(activity);
        // async reads the asset before it returns; a missing or malformed asset leaves the config
        // null, and start then builds nothing.
        DGAdConfig.getInstance().async(activity);
        JSONObject maxConfig = DGAdConfig.getInstance().getMaxConfig();
        DGAdLog.i("start: country %s, config %s", DGAdUtils.getCountryCode(), maxConfig != null);
        // A second start drops the earlier placements and rebuilds the list.
        mPlacements.clear();
        if (maxConfig == null) {
            return;
        }
        Iterator<String> names = maxConfig.keys();
        while (names.hasNext()) {
            String name = names.next();
            JSONObject entry = maxConfig.optJSONObject(name);
            DGAdType type = DGAdType.parse(entry.optLong("type"));
            String unitId = entry.optString("unit_id");
            // Stays null for any other type, so that entry is neither kept nor loaded.
            DGAdPlacement placement = null;
            if (type == DGAdType.RewardedVideo) {
                placement = new DGAdRewardedVideoPlacement(name, unitId);
            } else if (type == DGAdType.Interstitial || type == DGAdType.Native || type.isBanner()) {
                placement = new DGAdHuaweiPlacement(name, type, unitId);
            }
            if (placement != null) {
                mPlacements.add(placement);
                placement.loadAd(activity);
            }
        }
    }

    /**
     * The first placement of that type, or null when the config has none.
     */
    public DGAdPlacement getPlacement(DGAdType type) {
        // Goes in the order start added them, so a second entry of the same type is never returned
        // here.
        for (DGAdPlacement placement : mPlacements) {
            if (placement.getType() == type) {
                return placement;
            }
        }
        return null;
    }

    public boolean isDisabled(DGAdType type) {
        return mNoAd && type.disabledByNoAd();
    }

    /**
     * True when a placement of that type has an ad ready and the type may show.
     */
    public boolean hasCached(DGAdType type) {
        DGAdPlacement placement = getPlacement(type);
        // With no-ads set and a type that no-ads disables, this is false even when the ad is
        // loaded.
        return placement != null && !isDisabled(type) && placement.hasCached();
    }

    public void setNoAdDefault() {
        mNoAd = true;
        // Views already showing are taken off now; after that, hasCached answers false for these
        // types.
        for (DGAdPlacement placement : mPlacements) {
            if (isDisabled(placement.getType())) {
                placement.hideAD();
            }
        }
    }

    private void debug(String event, DGAdPlacement placement) {
        DGAdLog.i("%s %s", placement.getName(), event);
        // mToastDebug is off by default, so only the log line is written unless
        // enableToastDebug(true) was called.
        if (mToastDebug) {
            DGAdUtils.toast(placement.getName() + " " + event);
        }
    }

    @Override
    public void onPlacementFilled(DGAdPlacement placement, DGAdInfo adInfo) {
        debug("filled", placement);
        // Each relay calls mListener without a null check, so setListener must run before start.
        mListener.onPlacementFilled(placement, adInfo);
    }

    @Override
    public void onPlacementImpression(DGAdPlacement placement, DGAdInfo adInfo, View adView) {
        // adView is the view being shown, or null for a full-screen interstitial.
        debug("impression", placement);
        mListener.onPlacementImpression(placement, adInfo, adView);
    }

    @Override
    public void onPlacementClicked(DGAdPlacement placement, DGAdInfo adInfo) {
        debug("clicked", placement);
        mListener.onPlacementClicked(placement, adInfo);
    }

    @Override
    public void onPlacementDismissed(DGAdPlacement placement, DGAdInfo adInfo) {
        debug("dismissed", placement);
        mListener.onPlacementDismissed(placement, adInfo);
    }

    @Override
    public void onPlacementFailedToShow(DGAdPlacement placement, DGAdInfo adInfo) {
        debug("failed to show", placement);
        mListener.onPlacementFailedToShow(placement, adInfo);
    }

    @Override
    public void onRewardedVideoPlayCompleted(DGAdPlacement placement, DGAdInfo adInfo) {
        debug("completed", placement);
        mListener.onRewardedVideoPlayCompleted(placement, adInfo);
    }

    @Override
    public void onRewardedVideoDidFailToPlay(DGAdPlacement placement, DGAdInfo adInfo) {
        debug("failed to play", placement);
        mListener.onRewardedVideoDidFailToPlay(placement, adInfo);
    }
}
