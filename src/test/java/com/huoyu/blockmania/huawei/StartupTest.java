/*
 * Tests what happens at startup and in reporting once the user consents: which SDKs start and how,
 * how the Adjust app secret is gated, how an Adjust attribution reaches the game and sets the A/B
 * codes and the cross-promotion, how ad and purchase revenue are reported, and the one-time
 * day-one stay event. attribute stands in for the attribution server by calling the listener
 * stored in Adjust's config. purchase and sku build the smallest inputs for onIapPurchased.
 */
package com.huoyu.blockmania.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.degoo.diguogameshow.MeltenoGameShow;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.reward.RewardAd;
import com.ixnotia.android.colorio.UnityPlayerNativeActivity;
import com.tencent.bugly.beta.Beta;
import com.unity.melteno.UserPrefs;
import com.unity.melteno.iap.IUnityPurchase;
import com.unity.melteno.iap.IUnitySkuDetails;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartupTest extends AppTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** J1: without consent no SDK starts; with it, Adjust, Bugly, Umeng and Firebase do. */
    @Test
    public void sdksStartOnlyWithConsent() throws Exception {
        assertTrue(logs("AdjustConfig").isEmpty());
        assertEquals(0, count("UMConfigure", "init"));
        assertEquals(0, count("UnityFirebase", "initFirebase"));

        consent();
        assertNotNull(Adjust.getConfig());
        assertEquals(1, count("AdjustConfig", "setSendInBackground true"));
        assertEquals(1, count("UMConfigure", "preInit umeng-app-key Umeng"));
        assertEquals(1, count("UMConfigure", "init 1"));
        assertEquals(1, count("MobclickAgent", "setPageCollectionMode AUTO"));
        assertEquals(1, count("UnityFirebase", "initFirebase"));
        // Bugly's upgrade screens are allowed on the game screen.
        assertTrue(Beta.canShowUpgradeActs.contains(UnityPlayerNativeActivity.class));
        // The crash keys are read by reflection from the app's kvs map, which must hold 8 entries
        // after consent.
        Map<?, ?> crashKeys = (Map<?, ?>) getField(app(), "kvs");
        assertEquals(8, crashKeys.size());

        // A plain Activity, not the game screen, triggers Adjust onResume and onPause, so these
        // hooks follow every activity.
        Robolectric.buildActivity(Activity.class).setup().pause();
        assertEquals(1, count("Adjust", "onResume"));
        assertEquals(1, count("Adjust", "onPause"));
    }

    /** J1: the Adjust app secret is applied only when the id and all four parts are in the meta-data. */
    @Test
    public void adjustSecretNeedsAllFourParts() {
        consent();
        // The Adjust classes log only the secret id, so "setAppSecret 1" shows that secret 1 was
        // applied.
        assertEquals(1, count("AdjustConfig", "setAppSecret 1"));
        // Removing part 3 from the package meta-data and running initAdjust again builds a second
        // config, but setAppSecret is not called again.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.remove("Adjust_App_SecretInfo3");
        app().initAdjust();
        assertEquals(2, count("AdjustConfig", "AdjustConfig adjust-app-token production"));
        assertEquals(1, count("AdjustConfig", "setAppSecret"));
    }

    private static void attribute(String network, String adgroup, String creative) {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = network;
        attribution.adgroup = adgroup;
        attribution.creative = creative;
        // The listener that the app registered on the config receives the attribution, and idle()
        // runs the work it posts.
        Adjust.getConfig().getOnAttributionChangedListener().onAttributionChanged(attribution);
        idle();
    }

    /** J14: the attribution goes to the game show, TA and the game, sets the A/B codes, and an organic install turns the cross-promotion interstitial off. */
    @Test
    public void attributionReachesTheGameAndSetsTheAbCodes() {
        consent();
        startGame();
        assertTrue(MeltenoGameShow.hasInterstitial());
        // adgroup spring_ab2 gives ab_code 2, creative video_build15 gives ab_build_code 15, and
        // network Organic turns the cross-promotion interstitial off.
        attribute("Organic", "spring_ab2", "video_build15");
        assertEquals(1, count("MeltenoGameShow", "pending network=Organic"));
        // js counts calls into the game that start with this escaped onDataDidChange payload.
        assertEquals(1, js("'onDataDidChange', '{\\\"key\\\":\\\"attribution\\\",\\\"data\\\":{\\\"network\\\":\\\"Organic\\\""));
        assertEquals(2, UserPrefs.getLongForKey("ab_code", -1));
        assertEquals(15, UserPrefs.getLongForKey("ab_build_code", -1));
        assertFalse(MeltenoGameShow.hasInterstitial());
    }

    /** J14: with no campaign the codes stay 0 unless the abtest switch draws one; a paid install caches the cross-promotion, and so does the Non-Organic switch. */
    @Test
    public void abCodesAndCrossPromotionFollowTheSwitches() {
        consent();
        startGame();
        MeltenoGameShow.setInterstitialEnable(true);
        // A paid network with null adgroup and creative leaves both codes at 0 and keeps the
        // interstitial.
        attribute("Huawei Ads", null, null);
        assertEquals(0, UserPrefs.getLongForKey("ab_code", -1));
        assertEquals(0, UserPrefs.getLongForKey("ab_build_code", -1));
        assertTrue(MeltenoGameShow.hasInterstitial());

        // With the abtest switch on, an empty adgroup still draws an ab_code from 0 to 2, and the
        // build code becomes 1. The Non-Organic switch keeps the interstitial even for Organic.
        UserPrefs.setBoolForKey("TestOn_abtest", true);
        UserPrefs.setBoolForKey("TestOn_Non-Organic", true);
        attribute("Organic", "", "");
        long abCode = UserPrefs.getLongForKey("ab_code", -1);
        assertTrue(abCode >= 0 && abCode <= 2);
        assertEquals(1, UserPrefs.getLongForKey("ab_build_code", -1));
        assertTrue(MeltenoGameShow.hasInterstitial());
    }

    /** J15: non-rewarded impressions and rewards report ad revenue (and the Reyun payment); full-screen ads fill the crash keys until dismissed; a purchase reports micros / 1,000,000. */
    @Test
    public void adAndPurchaseRevenueAreReported() throws Exception {
        consent();
        UnityPlayerNativeActivity activity = startGame();
        Map<?, ?> crashKeys = (Map<?, ?>) getField(app(), "kvs");
        // An interstitial reports 0.03 CNY to Adjust, Firebase and Reyun right away and fills the
        // crash keys. After its display time playing_ad_type is back to "".
        assertTrue(activity.showGameInterstitialAd("level_end", "interstitial_0"));
        idle();
        assertEquals(1, count("Adjust", "trackAdRevenue Huawei 0.03 CNY"));
        assertEquals(1, count("UnityFirebase", "logAdImpressionEvent Interstitial Huawei testb4znbuh3n2"));
        assertEquals(1, count("Tracking", "setPayment alipay CNY 0.03"));
        assertEquals("Interstitial", crashKeys.get("playing_ad_type"));
        assertEquals("testb4znbuh3n2", crashKeys.get("last_ad_network_placement"));
        idleFor(InterstitialAd.DISPLAY_MILLIS);
        assertEquals("", crashKeys.get("playing_ad_type"));

        // Rewarded revenue is not reported at show time, only after RewardAd.DISPLAY_MILLIS.
        activity.showRewardVideo();
        idle();
        assertEquals(0, count("Adjust", "trackAdRevenue Huawei 0.05 CNY"));
        idleFor(RewardAd.DISPLAY_MILLIS);
        assertEquals(1, count("Adjust", "trackAdRevenue Huawei 0.05 CNY"));

        // 990000 micros / 1,000,000 = 0.99 CNY, and the order id is sent with it. A null sku sends
        // nothing at all.
        app().onIapPurchased(purchase("order-1"), sku(990000, "CNY"));
        assertEquals(1, count("Adjust", "trackEvent purchase-event-token 0.99 CNY order-1"));
        app().onIapPurchased(purchase("order-2"), null);
        assertEquals(0, count("Adjust", "order-2"));
    }

    private static IUnityPurchase purchase(final String orderId) {
        return new IUnityPurchase() {
            @Override
            public String getOrderId() {
                return orderId;
            }
        };
    }

    private static IUnitySkuDetails sku(final long micros, final String currency) {
        return new IUnitySkuDetails() {
            @Override
            public long getPriceAmountMicros() {
                return micros;
            }

            @Override
            public String getPriceCurrencyCode() {
                return currency;
            }
        };
    }

    /** J16: the stay event goes out once, and only exactly one day after activation. */
    @Test
    public void stayEventIsSentOnceOneDayAfterActivation() {
        consent();
        assertEquals(0, count("Adjust", "trackEvent stay1-event-token"));
        // Activated two days ago, too late: nothing is sent. Activated one day and one minute ago:
        // sent once, even though sendStay is called twice.
        UserPrefs.setLongForKey("app_activate_time", System.currentTimeMillis() - 2 * DAY);
        app().sendStay();
        assertEquals(0, count("Adjust", "trackEvent stay1-event-token"));
        UserPrefs.setLongForKey("app_activate_time", System.currentTimeMillis() - DAY - 60000);
        app().sendStay();
        app().sendStay();
        assertEquals(1, count("Adjust", "trackEvent stay1-event-token"));
    }
}
