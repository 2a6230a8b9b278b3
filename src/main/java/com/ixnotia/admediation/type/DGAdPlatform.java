/*
 * Lists ad platforms, each given its own bit of a long so a set of platforms fits in one mask.
 * isPlatformHit tests whether a mask contains this platform; Unknown has value 0 and so is never
 * hit, e.g. a mask of (1 << 18) | 1 hits Huawei but not Unknown.
 */
package com.ixnotia.admediation.type;

public enum DGAdPlatform {
    Unknown(0),
    Adsense(1l << 0),
    Facebook(1l << 1),
    IronSource(1l << 2),
    Tapjoy(1l << 3),
    Unity(1l << 4),
    Vungle(1l << 5),
    Chartboost(1l << 6),
    Mmedia(1l << 7),
    Adcolony(1l << 8),
    MobVista(1l << 9),
    Tencent(1l << 10),
    Inmobi(1l << 11),
    IronSource2(1l << 12),
    AppLovin(1l << 13),
    Toutiao(1l << 14),
    TopOn(1l << 15),
    Mintegral(1l << 16),
    Fyber(1l << 17),
    Huawei(1l << 18);

    private final long mValue;
    DGAdPlatform(long value) {
        mValue = value;
    }
    public long getValue() {
        return mValue;
    }

    public boolean isPlatformHit(long platforms) {
        return (platforms & mValue) != 0;
    }
}
