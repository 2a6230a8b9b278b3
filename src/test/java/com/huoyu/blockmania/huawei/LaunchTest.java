/*
 * Tests of the launch screen: the consent dialog, refusal, splash ads and the permission prompt.
 * Each test builds the splash activity, advances the main looper and reads which activity it
 * opened next through nextScreen(). The splash manager and the ad-config singleton are static, so
 * the method run after each test destroys and clears them; a later test would otherwise see an
 * earlier one's state. Stored settings and consent are written before the launch they affect.
 */
package com.huoyu.blockmania.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.splash.SplashView;
import com.ixnotia.admediation.DGAdConfig;
import com.ixnotia.admediation.DGAdSplashMgr;
import com.ixnotia.android.Privacy;
import com.ixnotia.android.SplashActivity;
import com.ixnotia.android.WebActivity;
import com.ixnotia.android.colorio.UnityPlayerNativeActivity;
import com.melteno.sdk.HuaWeiUnions;
import com.unity.melteno.UserPrefs;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class LaunchTest extends AppTest {
    @After
    public void destroySplash() throws Exception {
        // Both are process-wide singletons, and clearing sInstance makes the next test build a
        // fresh config.
        DGAdSplashMgr.getInstance().destroy();
        setStatic(DGAdConfig.class, "sInstance", null);
    }

    private static SplashActivity launch() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Pops the next started activity. It returns null when none is queued, so a second call right
     * after reports only screens opened later.
     */
    private static String nextScreen(SplashActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent.getComponent().getClassName() : null;
    }

    /** J2: the consent dialog links both documents; agreeing starts the SDKs and opens the game. */
    @Test
    public void privacyDialogLinksTheDocumentsAndAgreeOpensTheGame() {
        SplashActivity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The shown dialog must be the same instance held in Privacy.dialog.
        assertTrue(dialog == Privacy.dialog && dialog.isShowing());
        TextView message = (TextView) shadowOf(dialog).getView();
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The span order matters: the first link is checked against the first document's text and
        // the second link against the second's.
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());

        // Clicking the second link opens the web activity, which loads the bundled policy page
        // from the assets.
        links[1].onClick(message);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());

        // Consent stays false while the dialog is only open; just the positive button stores it.
        assertFalse(HuaWeiUnions.isConsent());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(HuaWeiUnions.isConsent());
        // Agreeing also pre-initialises the analytics SDK, which logs this line once.
        assertEquals(1, count("UMConfigure", "preInit umeng-app-key Umeng"));
        assertEquals(UnityPlayerNativeActivity.class.getName(), nextScreen(activity));
    }

    /** J2: refusing ends the whole process. */
    @Test
    public void disagreeEndsTheProcess() {
        launch();
        Privacy.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The process exit happens while the looper runs the queued refusal. exitStatus catches it
        // and returns the status, 1.
        assertEquals(Integer.valueOf(1), exitStatus(AppTest::idle));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(HuaWeiUnions.isConsent());
    }

    /** J3: with consent the splash ad loads after 2 s, hides the bottom area, and its end opens the game once; coming back opens it again. */
    @Test
    public void splashAdShowsAndOpensTheGameOnce() {
        consent();
        // Built through a controller so that the screen can later be paused, stopped and
        // restarted.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = controller.get();
        idleFor(1900);
        // Trace: at 1.9 s no load has started; after another 200 ms, 2.1 s in total, exactly one
        // load has begun.
        assertEquals(0, count("SplashView", "load"));
        idleFor(200);
        assertEquals(1, count("SplashView", "load testq6zq98hecj"));
        // Once the ad load starts, the bottom container is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_splash_container).getVisibility());
        // The game is not opened while the ad is still showing.
        assertNull(nextScreen(activity));

        idleFor(SplashView.DISPLAY_MILLIS);
        assertEquals(UnityPlayerNativeActivity.class.getName(), nextScreen(activity));
        idleFor(10000);
        // A further 10 s opens nothing more, so the ad's end opened the game only once.
        assertNull(nextScreen(activity));

        controller.pause().stop().restart();
        // Restarting the screen after leaving opens the game again.
        assertEquals(UnityPlayerNativeActivity.class.getName(), nextScreen(activity));
    }

    /** J3: a failed load opens the game; a load that answers after the timeout is ignored, and the game opens once; the screen's own later load is heard. */
    @Test
    public void failedAndTimedOutSplashLoadsOpenTheGameOnce() {
        consent();
        SplashActivity failed = launch();
        DGAdSplashMgr.getInstance().init(failed);
        DGAdSplashMgr.getInstance().setContainer((FrameLayout) failed.findViewById(R.id.splash_ad_container));
        // An empty ad id in the manager's own load makes the load fail, and the failure opens the
        // game.
        DGAdSplashMgr.getInstance().loadAd(failed, 3);
        DGAdSplashMgr.getInstance().loadSplashAd("");
        idle();
        assertEquals(UnityPlayerNativeActivity.class.getName(), nextScreen(failed));

        SplashActivity late = launch();
        DGAdSplashMgr.getInstance().init(late);
        DGAdSplashMgr.getInstance().setContainer((FrameLayout) late.findViewById(R.id.splash_ad_container));
        // With 0 as the second argument, the game is opened right after idle, before any ad
        // answers.
        DGAdSplashMgr.getInstance().loadAd(late, 0);
        idle();
        assertEquals(View.VISIBLE, late.findViewById(R.id.rl_splash_container).getVisibility());
        assertEquals(UnityPlayerNativeActivity.class.getName(), nextScreen(late));
        // The ad's later answer is still heard, which hides the container, but it opens no second
        // game screen.
        idleFor(SplashView.DISPLAY_MILLIS + 3000);
        assertEquals(View.GONE, late.findViewById(R.id.rl_splash_container).getVisibility());
        assertNull(nextScreen(late));
    }

    /** J3: without a max config the splash load fails once, and no timeout follows the failure. */
    @Test
    public void loadWithoutMaxConfigFailsOnceWithoutTimeOut() throws Exception {
        // The config singleton is replaced by one whose async does nothing, so no max config is
        // ever set up.
        setStatic(DGAdConfig.class, "sInstance", new DGAdConfig() {
            @Override
            public void async(Activity activity) {
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        // A dynamic proxy records the name of every listener callback, so the test can check both
        // which callbacks fire and how many times.
        DGAdSplashMgr.DGAdSplashMgrListener listener = (DGAdSplashMgr.DGAdSplashMgrListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{DGAdSplashMgr.DGAdSplashMgrListener.class},
                (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                });
        DGAdSplashMgr.getInstance().init(activity);
        DGAdSplashMgr.getInstance().setContainer(new FrameLayout(activity));
        DGAdSplashMgr.getInstance().loadAd(listener, 3);
        // The 4 s idle gives any timeout tied to the 3 passed to loadAd time to fire, which would
        // add a second name to the list.
        idleFor(4000);
        assertEquals(Collections.singletonList("onSplashAdFailed"), heard);
    }

    /** J3: ad_splash_on above 3 shows the static image and opens the game after 2.5 s. */
    @Test
    public void staticSplashOpensTheGameAfterTwoAndAHalfSeconds() {
        // A value above 3 selects the static image instead of a splash ad, and it must be stored
        // before consent and launch.
        settings().putFloat("ad_splash_on", 4f).commit();
        consent();
        SplashActivity activity = launch();
        View container = activity.findViewById(R.id.splash_ad_container);
        assertEquals(R.drawable.load_start, shadowOf(container.getBackground()).getCreatedFromResId());
        // Trace: nothing opens at 2.4 s; the game opens by 2.6 s, so the switch falls between
        // them.
        idleFor(2400);
        assertNull(nextScreen(activity));
        idleFor(200);
        assertEquals(UnityPlayerNativeActivity.class.getName(), nextScreen(activity));
        assertEquals(0, count("SplashView", "load"));
    }

    /** J3: permissions are asked at most once per install, then the splash ad loads. */
    @Test
    public void permissionsAreAskedOncePerInstall() {
        settings().putBoolean("permissions_on", true).commit();
        consent();
        SplashActivity first = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        // The request code has to match the one passed back to onRequestPermissionsResult below.
        assertEquals(201119, request.requestCode);
        // The flag is stored when the request is made, before any answer arrives.
        assertTrue(UserPrefs.getBoolForKey("AlreadyRequestPermissions", false));
        // Even with every permission denied the launch goes on, and the splash ad loads about 2 s
        // later.
        first.onRequestPermissionsResult(201119, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                        PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idleFor(2100);
        assertEquals(1, count("SplashView", "load"));

        SplashActivity second = launch();
        // The stored flag stops a second launch from asking again.
        assertNull(shadowOf(second).getLastRequestedPermission());
    }
}
