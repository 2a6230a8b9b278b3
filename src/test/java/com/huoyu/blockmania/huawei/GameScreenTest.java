/*
 * Tests of the game activity and the message bridge around it. They cover startup of the ad layer
 * and of services tied to the first game event, and how messages are escaped and delivered on the
 * main looper. They also cover holding dismissal events while the screen is paused, back-key
 * handling and the exit dialog, and passing the IP lookup's country to the mediation. Outcomes are
 * read from log counts, reflected fields and static state after advancing the looper.
 */
package com.huoyu.blockmania.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.cocos2d.melteno.template.UnityShare;
import com.degoo.diguogameshow.MeltenoGameShow;
import com.fenrezo.UnityMessenger;
import com.ixnotia.admediation.common.DGAdUtils;
import com.ixnotia.admediation.DGAdBannerView;
import com.ixnotia.android.colorio.UnityPlayerNativeActivity;
import com.unity.melteno.UnityGame;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class GameScreenTest extends AppTest {
    /** J4: the game screen builds its layers, starts the ad layer and waits for the first game event; later events start nothing again. */
    @Test
    public void startsAdsAndWaitsForTheFirstGameEvent() throws Exception {
        consent();
        UnityPlayerNativeActivity activity = startGame();
        // The loading layer stays attached until the game reports game_ready.
        RelativeLayout loadView = (RelativeLayout) getField(activity, "loadView");
        assertNotNull(loadView.getParent());
        RelativeLayout banner = (RelativeLayout) getField(activity, "mADContentLayout");
        assertTrue(banner.getChildAt(0) instanceof DGAdBannerView);
        assertEquals(1, js("'onBannerShown'"));
        assertEquals(1, count("MeltenoGameShow", "start"));
        assertTrue(MeltenoGameShow.hasInterstitial());
        assertEquals(1, count("ADSupport", "setAutoSpreadBanner true"));
        // Startup creates the notification channel with the id "default".
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("default"));

        UnityShare.sUnityShareCallback.onUnityShareResult(true);
        idleFor(200);
        assertEquals(1, js("'onUnityShareResult', true"));

        // The first game event triggers this init, so before any game event it has not run.
        assertEquals(0, count("JosAppsClient", "init"));
        UnityGame.onGameEvent("game_ready");
        idleFor(200);
        assertNull(loadView.getParent());
        assertEquals(1, count("JosAppsClient", "init"));
        // A second, different game event must not run the init again; the count stays at 1.
        UnityGame.onGameEvent("level_start");
        idleFor(200);
        assertEquals(1, count("JosAppsClient", "init"));
    }

    /** J11: each message is one emit on the game thread: strings escaped, booleans raw, JSON as text. */
    @Test
    public void messagesAreEmittedOnTheGameThreadEscaped() {
        // This test needs no consent or activity, since the messenger alone queues the scripts.
        UnityMessenger.sendMessage("onTest", "it's \"q\" \\ x");
        UnityMessenger.onQueryNotificatonSetting(true);
        UnityMessenger.onBannerLoaded("t", "Huawei");
        // Nothing has been emitted yet: messages are posted to the main looper and only go out
        // when it runs.
        assertEquals(0, js("emit"));
        idle();
        // Escaping trace: a single quote becomes \', a double quote becomes \" and a backslash
        // becomes \\ inside a single-quoted JS string.
        assertEquals(1, js("emit('onMessage', 'onTest', 'it\\'s \\\"q\\\" \\\\ x');"));
        assertEquals(1, js("emit('onMessage', 'onQueryNotificatonSetting', true);"));
        // JSON payloads are sent as escaped text, not as raw JS objects. This is the form adJson
        // in the ads tests matches.
        assertEquals(1, js("emit('onMessage', 'onBannerLoaded', '{\\\"token\\\":\\\"t\\\",\\\"platform\\\":\\\"Huawei\\\"}');"));
    }

    /** J11: dismissal events wait while the game screen is paused and go out once after it resumes. */
    @Test
    public void dismissalsWaitWhileTheGameIsPaused() {
        consent();
        ActivityController<UnityPlayerNativeActivity> controller =
                Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        controller.pause();
        UnityMessenger.onInterstitialDismissed("t", "Huawei");
        UnityMessenger.onUnityShareResult(false);
        // The 5 s idle shows that the held events are not merely delayed while the screen is
        // paused.
        idleFor(5000);
        assertEquals(0, js("'onInterstitialDismissed'"));
        controller.resume();
        idleFor(5000);
        // After resume, each held event is sent exactly once.
        assertEquals(1, js("'onInterstitialDismissed'"));
        assertEquals(1, js("'onUnityShareResult', false"));
    }

    /** J12: back goes to the game, an unconsumed back press reports the kill to Umeng, and the exit dialog's OK quits. */
    @Test
    public void backGoesToTheGameAndTheExitDialogQuits() {
        consent();
        UnityPlayerNativeActivity activity = startGame();
        // onKeyUp for back returns true, which marks the key as handled. The game then gets
        // onKeyBack.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        idle();
        assertEquals(1, js("'onKeyBack'"));
        activity.onBackPressed();
        idle();
        // A back press that nothing else consumes reports the kill to the analytics log.
        assertEquals(1, count("MobclickAgent", "onKillProcess"));
        activity.showExitConfirmDlg();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出游戏吗？", shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, js("'onAppQuit'"));
    }

    /** J22: the IP lookup's country goes to the mediation, which is started only once. */
    @Test
    public void countryFromTheIpLookupGoesToTheMediationStartedOnce() {
        consent();
        UnityPlayerNativeActivity activity = startGame();
        // Before any lookup, the country code comes from the default locale.
        assertEquals(Locale.getDefault().getCountry(), DGAdUtils.getCountryCode());
        activity.onIP(null, "CN", true);
        // The second call, with an empty country and false, changes neither the stored "CN" nor
        // the started mediation.
        activity.onIP(null, "", false);
        assertEquals("CN", DGAdUtils.getCountryCode());
        // Both calls together start the mediation's load only once.
        assertEquals(1, count("ADSupport", "loadEcpm"));
    }
}
