/*
 * Holds the platform, ad type, subscription flag, platform ad id and cache grade that a placement
 * attaches to each event it reports.
 */
package com.ixnotia.admediation;

import com.ixnotia.admediation.type.DGAdCacheGroupGrade;
import com.ixnotia.admediation.type.DGAdPlatform;
import com.ixnotia.admediation.type.DGAdType;

/**
 * What a placement reports about its ad with each event.
 */
public class DGAdInfo {
    private DGAdPlatform mPlatform;
    private DGAdType mAdType;
    /**
     * Written only; DGAdHuaweiPlacement always sets it to false.
     */
    private boolean mIsSubs;
    /**
     * The platform's ad unit id; DGAdHuaweiPlacement stores its own unit id here.
     */
    private String mPlatformId;
    /**
     * Written only, like the subscription flag.
     */
    private DGAdCacheGroupGrade mGrade;

    public DGAdPlatform getmPlatform() {
        return mPlatform;
    }

    public void setmPlatform(DGAdPlatform platform) {
        mPlatform = platform;
    }

    public DGAdType getmAdType() {
        return mAdType;
    }

    public void setmAdType(DGAdType adType) {
        mAdType = adType;
    }

    public void setmIsSubs(boolean isSubs) {
        mIsSubs = isSubs;
    }

    public String getmPlatformId() {
        return mPlatformId;
    }

    public void setmPlatformId(String platformId) {
        mPlatformId = platformId;
    }

    public void setmGrade(DGAdCacheGroupGrade grade) {
        mGrade = grade;
    }
}
