/*
 * Robolectric tests for the Huawei login flow, the update check and the login and permission
 * dialogs. loggingIn builds the game screen as if in a new process and fires its first game event,
 * and signInResult hands a sign-in result back to that screen, so most tests chain the two and
 * then check the calls recorded per SDK tag with count. consent() comes before any screen is
 * built, because StartupTest shows that no SDK starts without it.
 */
package com.huoyu.blockmania.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.ixnotia.android.colorio.UnityPlayerNativeActivity;
import com.melteno.sdk.HuaWeiUnions;
import com.melteno.sdk.LoginDialog;
import com.melteno.sdk.PermissionsDialog;
import com.unity.melteno.UnityGame;
import com.unity.melteno.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class LoginTest extends AppTest {
    /** The game screen of a new process after its first game event, which starts the Huawei login. */
    private static ActivityController<UnityPlayerNativeActivity> loggingIn() {
        // Both flags are cleared before the activity is built, so the screen and HuaWeiUnions take
        // their first-load path even if an earlier test in the same JVM set them.
        try {
            setStatic(UnityPlayerNativeActivity.class, "isLoaded", false);
            setStatic(HuaWeiUnions.class, "hasInit", false);
        } catch (Exception e) {
            // Rethrowing the reflection failure as an AssertionError keeps the helper free of
            // checked exceptions and fails the calling test at once.
            throw new AssertionError(e);
        }
        consent();
        ActivityController<UnityPlayerNativeActivity> controller =
                Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        // idle() runs the work the created screen posted, and only then does game_ready start the
        // login. idleFor(200) moves the clock on 200 ms, so that delayed steps also run before the
        // caller checks anything.
        idle();
        UnityGame.onGameEvent("game_ready");
        idleFor(200);
        return controller;
    }

    private static void signInResult(Activity activity, ShadowActivity.IntentForResult request, String json) {
        // A null json gives a null data Intent, which the failure test uses as "no result at all".
        // Otherwise the JSON travels under the HUAWEIID_SIGNIN_RESULT extra.
        Intent data = json != null ? new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", json) : null;
        // The result code is always RESULT_OK, so success or failure is decided only by the
        // statusCode in the JSON (0 in the success test, 2001 in the failure test).
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        idle();
    }

    /** J5: init checks for updates, shows the float window, and a failed silent sign-in opens the sign-in screen, whose success logs in. */
    @Test
    public void signInScreenResultLogsIn() {
        ActivityController<UnityPlayerNativeActivity> controller = loggingIn();
        UnityPlayerNativeActivity activity = controller.get();
        // A single login start gives exactly one update check, one float window and one start
        // event.
        assertEquals(1, count("AppUpdateClient", "checkAppUpdate"));
        assertEquals(1, count("BuoyClient", "showFloatWindow"));
        assertEquals(1, count("Adjust", "trackEvent login-start-event-token"));
        // The sign-in screen is opened for a result, with request code 3000, and signInResult
        // later answers this same request.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3000, request.requestCode);
        assertEquals("com.huawei.hms.account.signIn", request.intent.getAction());

        // Pausing hides the float window and resuming shows it again, so the show count goes from
        // 1 to 2.
        controller.pause();
        assertEquals(1, count("BuoyClient", "hideFloatWindow"));
        controller.resume();
        assertEquals(2, count("BuoyClient", "showFloatWindow"));

        // statusCode 0 counts as success: the login flag is set, the success event goes out once,
        // and the current player is fetched.
        signInResult(activity, request, "{\"status\":{\"statusCode\":0}}");
        assertTrue(HuaWeiUnions.getInstance().isLoginSuccess());
        assertEquals(1, count("Adjust", "trackEvent login-success-event-token"));
        assertEquals(1, count("PlayersClientImpl", "getCurrentPlayer"));
    }

    /** J5: no result or a failed one offers the relogin dialog: 重新登陆 starts again without a second start event, the other label ends the process. */
    @Test
    public void failedSignInOffersReloginOrEndsTheProcess() {
        UnityPlayerNativeActivity activity = loggingIn().get();
        // A null result takes the failure path, which shows the relogin dialog for this activity.
        signInResult(activity, shadowOf(activity).getNextStartedActivityForResult(), null);
        LoginDialog dialog = LoginDialog.getInstance(activity);
        assertTrue(dialog.isShowing());
        assertFalse(HuaWeiUnions.getInstance().isLoginSuccess());
        TextView relogin = dialog.findViewById(R.id.tv_commit);
        assertEquals("重新登陆", relogin.getText().toString());
        relogin.performClick();
        idle();
        assertFalse(dialog.isShowing());
        // init has run twice, once for the first attempt and once for the relogin, but the start
        // event count stays at 1.
        assertEquals(2, count("JosAppsClient", "init"));
        assertEquals(1, count("Adjust", "trackEvent login-start-event-token"));

        // statusCode 2001 also fails, and the same dialog instance shows again. Its cancel label
        // then ends the process, which ShadowProcess records as a kill of this pid.
        signInResult(activity, shadowOf(activity).getNextStartedActivityForResult(), "{\"status\":{\"statusCode\":2001}}");
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** J5: the success event goes out only after the start event, and once. */
    @Test
    public void loginSuccessEventNeedsTheStartEventAndGoesOnce() {
        consent();
        // Before send_login_start is set, the success event is dropped. Once it is set, two calls
        // still send only one event.
        HuaWeiUnions.getInstance().sendLoginSuccessEvent();
        assertEquals(0, count("Adjust", "trackEvent login-success-event-token"));
        UserPrefs.setBoolForKey("send_login_start", true);
        HuaWeiUnions.getInstance().sendLoginSuccessEvent();
        HuaWeiUnions.getInstance().sendLoginSuccessEvent();
        assertEquals(1, count("Adjust", "trackEvent login-success-event-token"));
    }

    /** J5: after a silent sign-in success the permissions are asked once, when permissions_on is set. */
    @Test
    public void silentSignInSuccessAsksPermissionsOnce() {
        // permissions_on is committed before the game starts, and the listener's onSuccess is then
        // called directly in place of a real silent sign-in.
        settings().putBoolean("permissions_on", true).commit();
        consent();
        UnityPlayerNativeActivity activity = startGame();
        HuaWeiUnions.getInstance().loginInterface.onSuccess();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(201119, request.requestCode);
        HuaWeiUnions.getInstance().loginInterface.onSuccess();
        // assertSame shows that the second onSuccess recorded no new permission request.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    /** J6: update info with an ApkUpgradeInfo shows the update dialog; a cancelled compulsory update exits. */
    @Test
    public void updateInfoShowsTheDialogAndCancelledCompulsoryUpdateExits() {
        // loggingIn leaves the update callback with AppUpdateClient, and the test then drives that
        // callback directly.
        loggingIn();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        CheckUpdateCallBack callBack = AppUpdateClient.getCheckUpdateCallBack();
        // Status 7 together with an ApkUpgradeInfo extra is the case that opens the update dialog.
        callBack.onUpdateInfo(new Intent().putExtra("status", 7).putExtra("updatesdk_update_info", new ApkUpgradeInfo()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        // exitStatus runs the lambda and returns the exit status it caused; a cancelled compulsory
        // update exits with 0.
        assertEquals(Integer.valueOf(0), exitStatus(() ->
                callBack.onUpdateInfo(new Intent().putExtra("compulsoryUpdateCancel", true))));
    }

    /** J20: both dialogs show their layout, hand the tapped label on, keep showing on cancel(), and take their text; a new activity gets its own dialogs. */
    @Test
    public void dialogsHandTheTappedLabelOnAndStayOnCancel() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = first.get();
        // A one-element array lets both lambdas record the tapped label, because a captured local
        // could not be reassigned.
        final String[] tapped = new String[1];
        LoginDialog login = LoginDialog.getInstance(activity).setOnItemClickListener(text -> tapped[0] = text);
        login.show();
        login.setContent("网络异常");
        login.findViewById(R.id.tv_cancel).performClick();
        assertEquals("退出游戏", tapped[0]);
        // cancel() leaves both dialogs showing, since each asserts isShowing right after it.
        login.cancel();
        assertTrue(login.isShowing());
        // The content text is checked only after the clock has moved on 200 ms.
        idleFor(200);
        assertEquals("网络异常", ((TextView) login.findViewById(R.id.tv_content)).getText().toString());

        PermissionsDialog permissions = PermissionsDialog.getInstance(activity).setOnItemClickListener(text -> tapped[0] = text);
        permissions.show();
        permissions.findViewById(R.id.tv_commit).performClick();
        assertEquals("确定", tapped[0]);
        permissions.cancel();
        assertTrue(permissions.isShowing());

        // Both dialogs are dismissed and the first activity is destroyed. getInstance for a new
        // activity must then return dialogs whose context wraps that new activity, which
        // getBaseContext unwraps for the comparison.
        login.dismiss();
        permissions.dismiss();
        first.pause().stop().destroy();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(next, ((ContextWrapper) LoginDialog.getInstance(next).getContext()).getBaseContext());
        assertSame(next, ((ContextWrapper) PermissionsDialog.getInstance(next).getContext()).getBaseContext());
    }
}
