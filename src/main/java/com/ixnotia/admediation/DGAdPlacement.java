package com.ixnotia.admediation;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ixnotia.admediation.type.DGAdType;

/**
 * One named ad placement of the mediation. Its events go to the mediation manager, and its load
 * retries wait the intervals of the remote config.
 */
public abstract class DGAdPlacement {
    private final String mName;
    private final DGAdType mType;

    public interface Listener {
        void onPlacementFilled(DGAdPlacement placement, DGAdInfo adInfo);

        void onPlacementImpression(DGAdPlacement placement, DGAdInfo adInfo, View adView);

        void onPlacementClicked(DGAdPlacement placement, DGAdInfo adInfo);

        void onPlacementDismissed(DGAdPlacement placement, DGAdInfo adInfo);

        void onPlacementFailedToShow(DGAdPlacement placement, DGAdInfo adInfo);

        void onRewardedVideoPlayCompleted(DGAdPlacement placement, DGAdInfo adInfo);

        void onRewardedVideoDidFailToPlay(DGAdPlacement placement, DGAdInfo adInfo);
    }

    /**
     * The name picks the remote config keys of this placement, such as "<name>_intervals".
     */
    public DGAdPlacement(String name, DGAdType type) {
        mName = name;
        mType = type;
    }

    public String getName() {
        return mName;
    }

    public DGAdType getType() {
        return mType;
    }

    public abstract boolean hasCached();

    public abstract void showAD(boolean withGDPR);

    /**
     * The manager calls this right after it builds the placement.
     */
    public abstract void loadAd(Activity activity);

    /**
     * Takes a shown ad off the screen; only placements that show a view have one to take off.
     */
    public void hideAD() {
    }

    /**
     * Always the manager singleton, which passes each event on to the app's listener.
     */
    public Listener getListener() {
        return DGAdMediationManager.getInstance();
    }

    /**
     * Seconds to wait before each retry of a failed load: the remote config key
     * "<name>_intervals" as a comma-separated list, empty when it is not set.
     */
    public long[] getIntervals() {
        // Read again on each call, so a change to the remote setting applies to the next retry.
        String value = DGAdRemoteConfig.getInstance().getStringForKey(mName + "_intervals", "");
        if (TextUtils.isEmpty(value)) {
            return new long[0];
        }
        // "5, 10,30" gives {5, 10, 30}. Spaces are trimmed, but an empty or non-numeric part makes
        // parseLong throw NumberFormatException.
        String[] parts = value.split(",");
        long[] intervals = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            intervals[i] = Long.parseLong(parts[i].trim());
        }
        return intervals;
    }
}
