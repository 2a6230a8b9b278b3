/*
 * Covers Reyun tracking: the SDK starts only once, the first-install event goes out 5 s after init
 * and only once, event JSON is passed on as a map, foreground time is summed while background time
 * is left out, and the total is reported and cleared on exit. The clock moves only through
 * idleFor, which gives exact windows to check.
 */
package com.huoyu.blockmania.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixnotia.android.colorio.UnityPlayerNativeActivity;
import com.melteno.sdk.HuaWeiUnions;
import com.melteno.sdk.TrackingUtils;
import com.unity.melteno.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** TrackingUtils is instrumented, so that its clock is the main looper's. */
@Config(instrumentedPackages = "com.melteno.sdk")
public class ReyunTest extends AppTest {
    /** J17: Reyun starts once, maps event names, sends the first-install event after 5 s once, sums the foreground time across the background, and reports it on exit. */
    @Test
    public void reyunTracksInstallEventsForegroundTimeAndExit() {
        // Privacy consent comes before initSdk.
        HuaWeiUnions.onPrivacyAgreed();
        app().initSdk(true);
        assertEquals(1, count("Tracking", "initWithKeyAndChannelId reyun-app-key huawei"));
        assertEquals(1, count("Tracking", "setDebugMode false"));
        assertEquals(1, count("Tracking", "setLoginSuccessBusiness"));
        // At 4900 ms no event has gone out, and at 5100 ms the first-install event has, so it
        // fires between the two. It also clears FIRST_INSTALL.
        idleFor(4900);
        assertEquals(0, count("Tracking", "setEvent"));
        idleFor(200);
        assertEquals(1, count("Tracking", "setEvent event_1 {}"));
        assertFalse(UserPrefs.getBoolForKey("FIRST_INSTALL", true));
        // A second initSdk followed by 6 s more changes neither count, so neither init nor the
        // install event repeat.
        app().initSdk(true);
        idleFor(6000);
        assertEquals(1, count("Tracking", "initWithKeyAndChannelId"));
        assertEquals(1, count("Tracking", "setEvent"));

        TrackingUtils.setEvent("level_up", "{\"level\":3}");
        // The JSON text arrives as a map, so {"level":3} is logged as {level=3}.
        assertEquals(1, count("Tracking", "setEvent level_up {level=3}"));

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        idleFor(10000);
        // TOTAL_TIME after the first stretch is the baseline. The 60 s in the background add
        // nothing, and the next 5 s in the foreground add exactly 5000.
        screen.pause().stop();
        long firstStretch = UserPrefs.getLongForKey("TOTAL_TIME", 0);
        idleFor(60000);
        screen.restart().resume();
        idleFor(5000);
        screen.pause().stop();
        assertEquals(firstStretch + 5000, UserPrefs.getLongForKey("TOTAL_TIME", 0));

        Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().destroy();
        // The duration report is the second-to-last Tracking line. substring(15) skips the 15
        // characters of "setAppDuration " to reach the number.
        String reported = logs("Tracking").get(logs("Tracking").size() - 2);
        assertTrue(reported, reported.startsWith("setAppDuration ")
                && Long.parseLong(reported.substring(15)) >= firstStretch + 5000);
        assertEquals(1, count("Tracking", "exitSdk"));
        // After the report the stored total is reset to 0.
        assertEquals(0, UserPrefs.getLongForKey("TOTAL_TIME", -1));
    }
}
