/*
 * Launch screen that first gates on privacy consent, may ask for runtime permissions once, then
 * shows a splash ad through DGAdSplashMgr or a static image before starting
 * UnityPlayerNativeActivity. Without consent a privacy dialog is shown; agreeing initialises the
 * SDKs and goes to the game without a splash ad, disagreeing kills the process. jumpToMainActivity
 * is the single exit, reached from ad callbacks, timeouts, permission results and onRestart, and
 * the hasHandleJump flag makes it start the game at most once per visible period. isNeedLoadSplash
 * records which path asked for permissions so the result callback continues the right way.
 */
package com.ixnotia.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cocos2d.melteno.template.Utils;
import com.degoo.diguogameshow.AppConfig;
import com.melteno.sdk.HuaWeiUnions;
import com.ixnotia.admediation.DGAdSplashMgr;
import com.ixnotia.admediation.common.DGAdUtils;
import com.ixnotia.android.colorio.GlobalApplication;
import com.ixnotia.android.colorio.UnityPlayerNativeActivity;
import com.huoyu.blockmania.huawei.R;
import com.tinypiece.android.common.support.UISupport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity.melteno.Permissions;
import com.unity.melteno.UserPrefs;

public class SplashActivity extends Activity implements DGAdSplashMgr.DGAdSplashMgrListener {
    FrameLayout mContainer;
    private RelativeLayout splashBottom;
    private Handler mHandler = new Handler();
    private Thread mSplashThread;
    private ViewGroup logo;
    private DGAdSplashMgr.DGAdSplashMgrListener mListener;

    String[] permissionStrings = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
    };
    String[] permissionStorageAndPhone = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    String[] permissionLocations = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    private boolean permissions_on;
    private boolean isNeedLoadSplash = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launcher re-sends MAIN to a task that already runs, this instance is finished
        // so the existing task comes to the front and no second splash or game starts.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }


        requestWindowFeature(Window.FEATURE_NO_TITLE);
        hideVirtualButton();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.splash_ad);

        logo = findViewById(R.id.logo_area);


        Utils.setActivity(this);

        UMConfigure.setLogEnabled(false);

        UISupport.getInstance().hideSystemUI();
        mContainer = findViewById(R.id.splash_ad_container);
        splashBottom = findViewById(com.huawei.hms.ads.lite.R.id.rl_splash_container);

        //获取全面屏的宽高
        ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();
        Point point = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        // getRealSize includes the system bar areas, so the ad container is sized to the full
        // physical screen; older APIs only offer getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        layoutParams.width = point.x;
        layoutParams.height = point.y;

        // Read from the game's function settings with default false; when off, no permission
        // prompt is ever shown.
        permissions_on = AppConfig.getGameFunctionSetting(this, "permissions_on", false);
        // Set to true just before the prompt, so the permission request happens at most once
        // across launches.
        boolean already = UserPrefs.getBoolForKey("AlreadyRequestPermissions", false);

        if (HuaWeiUnions.isConsent()) {
            Log.e("SplashActivity", "isConsent" + HuaWeiUnions.isConsent());
            if (!already) {
                if (permissions_on) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Permissions.hasPermission(Manifest.permission.READ_PHONE_STATE)
                                || !Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || !Permissions.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                                || !Permissions.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // Tells onRequestPermissionsResult to go on to the splash ad rather
                            // than straight to the game.
                            isNeedLoadSplash = true;
                            UserPrefs.setBoolForKey("AlreadyRequestPermissions", true);
                            Permissions.requestPermissions(permissionStrings);
                        } else {
                            loadSplashAd();
                        }
                    } else {
                        loadSplashAd();
                    }
                } else {
                    loadSplashAd();
                }
            } else {
                loadSplashAd();
            }
        } else {
            String[] privacyKeys = new String[]{ "《用户协议》", "《隐私政策》" };
            String[] privacyUrls = new String[]{ "UserAgreement_URL", "PrivacyPolicy_URL" };
            Privacy.showDialog(this, new Privacy.Listener() {
                @Override
                public void onAgree() {
                    HuaWeiUnions.onPrivacyAgreed();
                    GlobalApplication application = (GlobalApplication) getApplication();
                    // Passes true to initSdk on the agree path, after consent has just been
                    // recorded.
                    application.initSdk(true);
                    // This path leaves isNeedLoadSplash false, so a permission result jumps to the
                    // game with no splash ad, and it ignores the already-requested flag.
                    if (permissions_on) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Permissions.hasPermission(Manifest.permission.READ_PHONE_STATE)
                                    || !Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    || !Permissions.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                                    || !Permissions.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                UserPrefs.setBoolForKey("AlreadyRequestPermissions", true);
                                Permissions.requestPermissions(permissionStrings);
                            } else {
                                jumpToMainActivity();
                            }
                        } else {
                            jumpToMainActivity();
                        }
                    } else {
                        jumpToMainActivity();
                    }
                }

                @Override
                public void onDisagree() {
                    finish();
                    // Disagreeing ends the whole process, not just this activity.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }

                @Override
                public void onClickAction(String key) {
                    try {
                        // The clicked text is matched by position in privacyKeys to a manifest
                        // meta-data key whose value is the URL; any RuntimeException, such as a
                        // key not found in the lists, is swallowed and the click does nothing.
                        String urlKey = privacyUrls[Utils.indexOf(privacyKeys, key)];
                        String url = DGAdUtils.getMetaData(SplashActivity.this, urlKey);
                        if (!TextUtils.isEmpty(url)) {
                            WebActivity.startSelf(SplashActivity.this, url);
                        }
                    }
                    catch (RuntimeException e) {

                    }
                }
            }, privacyKeys);
        }
    }

    public void loadSplashAd() {
        // Default 2.0; any value up to 3 takes the ad path, e.g. 2.0 loads an ad while 4.0 shows
        // the static load_start image and jumps after 2500.
        float value = AppConfig.getGameFunctionSetting(this, "ad_splash_on", 2.0f);
        if (3 >= value) {
            DGAdUtils.runOnUIThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The container and logo are handed to the manager before loadAd, and
                            // this activity is passed as the listener that receives the ad
                            // callbacks below.
                            DGAdSplashMgr.getInstance().init(SplashActivity.this);
                            DGAdSplashMgr.getInstance().setContainer(mContainer);
                            DGAdSplashMgr.getInstance().setLogoView(logo);
                            DGAdSplashMgr.getInstance().loadAd(SplashActivity.this, 3);
                        }
                    }, 2000);
        } else {
            findViewById(R.id.splash_ad_container).setBackgroundResource(R.drawable.load_start);
            DGAdUtils.runOnUIThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            jumpToMainActivity();
                        }
                    }, 2500);
        }

    }

    boolean hasHandleJump = false;
    /**
     * Consent is checked again, so a jump requested before the user agreed does nothing; the flag
     * stops ad failure, dismissal and timeout callbacks from starting the game twice.
     */
    protected void jumpToMainActivity() {
        if (!hasHandleJump && HuaWeiUnions.isConsent()) {
            hasHandleJump = true;
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.setClass(SplashActivity.this, UnityPlayerNativeActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public void onSplashAdLoaded() {
        // Hides the HMS splash container view once an ad has loaded.
        splashBottom.setVisibility(View.GONE);
    }

    @Override
    public void onSplashAdShown() {
    }

    @Override
    public void onSplashAdFailed() {
        jumpToMainActivity();
    }

    @Override
    public void onSplashAdDismissed() {
        jumpToMainActivity();
    }

    @Override
    public void onSplashClicked() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideVirtualButton();
        MobclickAgent.onResume(this);
        DGAdSplashMgr.getInstance().resumeSplashAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("SplashActivity", "onRestart");
        // onStop set the flag, so coming back to this screen clears it and continues straight to
        // the game.
        hasHandleJump = false;
        jumpToMainActivity();
    }

    @Override
    protected void onPause() {
        Log.e("SplashActivity", "onPause");
        super.onPause();
        MobclickAgent.onPause(this);
        DGAdSplashMgr.getInstance().pauseSplashAd();
    }

    @Override
    public void onSplashTimeOut() {
        jumpToMainActivity();
    }

    @Override
    protected void onStop() {
        // Blocks ad callbacks arriving while the activity is stopped from starting the game in the
        // background; onRestart undoes this.
        hasHandleJump = true;
        Log.e("SplashActivity", "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.e("SplashActivity", "onDestroy");
        // The manager is a shared singleton, so its ad is destroyed here along with this activity,
        // and a still-open privacy dialog is dismissed so its window does not outlive the
        // activity.
        DGAdSplashMgr.getInstance().destroy();
        if (Privacy.dialog != null) {
            Privacy.dialog.dismiss();
        }
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
    }

    public void hideVirtualButton() {
        // Immersive sticky mode hides the status and navigation bars; onResume applies it again
        // after each return to the foreground.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for RC_ASKPERMISSIONS are handled, and the same path follows whether
        // permissions were granted or denied.
        if (RC_ASKPERMISSIONS == requestCode) {
            if (isNeedLoadSplash) {
                loadSplashAd();
            } else {
                jumpToMainActivity();
            }
        }
    }

    private static final int RC_ASKPERMISSIONS = 201119;
}
