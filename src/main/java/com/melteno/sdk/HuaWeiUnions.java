/*
 * Runs the Huawei game-services startup for an activity. init starts the JOS apps client, and its
 * success callback checks for updates, shows the floating buoy and tries silentSignIn, which falls
 * back to the interactive sign-in screen on an ApiException. Login state lives on the singleton in
 * isLoginSuccess and loginInterface, while privacy consent and the one-time Adjust login-event
 * flags persist in UserPrefs. The static hasInit flag is set only by a successful init, so
 * showFloatWindowNewWay does nothing before then. Some failure codes re-enter init, and an
 * anti-addiction exit or a cancelled forced update ends the process.
 */
package com.melteno.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.cocos2d.melteno.template.DDJni;
import com.ixnotia.admediation.common.DGAdUtils;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.unity.melteno.UserPrefs;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class HuaWeiUnions {
    private static String TAG = "HuaWeiUnions";

    /**
     * Created on first getInstance call and kept for the life of the process.
     */
    private static HuaWeiUnions mInstance = null;
    /**
     * Called only after a successful silent sign-in; it may stay null, and the null check skips
     * it.
     */
    public LoginInterface loginInterface;
    /**
     * Static, so every instance shares it; it stays false until the JOS init success callback
     * runs.
     */
    private static boolean hasInit;
    /**
     * UserPrefs key for the consent flag; onPrivacyAgreed writes it, isConsent reads it, and
     * nothing here clears it.
     */
    private static String PrivacyAgreed = "PrivacyAgreed-huawei";
    private static String loginSuccess = "LoginSuccess-huawei";
    /**
     * Starts false, becomes true on silent sign-in success and false again on an ApiException from
     * silent sign-in.
     */
    private boolean isLoginSuccess;
    public interface LoginInterface {
        public void onSuccess();
    }

    /**
     * Synchronized so that two threads calling it first at the same moment still get one shared
     * instance.
     */
    public static synchronized HuaWeiUnions getInstance() {
        if (mInstance == null) {
            mInstance = new HuaWeiUnions();
        }
        return mInstance;
    }

    public void setLoginInterface(LoginInterface loginInterface) {
        this.loginInterface = loginInterface;
    }

    public static void onPrivacyAgreed() {
        UserPrefs.setBoolForKey(PrivacyAgreed, true);
    }

    public void setLoginResult(boolean isLoginSuccess) {
        this.isLoginSuccess = isLoginSuccess;
    }

    public boolean isLoginSuccess() {
        return this.isLoginSuccess;
    }

    /**
     * Returns false on a fresh install until onPrivacyAgreed has stored true.
     */
    public static boolean isConsent() {
        return UserPrefs.getBoolForKey(PrivacyAgreed, false);
    }

    /**
     * Uses the activity from DGAdUtils.getActivity(), which may not be the activity passed to
     * init.
     */
    public void showFloatWindowNewWay() {
        if (HuaWeiUnions.hasInit) {
            Games.getBuoyClient(DGAdUtils.getActivity()).showFloatWindow();
        }
    }

    /**
     * Each call builds a new JOS client and callbacks, so calling it again (as the failure
     * handlers do) starts the whole chain over, including another update check and sign-in.
     */
    public void init(final Activity activity) {
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(activity);
        Log.e(TAG, "init");
        ResourceLoaderUtil.setmContext(activity);
        // The anti-addiction callback ends the whole process with System.exit(0) instead of just
        // finishing the activity.
        appsClient.init(new AppParams(authParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                Log.e(TAG, "onExit");
                System.exit(0);
            }
        })).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e(TAG, "onSuccess");
                // Set before showFloatWindowNewWay, because that method checks hasInit and would
                // otherwise skip the buoy.
                HuaWeiUnions.hasInit = true;
                checkUpdate(activity);
                showFloatWindowNewWay();
                signIn(activity);
            }
        }).addOnFailureListener(new OnFailureListener() {
            // Only ApiException failures are handled; any other exception leaves hasInit false and
            // logs nothing.
            @Override
            public void onFailure(Exception e) {
                // 判断异常是否为ApiException
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    if (apiException.getStatusCode() == 7401) {
                        Log.e(TAG, "has reject the protocol");
                    } else if (apiException.getStatusCode() == 7002) {
                        Log.e(TAG, "Network error");
                        DGAdUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // The toast tells the user the network connection failed; it is
                                // posted to the UI thread because the failure callback may run
                                // elsewhere.
                                DGAdUtils.toast("网络连接失败，请检查网络！");
                            }
                        });
                    } else if(apiException.getStatusCode()==907135003){
                        Log.e(TAG, "Network error");
                        // Retries init right away with the same activity.
                        init(activity);
                    }
                    else {
                        // 处理其他异常错误
                        Log.e(TAG, "apiException" + apiException.getStatusCode());
                    }
                }
            }
        });
    }


    public void hideFloatWindowNewWay() {
        Games.getBuoyClient(DGAdUtils.getActivity()).hideFloatWindow();
    }

    /**
     * Tries a silent sign-in first; every ApiException from it leads to the interactive screen
     * through signInNewWay.
     */
    public void signIn(Activity activity) {
        Task<AuthAccount> authAccountTask = AccountAuthManager.getService(activity, getHuaweiIdParams()).silentSignIn();
        authAccountTask.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                Log.e(TAG, "onSuccess-------" + authAccount.toString());
                if(HuaWeiUnions.this.loginInterface!=null)
                {
                    // The listener runs before setLoginResult(true), so a listener that reads
                    // isLoginSuccess() here still sees the previous value.
                    HuaWeiUnions.this.loginInterface.onSuccess();
                }
                setLoginResult(true);
                // Fetched only after a successful sign-in; its failure handler may re-run init.
                getCurrentPlayer();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    Log.e(TAG, "signIn---onFailure" + apiException.getStatusCode());
                    setLoginResult(false);
                    // Only code 2002 sends the start event, and sendLoginStartEvent itself sends
                    // it at most once per install.
                    if(apiException.getStatusCode() == 2002){
                        //统计开始登录事件
                        sendLoginStartEvent();
                    }
                    // The sign-in result comes back to the activity's onActivityResult, not to
                    // this class.
                    signInNewWay(activity);
                }
            }
        });
    }

    public static void signInNewWay(Activity activity) {
        Intent intent = AccountAuthManager.getService(activity, getHuaweiIdParams()).getSignInIntent();
        // The caller's onActivityResult must match this request code, 3000, to pick up the Huawei
        // ID result.
        int REQUEST_SIGN_IN_LOGIN = 3000;
        activity.startActivityForResult(intent, REQUEST_SIGN_IN_LOGIN);
    }

    /**
     * Builds new parameters on each call from the default game auth request.
     */
    public static AccountAuthParams getHuaweiIdParams() {
        return new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .createParams();
    }


    public void getCurrentPlayer() {
        // 通过playersClient对象调用getCurrentPlayer接口
        PlayersClient playersClient = Games.getPlayersClient(DGAdUtils.getActivity());
        // The success handler is empty, so the returned Player is not stored anywhere.
        Task<Player> task = playersClient.getCurrentPlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    String result = "rtnCode:" + apiException.getStatusCode();
                    Log.e("HuaWeiUnions", "onFailure" + result);
                    // 状态码7400或7018时重新初始化
                    if (7400 == apiException.getStatusCode()) {
                        // Re-initializes with DGAdUtils.getActivity(), not the activity the first
                        // init received.
                        init(DGAdUtils.getActivity());
                    } else if (7018 == apiException.getStatusCode()) {
                        init(DGAdUtils.getActivity());
                    }

                }
            }
        });
    }

    /**
     * The result arrives asynchronously in Callback.onUpdateInfo.
     */
    public void checkUpdate(Activity activity) {
        AppUpdateClient appUpdateClient = JosApps.getAppUpdateClient(activity);
        appUpdateClient.checkAppUpdate(activity, new Callback(activity));
    }

    private class Callback implements CheckUpdateCallBack {
        /**
         * Held weakly so that a pending update check does not keep a finished activity alive; the
         * dialog is skipped once the activity is gone.
         */
        private WeakReference<Context> mContextWeakReference;

        public Callback(Context context) {
            mContextWeakReference = new WeakReference<>(context);
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // Missing extras fall back to -99 for the codes and to false for the exit flag.
                int status = intent.getIntExtra("status", -99);
                int rtnCode = intent.getIntExtra("failcause", -99);
                String rtnMessage = intent.getStringExtra("failreason");
                boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                // The update dialog is shown only when the intent carries an ApkUpgradeInfo and
                // the context is still reachable.
                if (info instanceof ApkUpgradeInfo) {
                    Context context;
                    if ((context = mContextWeakReference.get()) != null) {
                        AppUpdateClient appUpdateClient = JosApps.getAppUpdateClient(context);
                        //显示更新对话框
                        appUpdateClient.showUpdateDialog(context, (ApkUpgradeInfo) info, false);


                    }
                }
                //强制更新时，点击取消按钮，退出App
                if (isExit) {
                    System.exit(0);
                }
            }
        }

        /**
         * Market and store error callbacks are ignored.
         */
        @Override
        public void onMarketInstallInfo(Intent intent) {

        }

        @Override
        public void onMarketStoreError(int i) {

        }

        @Override
        public void onUpdateStoreError(int i) {

        }
    }

    /**
     * Names of app meta-data entries whose values are the Adjust event tokens; a missing or empty
     * value disables that event.
     */
    public final static String k_event_adjust_login_start = "com.melteno.adjust.event.login_start";
    public final static String k_event_adjust_login_success = "com.melteno.adjust.event.login_success";

    /// 发送登录开始的事件
    public void sendLoginStartEvent() {
        // A missing or empty token means no event is sent and the sent flag stays false. The flag
        // is stored before trackEvent, so the event goes out at most once per install.
        String event_token = DGAdUtils.getMetaData(DGAdUtils.getContext(), k_event_adjust_login_start);
        if (!TextUtils.isEmpty(event_token)) {
            boolean has_send = UserPrefs.getBoolForKey("send_login_start", false);
            if (!has_send) {
                if (DDJni.isTestOn("")) {
                    Log.w("Adjust LoginTest", "发送开始登录的事件:" + event_token);
                }
                UserPrefs.setBoolForKey("send_login_start", true);
                Adjust.trackEvent(new AdjustEvent(event_token));
            }
        }
    }

    /// 发送登录成功的事件
    public void sendLoginSuccessEvent() {
        // Sends the success event only if the start event has already been sent and success has
        // not, so it is sent at most once and always after the start event.
        String event_token = DGAdUtils.getMetaData(DGAdUtils.getContext(), k_event_adjust_login_success);
        if (!TextUtils.isEmpty(event_token)) {
            boolean has_send = UserPrefs.getBoolForKey("send_login_success", false);
            boolean start_success = UserPrefs.getBoolForKey("send_login_start", false);
            if (!has_send && start_success) {
                if (DDJni.isTestOn("")) {
                    Log.w("Adjust LoginTest", "发送登录成功的事件:" + event_token);
                }
                UserPrefs.setBoolForKey("send_login_success", true);
                Adjust.trackEvent(new AdjustEvent(event_token));
            }
        }
    }
}
