/*
 * Checks pure rules that need no running game: TA's type conversion, ad JSON and 4-place
 * truncation, the factories that map an ad platform to its custom event class, and the bit-flag
 * parsing of ad types and platforms. Only the ad JSON test needs setup, because the ad config is
 * loaded before a placement builds its info.
 */
package com.huoyu.blockmania.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixnotia.admediation.DGAdConfig;
import com.ixnotia.admediation.DGVivoBanner;
import com.ixnotia.admediation.DGVivoInterstial;
import com.ixnotia.admediation.DGVivoRewardedVideo;
import com.ixnotia.admediation.DGVivoSplash;
import com.ixnotia.admediation.factory.DGAdBannerFactory;
import com.ixnotia.admediation.factory.DGAdInterstitialFactory;
import com.ixnotia.admediation.factory.DGAdRewardedVideoFactory;
import com.ixnotia.admediation.factory.DGAdSplashFactory;
import com.ixnotia.admediation.placement.DGAdRewardedVideoPlacement;
import com.ixnotia.admediation.type.DGAdPlatform;
import com.ixnotia.admediation.type.DGAdType;
import com.melteno.sdk.TA;
import com.tinypiece.android.common.support.ADSupport;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RulesTest extends AppTest {
    /** J18: TA turns numeric times and dates from seconds into Dates, builds the ad JSON with the position's token id, and truncates to 4 places. */
    @Test
    public void taConvertsTimesBuildsAdJsonAndTruncates() throws Exception {
        // Mixed values: two numbers under time and date keys, a string, and a plain number.
        JSONObject properties = new JSONObject().put("start_time", 1600000000).put("end_date", 1.9)
                .put("lifetime", "forever").put("level", 5);
        TA.processDataType(properties);
        // 1600000000 seconds become 1600000000000 ms.
        assertEquals(new Date(1600000000000L), properties.get("start_time"));
        // 1.9 s becomes Date(1000), so the fraction is dropped rather than rounded up to 2000.
        assertEquals(new Date(1000L), properties.get("end_date"));
        assertEquals("forever", properties.get("lifetime"));
        // level stays the number 5 even though it is numeric, so whether a value is converted
        // depends on its key and not only its type.
        assertEquals(5, properties.get("level"));

        // The activity is only built, not created, before the config loads.
        DGAdConfig.getInstance().async(Robolectric.buildActivity(Activity.class).get());
        DGAdRewardedVideoPlacement placement = new DGAdRewardedVideoPlacement("reward_0", "testx9dtjwj8hp");
        ADSupport.AdInfo info = new ADSupport.AdInfo(placement, placement.buildAdInfo());
        JSONObject ad = TA.toAdJson(info, "revive");
        assertEquals("RewardedVideo", ad.get("ad_type"));
        assertEquals("Huawei", ad.get("ad_platform"));
        assertEquals("testx9dtjwj8hp", ad.get("ad_unit_id"));
        // Each position gets a stable token id: revive is 1 and double_coins is 2, and revive
        // asked again is still 1. An empty position leaves ad_position out entirely.
        assertEquals(1L, ad.get("ad_position"));
        assertEquals(2L, TA.toAdJson(info, "double_coins").get("ad_position"));
        assertEquals(1L, TA.toAdJson(info, "revive").get("ad_position"));
        assertFalse(TA.toAdJson(info, "").has("ad_position"));

        // Truncation goes toward zero: 1.23459 gives 1.2345 and not 1.2346, and -1.23459 gives
        // -1.2345.
        assertEquals("1.2345", TA.toBigDecimal(1.23459).toPlainString());
        assertEquals("-1.2345", TA.toBigDecimal(-1.23459).toPlainString());
    }

    /** J21: each factory builds its Huawei custom event; another platform gives a logged null. */
    @Test
    public void factoriesBuildHuaweiEventsAndLogNullForOthers() {
        assertTrue(DGAdBannerFactory.buildCustomEvent(DGAdPlatform.Huawei) instanceof DGVivoBanner);
        assertTrue(DGAdInterstitialFactory.buildCustomEvent(DGAdPlatform.Huawei) instanceof DGVivoInterstial);
        assertTrue(DGAdRewardedVideoFactory.buildCustomEvent(DGAdPlatform.Huawei) instanceof DGVivoRewardedVideo);
        assertTrue(DGAdSplashFactory.buildCustomEvent(DGAdPlatform.Huawei) instanceof DGVivoSplash);
        // A platform with no class gives null plus exactly one checkState log line naming the
        // factory and the platform.
        assertNull(DGAdBannerFactory.buildCustomEvent(DGAdPlatform.Facebook));
        assertEquals(1, count("DGAdMediation", "checkState: DGAdBannerFactory:getClassName from Facebook is null"));
        // isImplemented tests a class name, true for an existing class and false for a missing
        // one.
        assertTrue(DGAdSplashFactory.isImplemented("com.ixnotia.admediation.DGVivoSplash"));
        assertFalse(DGAdSplashFactory.isImplemented("com.ixnotia.admediation.DGVivoMissing"));
    }

    /** J21: parse takes single type bits only, and the flags sort the types. */
    @Test
    public void adTypesParseSingleBitsAndFlagTheirKinds() {
        // parse accepts a single bit only: 16 and 64 map to their types, while 24 (16|8, two bits)
        // and 0 both give Unknown.
        assertEquals(DGAdType.RewardedVideo, DGAdType.parse(16));
        assertEquals(DGAdType.Splash, DGAdType.parse(64));
        assertEquals(DGAdType.Unknown, DGAdType.parse(16 | 8));
        assertEquals(DGAdType.Unknown, DGAdType.parse(0));
        assertTrue(DGAdType.Interstitial.isFullScreenAd() && DGAdType.RewardedVideo.isFullScreenAd());
        assertFalse(DGAdType.Banner.isFullScreenAd());
        // Unknown counts as disabled by no-ads, as Native does, while the full-screen types do
        // not.
        assertTrue(DGAdType.Native.disabledByNoAd() && DGAdType.Unknown.disabledByNoAd());
        assertFalse(DGAdType.Interstitial.disabledByNoAd() || DGAdType.RewardedVideo.disabledByNoAd());
        assertTrue(DGAdType.Hbanner.isBanner() && DGAdType.Bbanner.isBanner());
        assertFalse(DGAdType.Native.isBanner());
        // Huawei matches when bit 18 is set, even with other bits such as bit 0, and not on bit 17
        // alone. Unknown matches nothing, not even -1 with all bits set.
        assertTrue(DGAdPlatform.Huawei.isPlatformHit((1L << 18) | 1));
        assertFalse(DGAdPlatform.Huawei.isPlatformHit(1L << 17));
        assertFalse(DGAdPlatform.Unknown.isPlatformHit(-1));
    }
}
