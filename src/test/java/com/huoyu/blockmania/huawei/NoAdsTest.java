/*
 * Checks that buying no-ads removes the banner and the bbanner and keeps them away, while
 * interstitial and rewarded ads stay ready. The test reads baseline counts of banner callbacks and
 * ad revenue first, so that it can prove nothing new was shown or paid for after the purchase.
 */
package com.huoyu.blockmania.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixnotia.android.colorio.UnityPlayerNativeActivity;
import com.melteno.billing.UnityIap;

import org.junit.Test;

public class NoAdsTest extends AppTest {
    /** J13: unpaid, a purchase result changes nothing; with no-ads bought the banner and bbanner go and stay away with no banner shown on the way, while full-screen ads stay. */
    @Test
    public void noAdsPurchaseRemovesBannersButKeepsFullScreenAds() throws Exception {
        consent();
        UnityPlayerNativeActivity activity = startGame();
        // The banner container is read by reflection from the mADContentLayout field.
        RelativeLayout bannerLayout = (RelativeLayout) getField(activity, "mADContentLayout");
        activity.showBbanner("top", "bbanner_0", new Rect(0, 0, 320, 50), false);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The bbanner just shown is the last child added to the content view.
        View bbanner = content.getChildAt(content.getChildCount() - 1);

        // Without setIAPNoAD the purchase result leaves the banner and the bbanner in place.
        activity.onIabPurchaseFinished("noads");
        assertEquals(1, bannerLayout.getChildCount());
        assertNotNull(bbanner.getParent());

        // Baselines taken before the no-ads flag is set, compared after the purchase.
        int bannersShown = js("'onBannerShown'");
        int revenues = count("Adjust", "trackAdRevenue");
        UnityIap.setIAPNoAD(true);
        activity.onIabPurchaseFinished("noads");
        idle();
        assertEquals(bannersShown, js("'onBannerShown'"));
        assertEquals(revenues, count("Adjust", "trackAdRevenue"));
        assertEquals(0, bannerLayout.getChildCount());
        assertNull(bbanner.getParent());
        assertFalse(activity.hasBbanner("top"));
        assertFalse(activity.hasNativeAd());
        // A new showAD request after the purchase also adds no banner.
        activity.showAD(false, false, 0);
        assertEquals(0, bannerLayout.getChildCount());
        assertTrue(activity.isGameInterstitialAdReady("level_end"));
        assertTrue(activity.isRewardVideoReady());
    }
}
