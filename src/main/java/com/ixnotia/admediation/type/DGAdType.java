package com.ixnotia.admediation.type;

/**
 * Ad formats, each on its own bit, plus helpers that sort them into full-screen, rewarded and
 * banner groups.
 */
public enum DGAdType {
    Unknown (0),
    Banner(1l << 0),
    Hbanner(1l << 1),
    Bbanner(1l << 2),
    Interstitial(1l << 3),
    RewardedVideo(1l << 4),
    Native(1l << 5),
    Splash(1l << 6);

    private final long mValue;
    DGAdType(long value) {
        mValue = value;
    }

    public long getValue() {
        return mValue;
    }

    /**
     * Matches only one exact value, so a mask with several bits set, such as 9 (Banner plus
     * Interstitial), or 0, returns Unknown, while 16 returns RewardedVideo.
     */
    public static DGAdType parse(long v) {
        if (v == Banner.getValue())
            return Banner;
        if (v == Hbanner.getValue())
            return Hbanner;
        if (v == Bbanner.getValue())
            return Bbanner;
        if (v == Interstitial.getValue())
            return Interstitial;
        if (v == RewardedVideo.getValue())
            return RewardedVideo;
        if (v == Native.getValue())
            return Native;
        if (v == Splash.getValue())
            return Splash;
        return Unknown;
    }

    public boolean isFullScreenAd() {
        // True only for Interstitial and RewardedVideo.
        return this == Interstitial || this.isRewardedAd();
    }

    public boolean disabledByNoAd() {
        // Exact complement of isFullScreenAd, so every other type, Unknown included, counts as
        // disabled by no-ad.
        return this != Interstitial && !this.isRewardedAd();
    }

    public boolean isRewardedAd() {
        return this == RewardedVideo;
    }

    public boolean isBanner() {
        return this == Banner || this == Hbanner || this == Bbanner;
    }
}
