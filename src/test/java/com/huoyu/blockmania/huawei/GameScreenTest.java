package com.huoyu.blockmania.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cocos2d.melteno.template.UnityShare;
import com.degoo.diguogameshow.MeltenoGameShow;
import com.ixnotia.admediation.DGAdBannerView;
import com.ixnotia.android.colorio.UnityPlayerNativeActivity;
import com.unity.melteno.UnityGame;

import org.junit.Test;

public class GameScreenTest extends AppTest {
    /** J4: the game screen builds its layers, starts the ad layer and waits for the first game event. */
    @Test
    public void startsAdsAndWaitsForTheFirstGameEvent() throws Exception {
        consent();
        UnityPlayerNativeActivity activity = startGame();
        RelativeLayout loadView = (RelativeLayout) getField(activity, "loadView");
        assertNotNull(loadView.getParent());
        RelativeLayout banner = (RelativeLayout) getField(activity, "mADContentLayout");
        assertTrue(banner.getChildAt(0) instanceof DGAdBannerView);
        assertEquals(1, js("'onBannerShown'"));
        assertEquals(1, count("MeltenoGameShow", "start"));
        assertTrue(MeltenoGameShow.hasInterstitial());
        assertEquals(1, count("ADSupport", "setAutoSpreadBanner true"));
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("default"));

        UnityShare.sUnityShareCallback.onUnityShareResult(true);
        idleFor(200);
        assertEquals(1, js("'onUnityShareResult', true"));

        assertEquals(0, count("JosAppsClient", "init"));
        UnityGame.onGameEvent("game_ready");
        idleFor(200);
        assertNull(loadView.getParent());
        assertEquals(1, count("JosAppsClient", "init"));
    }
}
