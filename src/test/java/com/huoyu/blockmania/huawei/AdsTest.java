/*
 * Tests that drive the game activity's ad surfaces and check what each step sends to the game as
 * JS and what it does to the views. The surfaces covered are rewarded video, retrying loads,
 * banner, bbanner, interstitial, native ad, native X and cross-promotion. Each test stores consent
 * with consent() before startGame(), so the ad layer starts with the activity. It then calls the
 * activity's ad methods and advances the main looper with idle() or idleFor(). Results are read
 * back as counts of bridge log lines through js() and count(), and as view layout params and
 * visibility.
 */
package com.huoyu.blockmania.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cocos2d.melteno.template.NativeHelper;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.reward.RewardAd;
import com.ixnotia.admediation.placement.DGAdRewardedVideoPlacement;
import com.ixnotia.admediation.type.DGAdPlatform;
import com.ixnotia.android.colorio.UnityPlayerNativeActivity;
import com.tinypiece.android.common.support.ADSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AdsTest extends AppTest {
    /**
     * Builds the JSON argument exactly as it appears inside an emitted script: a single-quoted JS
     * string whose JSON quotes are backslash-escaped. For "revive" the Java value is
     * '{\"token\":\"revive\",\"platform\":\"Huawei\"}'. Tests match it as a substring of the
     * bridge log, so it only matches events whose payload has this token and the platform Huawei
     * in this key order.
     */
    private static String adJson(String token) {
        return "'{\\\"token\\\":\\\"" + token + "\\\",\\\"platform\\\":\\\"Huawei\\\"}'";
    }

    /**
     * Returns the most recently added child. The tests rely on a newly shown ad view being
     * appended last to the content frame or dialog content.
     */
    private static View lastChild(ViewGroup group) {
        return group.getChildAt(group.getChildCount() - 1);
    }

    /** J7: a rewarded video plays to the end, reaches the game as shown, completed and dismissed with videoDismiss(1), and reloads. */
    @Test
    public void rewardedVideoPlaysToTheEndAndReloads() {
        // Consent has to be stored before startGame(); the activity's ad setup runs during its
        // creation.
        consent();
        UnityPlayerNativeActivity activity = startGame();
        activity.setRewardVideoToken("revive");
        // The rewarded video is only ready once a token has been set.
        assertTrue(activity.isRewardVideoReady());
        activity.showRewardVideo();
        idle();
        assertEquals(1, js("'onRewardedVideoShown', " + adJson("revive")));
        // While the video plays, readiness is false. The assertion at the end shows that readiness
        // comes back only through a reload.
        assertFalse(activity.isRewardVideoReady());
        // The 200 ms margin past the ad's display time lets the timed end and the callbacks it
        // posts run before the checks.
        idleFor(RewardAd.DISPLAY_MILLIS + 200);
        assertEquals(1, js("'onRewardedVideoCompleted', " + adJson("revive")));
        assertEquals(1, js("'onRewardedVideoDismissed', " + adJson("revive")));
        // The argument '1' marks a dismissal after a completed video. The empty-load test below
        // expects '0'.
        assertEquals(1, js("'videoDismiss', '1'"));
        assertTrue(activity.isRewardVideoReady());
    }

    /** J7: showing while nothing is loaded reports a failure, then a dismissal without reward. */
    @Test
    public void showingWithNothingLoadedReportsFailureAndDismissal() {
        consent();
        UnityPlayerNativeActivity activity = startGame();
        activity.showRewardVideo();
        // Shows through both entry points. Because each event is asserted to be logged once, the
        // two failed show calls together yield only one dismissal to the game.
        ADSupport.getInstance(activity).showRewardVideo();
        idleFor(200);
        assertEquals(1, js("'onRewardedVideoDismissed'"));
        assertEquals(1, js("'videoDismiss', '0'"));
    }

    private static int attempts(DGAdRewardedVideoPlacement placement) throws Exception {
        // Reads the placement's private retry counter by reflection. The field must exist under
        // this name and hold an Integer.
        return (Integer) getField(placement, "retryAttempt");
    }

    /** J7: failed loads retry after the configured intervals, the last one repeating, or else after 6, 6, 8, 16... s. */
    @Test
    public void failedLoadsRetryByIntervalsOrBackOff() throws Exception {
        consent();
        UnityPlayerNativeActivity activity = startGame();
        // Only the reward_y placement gets intervals, and they must be committed before its first
        // load. The last interval, 30 s, repeats for every later retry.
        settings().putString("reward_y_intervals", "5,30").commit();
        DGAdRewardedVideoPlacement backOff = new DGAdRewardedVideoPlacement("reward_x", "");
        DGAdRewardedVideoPlacement configured = new DGAdRewardedVideoPlacement("reward_y", "");
        backOff.loadAd(activity);
        configured.loadAd(activity);
        idle();
        // The first failed load already counts as attempt 1 for both placements.
        assertEquals(1, attempts(backOff));
        assertEquals(1, attempts(configured));
        // At 5.1 s only the configured placement has retried (its 5 s interval). The back-off
        // placement waits 6 s, so it retries at 6.1 s.
        idleFor(5100);
        assertEquals(1, attempts(backOff));
        assertEquals(2, attempts(configured));
        idleFor(1000);
        assertEquals(2, attempts(backOff));
        idleFor(6000);
        assertEquals(3, attempts(backOff));
        // Back-off trace: retries at 6 s, 12 s (6 + 6) and 20 s (12 + 8), giving attempts 2, 3, 4.
        // The configured placement's next retry is at 5 + 30 = 35 s, so it is still at 2.
        idleFor(8000);
        assertEquals(4, attempts(backOff));
        assertEquals(2, attempts(configured));
        idleFor(15000);
        // At 35.1 s the configured placement reaches 3. The back-off placement's next retry is due
        // at 20 + 16 = 36 s, so it stays at 4.
        assertEquals(3, attempts(configured));
        assertEquals(4, attempts(backOff));
        idleFor(30000);
        // At 65.1 s the configured placement retried at 35 + 30 = 65 s. The back-off placement
        // retried at 36 s and has no further retry by 65.1 s.
        assertEquals(4, attempts(configured));
        assertEquals(5, attempts(backOff));
    }

    /** J8: the banner shows at the configured distance, pauses, resumes and is clicked; the bbanner shows at its rect, pauses and hides. */
    @Test
    public void bannerAndBbannerShowPauseResumeAndHide() throws Exception {
        // The banner distance is read when the game starts, so it is stored before consent() and
        // startGame().
        settings().putFloat("h_banner_show_time", 40f).commit();
        consent();
        UnityPlayerNativeActivity activity = startGame();
        RelativeLayout bannerLayout = (RelativeLayout) getField(activity, "mADContentLayout");
        // The stored distance of 40 becomes the banner layout's bottom margin.
        assertEquals(40, ((RelativeLayout.LayoutParams) bannerLayout.getLayoutParams()).bottomMargin);
        ViewGroup banner = (ViewGroup) bannerLayout.getChildAt(0);
        assertEquals(1, js("'onBannerShown'"));
        activity.pauseADBanner();
        // Pausing hides the banner layout with INVISIBLE rather than GONE, so it keeps its place
        // in the layout.
        assertEquals(View.INVISIBLE, bannerLayout.getVisibility());
        activity.resumeADBanner();
        assertEquals(View.VISIBLE, bannerLayout.getVisibility());
        banner.getChildAt(0).performClick();
        idle();
        assertEquals(1, js("'onBannerClicked'"));

        assertTrue(activity.hasBbanner("top"));
        // For Rect(10, 20, 330, 70) the bbanner gets left margin 10, top margin 20 and width 330 -
        // 10 = 320. The height is not checked.
        activity.showBbanner("top", "bbanner_0", new Rect(10, 20, 330, 70), true);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The bbanner is added to the activity's content frame, not to the banner layout.
        ViewGroup bbanner = (ViewGroup) lastChild(content);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bbanner.getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(320, params.width);
        assertEquals(1, js("'onBbannerShown', " + adJson("top")));
        activity.pauseBbanner();
        assertEquals(View.INVISIBLE, bbanner.getVisibility());
        activity.resumeBbanner("top", "bbanner_0");
        assertEquals(View.VISIBLE, bbanner.getVisibility());
        bbanner.getChildAt(0).performClick();
        idle();
        assertEquals(1, js("'onBbannerClicked'"));
        activity.hideBbanner("bbanner_0", true);
        // Hiding removes the bbanner view from its parent instead of only making it invisible.
        assertNull(bbanner.getParent());
    }

    /** J9: the interstitial shows for the chosen platforms, is clicked and dismissed with the banners resumed; a rewarded one's dismissal sends videoDismiss(2). */
    @Test
    public void interstitialShowsIsClickedAndDismissed() throws Exception {
        consent();
        UnityPlayerNativeActivity activity = startGame();
        RelativeLayout bannerLayout = (RelativeLayout) getField(activity, "mADContentLayout");
        assertTrue(activity.isGameInterstitialAdReady("level_end"));
        // Platform values are bit flags. With only the Facebook flag no ad is available, so both
        // the check and the show return false.
        assertFalse(activity.hasAdWithPlatforms("level_end", DGAdPlatform.Facebook.getValue()));
        assertFalse(activity.showAdWithPlatforms("level_end", "interstitial_0", DGAdPlatform.Facebook.getValue()));
        activity.pauseADBanner();
        // Two flags are combined with a bitwise OR, and showing succeeds because one of the chosen
        // platforms can serve it.
        assertTrue(activity.showAdWithPlatforms("level_end", "interstitial_0",
                DGAdPlatform.Huawei.getValue() | DGAdPlatform.Unity.getValue()));
        idle();
        assertEquals(1, js("'onInterstitialShown', " + adJson("level_end")));
        idleFor(InterstitialAd.DISPLAY_MILLIS + 200);
        assertEquals(1, js("'onInterstitialDismissed', " + adJson("level_end")));
        // The banner was paused before the show, so seeing it VISIBLE here shows that the
        // interstitial's dismissal resumes it.
        assertEquals(View.VISIBLE, bannerLayout.getVisibility());
        // A plain interstitial's dismissal sends no videoDismiss at all.
        assertEquals(0, js("'videoDismiss'"));

        // With this flag set, the next interstitial counts as a rewarded one, and its end sends
        // videoDismiss with '2'.
        activity.setWillShowRewardInterstitial(true);
        assertTrue(activity.isGameRewardedInterstitialAdReady());
        activity.pauseADBanner();
        assertTrue(activity.showGameRewardedInterstitialAd());
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        // The interstitial is shown in a dialog, and its clickable view is the last child of the
        // dialog's content frame.
        lastChild((ViewGroup) ad.findViewById(android.R.id.content)).performClick();
        idle();
        assertEquals(1, js("'onInterstitialClicked'"));
        // The banner, paused before the show, is already visible again once the click has been
        // handled.
        assertEquals(View.VISIBLE, bannerLayout.getVisibility());
        idleFor(InterstitialAd.DISPLAY_MILLIS + 200);
        assertFalse(ad.isShowing());
        assertEquals(1, js("'videoDismiss', '2'"));
    }

    /** J10: the native ad shows at its rect with the banner paused, is clicked, animates, pauses, resumes and hides with the banner back. */
    @Test
    public void nativeAdShowsAtItsRectAndHides() throws Exception {
        consent();
        UnityPlayerNativeActivity activity = startGame();
        RelativeLayout bannerLayout = (RelativeLayout) getField(activity, "mADContentLayout");
        assertTrue(activity.hasNativeAd());
        assertFalse(activity.hasAdMobNativeAd());
        // The ad's top margin 100 and height 200 come from the second and fourth numbers.
        activity.showNativeAD("feed", 0, 100, 300, 200, "native_0");
        idle();
        View nativeAd = lastChild((ViewGroup) activity.findViewById(android.R.id.content));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) nativeAd.getLayoutParams();
        assertEquals(100, params.topMargin);
        assertEquals(200, params.height);
        assertEquals(1, js("'onNativeAdShown', " + adJson("feed")));
        // Showing the native ad hides the banner layout until the native ad is hidden.
        assertEquals(View.INVISIBLE, bannerLayout.getVisibility());
        nativeAd.performClick();
        idle();
        assertEquals(1, js("'onNativeAdClicked'"));

        activity.doPresentAnimation(NativeHelper.NativeAnimation.Fade, 300);
        // The fade starts at alpha 0 and reaches exactly 1 once the 300 ms animation has run,
        // which the 400 ms idle covers.
        assertEquals(0f, nativeAd.getAlpha(), 0f);
        idleFor(400);
        assertEquals(1f, nativeAd.getAlpha(), 0f);
        activity.pauseNativeAD();
        assertEquals(View.INVISIBLE, nativeAd.getVisibility());
        // The two-string overload with empty strings brings the paused native ad back to VISIBLE.
        activity.showNativeAD("", "");
        assertEquals(View.VISIBLE, nativeAd.getVisibility());

        activity.hideNativeAD(true);
        assertNull(nativeAd.getParent());
        assertEquals(View.VISIBLE, bannerLayout.getVisibility());
    }

    /** J10: the native X shows its ad and pauses the other ad surfaces while shown; back closes it, they resume and the native ad is back at its rect. */
    @Test
    public void nativeXPausesTheOtherSurfacesUntilClosed() throws Exception {
        consent();
        UnityPlayerNativeActivity activity = startGame();
        RelativeLayout bannerLayout = (RelativeLayout) getField(activity, "mADContentLayout");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The native ad is shown first so the test can check that the native X leaves it in place.
        activity.showNativeAD("feed_d", 0, 300, 320, 160, "native_0");
        idle();
        View nativeAd = lastChild(content);
        assertTrue(activity.hasNativeAdX());
        activity.showNativeAdX("pause", "native_0", 1);
        idle();
        Dialog nativeX = ShadowDialog.getLatestDialog();
        assertTrue(nativeX.isShowing());
        // isShown() requires the view and all its ancestors to be visible, so the native ad stays
        // on screen under the native X dialog.
        assertTrue(nativeAd.isShown());
        assertEquals(View.INVISIBLE, bannerLayout.getVisibility());
        activity.onBackPressed();
        idle();
        assertFalse(nativeX.isShowing());
        assertEquals(View.VISIBLE, bannerLayout.getVisibility());
        // After back closes the native X, the native ad is again a child of the content frame at
        // its original top margin of 300.
        assertSame(content, nativeAd.getParent());
        assertTrue(nativeAd.isShown());
        assertEquals(300, ((FrameLayout.LayoutParams) nativeAd.getLayoutParams()).topMargin);
        // The back press is used up by closing the native X, so it never reaches the path that
        // reports a process kill.
        assertEquals(0, count("MobclickAgent", "onKillProcess"));
    }

    /** J19: the cross-promotion interstitial reaches the game, and Adjust hears the impression and click of an item with a tracker; a rewarded one's close sends videoDismiss(2). */
    @Test
    public void crossPromotionReachesTheGameAndAdjust() {
        consent();
        UnityPlayerNativeActivity activity = startGame();
        assertTrue(activity.hasMeltenoInterstitial());
        // Marking the next interstitial as rewarded makes its close send videoDismiss with '2'.
        activity.setWillShowRewardInterstitial(true);
        activity.showMeltenoInterstitial("menu");
        idle();
        AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("消除大作战", shadowOf(promo).getMessage().toString());
        assertEquals(1, js("'onDcbInterstitialShown'"));
        // The impression is reported with the app's package as campaign, interstitial as ad group
        // and the item's creative.
        assertEquals(1, count("UnityAdjust", "adjustTrackUrl https://view.adjust.com/impression/promo01"
                + "?campaign=com.huoyu.blockmania.huawei&adgroup=interstitial&creative=icon_a"));
        // The positive button is the click. It logs the tracker's click, and the promo also
        // reports its dismissal.
        promo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(200);
        assertEquals(1, js("'onDcbInterstitialClicked'"));
        assertEquals(1, count("UnityAdjust", "adjustTrackUrl https://app.adjust.com/promo01?"));
        assertEquals(1, js("'onDcbInterstitialDismissed'"));
        assertEquals(1, js("'videoDismiss', '2'"));

        activity.showMeltenoInterstitial("menu");
        idle();
        assertEquals(2, js("'onDcbInterstitialShown'"));
        // Two Adjust lines are expected after the second show, the same count as after the first
        // show's impression and click. So the second showing adds no new tracking line.
        assertEquals(2, count("UnityAdjust", "adjustTrackUrl https"));
    }
}
