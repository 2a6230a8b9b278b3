/*
 * Hosts the Cocos game screen and connects it to the ad, analytics, purchase and sign-in libraries
 * around it. onCreate lays a full-screen layer over the content view holding the banner container
 * and, on first launch, a loading overlay that stays until the game reports its first event.
 * Lifecycle calls are passed to ADSupport, UnityIap, MobclickAgent, HuaWeiUnions and
 * MeltenoGameShow. Ad callbacks from mADSupportListener and dgGameDelegate become UnityMessenger
 * calls to the game, and instance flags such as willShowRewardInterstitial and
 * mRewardedCompletedSuccess carry state between them. Sign-in results return through
 * onActivityResult into handleSignInResult.
 */
package com.ixnotia.android.colorio;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.adjust.sdk.Adjust;
import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos2d.melteno.template.DDJni;
import com.cocos2d.melteno.template.GameBaseHandlerInterface;
import com.cocos2d.melteno.template.NativeHelper;
import com.cocos2d.melteno.template.PubShareService;
import com.cocos2d.melteno.template.SHNotification;
import com.cocos2d.melteno.template.SHUtil;
import com.cocos2d.melteno.template.UnityFB;
import com.cocos2d.melteno.template.UnityShare;
import com.cocos2d.melteno.template.UnityShareCallback;
import com.cocos2d.melteno.template.Utils;
import com.degoo.diguogameshow.AppConfig;
import com.degoo.diguogameshow.MeltenoGameShow;
import com.degoo.diguogameshow.MeltenoGameShowDelegate;
import com.degoo.diguogameshow.MeltenoSta;
import com.degoo.diguogameshow.MeltenoStaListener;
import com.degoo.diguogameshow.FGAppItem;
import com.degoo.diguogameshow.FGHelper;
import com.degoo.diguogameshow.FGHelperDelegate;
import com.degoo.diguogameshow.FGOnDeviceIdsRead;
import com.melteno.billing.UnityIap;
import com.melteno.sdk.HuaWeiUnions;
import com.melteno.sdk.LoginDialog;
import com.melteno.sdk.TrackingUtils;
import com.fenrezo.UnityMessenger;
import com.ixnotia.admediation.DGAdBannerView;
import com.ixnotia.admediation.DGAdMediationManager;
import com.ixnotia.admediation.DGAdRemoteConfig;
import com.ixnotia.admediation.common.DGAdDips;
import com.ixnotia.admediation.common.DGAdUtils;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huoyu.blockmania.huawei.R;
import com.tencent.bugly.beta.Beta;
import com.tinypiece.android.common.support.ADSupport;
import com.tinypiece.android.common.support.ADSupportListener;
import com.tinypiece.android.common.support.AdSupportListenerEx;
import com.tinypiece.android.common.support.UISupport;
import com.umeng.analytics.MobclickAgent;
import com.unity.melteno.Permissions;
import com.unity.melteno.UnityAdjust;
import com.unity.melteno.UnityGame;
import com.unity.melteno.UnitySta;
import com.unity.melteno.UserPrefs;

import org.json.JSONException;

/**
 * Serves as the GameBaseHandlerInterface handed to PubShareService, as MeltenoSta's listener
 * (which reaches onIP) and as FGHelper's delegate. Most public ad methods only forward to the
 * ADSupport instance obtained for this activity.
 */
public class UnityPlayerNativeActivity extends CocosActivity implements GameBaseHandlerInterface, MeltenoStaListener, FGHelperDelegate {

    protected static final String Adjust_App_Token = "Adjust_App_Token";

    /**
     * Bound to the main looper. loadHandlerPostMethod posts to it, and onCreate hands the same
     * handler to ADSupport as its game handle, so work queued through either runs on the UI thread
     * in posting order.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One-shot flag set by setWillPausingAllAdsOnNativeShow. The next showNativeAD call also
     * pauses the stickee and clears the flag. Any later show pauses only the banner and the
     * bbanner until the flag is set again.
     */
    protected boolean mWillPausingAllAdsOnNativeShow = false;
    /**
     * When this is true and an interstitial is dismissed, through either mADSupportListener or
     * dgGameDelegate, the game receives videoDismiss(2) and the flag is cleared. A rewarded video
     * closing also clears it.
     */
    protected boolean willShowRewardInterstitial = false;
    /**
     * Written only by setRewardVideoToken, which also passes the same token on to ADSupport.
     */
    protected String mVideoToken = null;

    // --- video placement event ---
    private static final boolean EVENT_LOAD_REWAREDVIDEO    = false;
    private static final boolean EVENT_LOAD_BANNER          = false;
    private static final boolean EVENT_LOAD_BBANNER         = false;
    private static final boolean EVENT_LOAD_INTERSTITIAL    = false;
    private static final boolean EVENT_LOAD_NATIVE          = false;
    private static final boolean AD_VIDEO_LOADING_OFF             = true;

    /**
     * Guard for loadEcpm. It is an instance field, so on each activity instance the remote-config
     * listener and ADSupport.loadEcpm are set up at most once.
     */
    private boolean mInitedSdk = false;
    /**
     * Placement of the last bbanner shown. It is kept so that onIabPurchaseFinished can hide that
     * bbanner. A hideBbanner call with isClearPlacement true sets it back to null.
     */
    private String mBbannerPlacement = null;
    /**
     * Built on the first getBannerADLayout call and returned unchanged after that, so the banner
     * container added in onCreate is the same one ADSupport receives.
     */
    private RelativeLayout mADContentLayout = null;
    /**
     * Tracks whether the rewarded video now showing reached completion. It is reset when the video
     * shows, set on completion, and read and then reset when the video closes.
     */
    private boolean mRewardedCompletedSuccess = false;
    private ViewGroup contentView;
    private RelativeLayout loadView;
    /**
     * Static, so it is shared across instances: onCreate sets it true and onDestroy sets it false.
     * If two instances overlap, whichever of those calls ran last decides its value.
     */
    static boolean sAlive = false;
    /**
     * Static, so it survives a recreated activity. It turns true only after the first game event
     * has removed the loading overlay.
     */
    private static boolean isLoaded;

    public static boolean isAlive() {
        return sAlive;
    }

    /**
     * onActivityResult compares the request code with this value to route a result to
     * handleSignInResult.
     */
    private static final int SIGN_IN_INTENT = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A window feature has to be requested before any content is added to the window, so this
        // call comes before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        SHUtil.enableDisplayCutout(this, true);
        super.onCreate(savedInstanceState);

        sAlive = true;

        // The banner height follows the screen width. For a screen 360 dips wide the height is
        // (int) (360 / 6.4) = 56, which gives a 360 x 56 dip banner.
        int actualScreenWidth = DGAdDips.screenWidthAsIntDips(this);
        DGAdBannerView.setBannerSize(new Point(actualScreenWidth, (int) (actualScreenWidth / 6.4)));

        Utils.setActivity(this);
        MeltenoSta.setListener(this);

        // The window's content frame. The ad layer is added to it after the superclass content, so
        // the ad layer draws on top, and UISupport uses the frame as its main view.
        contentView = findViewById(android.R.id.content);
        UISupport.getInstance().setMainView(contentView);
        PubShareService.getInstance().setGameHandler(this);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Full-screen layer holding the banner container and, while isLoaded is false, the loading
        // view. Because the loading view is added after the banner container, it covers the banner
        // as well.
        final RelativeLayout adParentLayout = new RelativeLayout(this);
        adParentLayout.setLayoutParams(params);
        contentView.addView(adParentLayout);

        RelativeLayout bannerADLayout = getBannerADLayout();
        adParentLayout.addView(bannerADLayout);
        // isLoaded is static, so it outlives this activity instance. Once the first game event
        // has removed the loading view, later recreations of the activity skip the overlay and do
        // not register the listener again.
        if (!isLoaded) {
            // Inflated with no parent, so the root's XML layout params are dropped. The explicit
            // MATCH_PARENT params set below make it fill the layer.
            loadView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.load_view, null, false);
            loadView.setLayoutParams(params);
            adParentLayout.addView(loadView);
            // The first game event removes the loading overlay and only then starts crash
            // reporting and the union SDK. Those inits therefore wait until the game reports in,
            // and run after a 100 ms UI-thread delay; the listener is removed so that later events
            // start nothing again.
            UnityGame.setUnityGameListener(new UnityGame.UnityGameListener() {
                @Override
                public void onGameEvent(String event) {
                    UnityGame.setUnityGameListener(null);
                    DGAdUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adParentLayout != null && loadView != null) {
                                adParentLayout.removeView(loadView);
                            }
                            isLoaded = true;
                            Beta.init(getApplicationContext(), false);
                            HuaWeiUnions.getInstance().init(UnityPlayerNativeActivity.this);

                        }
                    }, 100L);

                }
            });
        }
        UnityFB.getInstance().onCreate();
        SHNotification.createNotificationDefaultChannel(this);

        // ADSupport gets its handler, banner container and both listeners before
        // loadMeltenoGameShow and the first showAD run. Callbacks from those calls therefore
        // already have somewhere to go.
        ADSupport.getInstance(this).setGameHandle(mHandler);
        ADSupport.getInstance(this).setBannerContentLayout(bannerADLayout);
        ADSupport.getInstance(this).setADSupportListener(mADSupportListener);
        // These ad-level callbacks (impression, click, dismiss, reward) send the AdInfo to
        // UnitySta for statistics. Per-format events going to the game are handled separately by
        // mADSupportListener.
        ADSupport.getInstance(this).setAdListener(new AdSupportListenerEx() {
            @Override
            public void onAdImpression(String placement, ADSupport.AdInfo info) {
                UnitySta.onAdImpressionEvent(info, placement);
            }

            @Override
            public void onAdDidClick(String placement, ADSupport.AdInfo info) {
                UnitySta.onAdDidClick(info, placement);
            }

            @Override
            public void onAdDidDismiss(String placement, ADSupport.AdInfo info) {
                UnitySta.onAdDidDismiss(info, placement);
            }

            @Override
            public void onAdRewarded(String placement, ADSupport.AdInfo info) {
                UnitySta.onAdRewarded(info, placement);
            }
        });
        ADSupport.getInstance(this).loadMeltenoGameShow(dgGameDelegate);

        FGHelper.setDelegate(this);
        final UnityPlayerNativeActivity ctx = this;
        // Cross-promotion startup waits for the ad-id lookup. MeltenoGameShow is started and its
        // config cached only inside this callback, after the id, if any, has been stored in Utils.
        FGHelper.getGoogleAdId(this, new FGOnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String aid) {
                // A null ad id leaves the id stored in Utils unchanged, and the startup steps
                // below still run.
                if (aid != null) {
                    Utils.setPlayAdId(aid);
                }
                // init
                MeltenoGameShow.start();
                MeltenoGameShow.cacheAppConfig();
                // Auto-spreading of the banner is turned on only when this manifest meta-data flag
                // reads true.
                if (DGAdUtils.getMetaDataBoolean(ctx, "com.melteno.dcb.banner.on")) {
                    ADSupport.getInstance(ctx).setAutoSpreadBanner(true);
                }
                DGAdUtils.getMetaDataBoolean(ctx, "com.melteno.dcb.more.on");
                // The cross-promotion interstitial is cached only when AppConfig and the manifest
                // meta-data both enable it.
                if (AppConfig.getIsLocalCBInterstititial() && DGAdUtils.getMetaDataBoolean(ctx, "com.melteno.dcb.interstitial.on")) {
                    MeltenoGameShow.cacheInterstitial();
                }
            }
        });

        // initSdk has an empty body here. loadEcpm wires remote config and loads mediation, then
        // showAD requests the first banner with no forced show and no delay.
        initSdk();
        loadEcpm();

        showAD(false, false, 0);
        // A static field, so each onCreate replaces the callback. Share results reach the game
        // through UnityMessenger.
        UnityShare.sUnityShareCallback = new UnityShareCallback() {

            @Override
            public void onUnityShareResult(boolean state) {
                UnityMessenger.onUnityShareResult(state);
            }
        };
        // After a successful HuaWeiUnions login, runtime permissions may be requested, but at most
        // once while the UserPrefs flag stays set.
        HuaWeiUnions.getInstance().setLoginInterface(new HuaWeiUnions.LoginInterface() {
            @Override
            public void onSuccess() {

                Log.e("HuaWeiUnions", "onSuccessonSuccess" + Thread.currentThread().getName());
                String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
                // Remote switch with a default of false, so nothing is requested unless the config
                // enables it.
                boolean configSwitchStatus = AppConfig.getGameFunctionSetting(DGAdUtils.getActivity(), "permissions_on", false);
                boolean alreadyRequested = UserPrefs.getBoolForKey("AlreadyRequestPermissions", false);
                if (configSwitchStatus && !alreadyRequested) {
                    // Runtime permissions exist from API 23 on. The request is made only if at
                    // least one of the four permissions is missing, and then all four are asked
                    // for together.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!Permissions.hasPermission(Manifest.permission.READ_PHONE_STATE) ||
                            !Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            !Permissions.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                            !Permissions.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION))) {
                        Log.e("HuaWeiUnions", "onSuccessonSuccess" + "-------");
                        // The flag is written before the request, so a later login success skips
                        // the request whether the user granted or denied it.
                        UserPrefs.setBoolForKey("AlreadyRequestPermissions", true);
                        Permissions.requestPermissions(permissions);
                    }
                }

            }
        });

    }

    /**
     * Turns ADSupport events into UnityMessenger calls for the game. When a full-screen ad or
     * dialog goes away, it also resumes the banner, native ad and bbanner that were paused for it.
     */
    private ADSupportListener mADSupportListener = new ADSupportListener() {

        public void onBannerDidShow(String type, String mPlacementName) {
            UnityMessenger.onBannerShown(type, mPlacementName);
        }

        public void onBannerDidClick(String type, String mPlacementName) {
            UnityMessenger.onBannerClicked(type, mPlacementName);
        }

        public void onBbannerDidShow(String type, String mPlacementName) {
            UnityMessenger.onBbannerShown(type, mPlacementName);
        }

        public void onBbannerDidClick(String type, String mPlacementName) {
            UnityMessenger.onBbannerClicked(type, mPlacementName);
        }

        // After an interstitial click the other ad surfaces are resumed and the system bars hidden
        // again before the game is told, the same steps as on dismissal.
        @Override
        public void onInterstitialDidShow(String type, String mPlacementName) {

            UnityMessenger.onInterstitialShown(type, mPlacementName);
        }

        @Override
        public void onInterstitialDidClick(String type, String mPlacementName) {

            //-- resume
            resumeADBanner();
            resumeNativeAD();
            resumeBbanner();
            hideSystemUI();

            UnityMessenger.onInterstitialClicked(type, mPlacementName);
        }

        @Override
        public void onInterstitialDidDismiss(String type, String mPlacementName) {

            //-- resume
            resumeADBanner();
            resumeNativeAD();
            resumeBbanner();
            hideSystemUI();

            UnityMessenger.onInterstitialDismissed(type, mPlacementName);

            // An interstitial that was shown in place of a reward reports dismissal code 2, kept
            // apart from the 0 and 1 that onVideoDidClose sends.
            if (willShowRewardInterstitial) {
                setWillShowRewardInterstitial(false);
                UnityMessenger.videoDismiss(2);
            }
        }

        @Override
        public void onVideoDidLoad(String type, String mPlacementName) {
        }

        // The completion flag is cleared at the start of every video, so a completion from an
        // earlier video cannot carry over.
        public void onVideoDidShow(String type, String mPlacementName) {
            mRewardedCompletedSuccess = false;
            UnityMessenger.onRewardedVideoShown(type, mPlacementName);
        }

        public void onVideoDidClick(String type, String mPlacementName) {
            UnityMessenger.onRewardedVideoClicked(type, mPlacementName);
        }

        // Reports the close, then videoDismiss(1) if onVideoDidComplete ran for this video,
        // otherwise videoDismiss(0). For example, show then complete then close sends 1, and show
        // then close sends 0.
        public void onVideoDidClose(String type, String mPlacementName) {

            hideSystemUI();

            setWillShowRewardInterstitial(false);

            UnityMessenger.onRewardedVideoDismissed(type, mPlacementName);
            if (mRewardedCompletedSuccess) {
                UnityMessenger.videoDismiss(1);
            } else {
                UnityMessenger.videoDismiss(0);
            }
            mRewardedCompletedSuccess = false;
        }

        // A playback failure is treated as a close without completion, so the game receives
        // videoDismiss(0).
        @Override
        public void onVideoDidFailToPlay(String type, String mPlacementName) {
            mRewardedCompletedSuccess = false;
            onVideoDidClose(type, mPlacementName);
        }

        // Only sets the flag and forwards the event. The reward outcome is sent later, in
        // onVideoDidClose.
        @Override
        public void onVideoDidComplete(String type, String mPlacementName) {
            mRewardedCompletedSuccess = true;
            UnityMessenger.onRewardedVideoCompleted(type, mPlacementName);
        }

        @Override
        public void onNativeDidShow(String type, String mPlacementName) {

            UnityMessenger.onNativeAdShown(type, mPlacementName);
        }

        @Override
        public void onNativeDidClick(String type, String mPlacementName) {
            UnityMessenger.onNativeAdClicked(type, mPlacementName);
        }

        @Override
        public void onExitDialogDidCancel(){

            //-- resume
            resumeADBanner();
            resumeNativeAD();
            resumeBbanner();
            resumeMCAdStickee();
        }

        // A pause dialog pauses every ad surface, the exit dialog included. onPauseDialogDidClose
        // resumes the same set and then notifies the game with an empty string.
        @Override
        public void onPauseDialogDidShow(){

            //-- pause
            pauseADBanner();
            pauseNativeAD();
            pauseBbanner();
            pauseMCAdStickee();
            pauseExitDialog();
        }

        @Override
        public void onPauseDialogDidClose() {
            //-- resume
            resumeADBanner();
            resumeNativeAD();
            resumeBbanner();
            resumeMCAdStickee();
            resumeExitDialog();

            UnityMessenger.onNativeXDismissed("");
        }

        @Override
        public void tapjoyContentIsReady() {
            UnityMessenger.tapjoyContentIsReady();
        }

        @Override
        public void addTapjoyCurrency(int val) {
            UnityMessenger.addTapjoyCurrency(val);
        }

        @Override
        public void onBannerDidLoad(String type, String mPlacementName){

        }

        @Override
        public void onBbannerDidLoad(String type, String mPlacementName){

        }

        @Override
        public void onInterstitialDidLoad(String type, String mPlacementName){

        }

        @Override
        public void onNativeDidLoad(String type, String mPlacementName){

        }

        @Override
        public void onAdMediationDidLaunch() {}

    };

    /**
     * The 320 x 50 dip size is converted to pixels with the display density. At density 2.0 this
     * gives 640 x 100 px, and at 1.5 it gives 480 x 75 px.
     */
    private RelativeLayout getBannerADLayout() {

        if (mADContentLayout == null) {
            mADContentLayout = new RelativeLayout(this);
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams relativeLayoutPM = new RelativeLayout.LayoutParams(width, height);
            mADContentLayout.setLayoutParams(relativeLayoutPM);
        }

        return mADContentLayout;
    }

    protected void delayedShowNormalAlert(float delay){

    }

    /**
     * onStart, onResume, regained window focus, interstitial click or dismissal, and video close
     * all call this again, so the system bars stay hidden after anything that may bring them back.
     */
    public void hideSystemUI(){
        UISupport.getInstance().hideSystemUI();
    }

    /**
     * Queues the runnable on the main-looper handler rather than running it right away.
     * onBackPressed relies on this to defer its fallback.
     */
    @Override
    public void loadHandlerPostMethod(Runnable runnable) {
        mHandler.post(runnable);
    }

    @Override
    public void saveAssetsFileToSD(String fileName) {

    }

    @Override
    public void initSdk(){}

    @Override
    public void loadAD(){}

    /**
     * The value from AppConfig.getHBannerShowTime is passed as alignBottomDistance, with null type
     * and token. onCreate and onIabPurchaseFinished both call this with false, false, 0.
     */
    @Override
    public float showAD(boolean isForced, boolean firstShow, int delay){

        float alignBottomDistance = AppConfig.getHBannerShowTime();
        return showBanner(alignBottomDistance, isForced, firstShow, delay,  null, null);
    }

    public float showBanner(float alignBottomDistance, boolean isForced, boolean firstShow, int delay, String type, String token){
        return ADSupport.getInstance(this).showBanner(alignBottomDistance, isForced,  firstShow,  delay,  type, token);
    }

    public void startGAIScreenForApp(String screenName) {

    }

    public void pauseADBanner(){
        ADSupport.getInstance(this).pauseADBanner();
    }

    public void resumeADBanner(){
        ADSupport.getInstance(this).resumeADBanner();
    }

    /**
     * UnityIap is started before ADSupport, with the system UI hidden between the two calls.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // IAP
        UnityIap.getInstance().onStart();
        hideSystemUI();
        ADSupport.getInstance(this).onStart();
    }

    /**
     * setIntent makes later getIntent calls return this newest intent before ADSupport receives
     * it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        ADSupport.getInstance(this).onNewIntent(intent);
    }

    /**
     * Tracking exit and ADSupport teardown run first; sAlive is cleared just before the superclass
     * destroys the activity.
     */
    @Override
    protected void onDestroy() {
        TrackingUtils.exitApp();
        ADSupport.getInstance(this).onDestroy();

        sAlive = false;
        super.onDestroy();
    }

    /**
     * Marks the app paused in Utils and suspends ADSupport. It also hides the HuaWeiUnions float
     * window and switches notifications on while the game is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Utils.setAppPaused(true);
        MobclickAgent.onPause(this);
        HuaWeiUnions.getInstance().hideFloatWindowNewWay();
        ADSupport.getInstance(this).onPause();
        ADSupport.getInstance(this).setSuspend(true);
        MeltenoGameShow.onPause();
        // IAP
        UnityIap.getInstance().onPause();
        SHNotification.switchNotification(true);
    }

    /**
     * Undoes most of onPause: clears the paused flag, shows the float window again and switches
     * notifications off. The calls run in roughly the same order as in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Utils.setAppPaused(false);
        MobclickAgent.onResume(this);
        hideSystemUI();
        HuaWeiUnions.getInstance().showFloatWindowNewWay();
        ADSupport.getInstance(this).onResume();
        MeltenoGameShow.onResume();

        // IAP
        UnityIap.getInstance().onResume();
        SHNotification.switchNotification(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // IAP
        UnityIap.getInstance().onStop();
        ADSupport.getInstance(this).onStop();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public boolean isAndroid() {
        return true;
    }

    @Override
    public boolean isAmazon() {
        return false;
    }

    public void _onBackPressed(){
        MobclickAgent.onKillProcess(this);
    }

    /**
     * ADSupport gets the first chance at the back press, for example to close an ad. If it returns
     * false, _onBackPressed is posted to the main handler instead of running inline.
     */
    @Override
    public void onBackPressed() {

        boolean result = ADSupport.getInstance(this).onBackPressed();
        if (result) {
            return;
        } else {
            loadHandlerPostMethod(new Runnable() {
                @Override
                public void run() {
                    _onBackPressed();
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        ADSupport.getInstance(this).onRestart();
    }

    @Override
    public void onWindowFocusChanged(boolean focus) {
        super.onWindowFocusChanged(focus);

        if (focus) {
            hideSystemUI();
        }
    }

    /**
     * UnityFB sees the result first, then the superclass, then ADSupport. Only sign-in request
     * codes reach handleSignInResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        UnityFB.getInstance().onActivityResult(requestCode, resultCode, intent);
        Log.e("HuaWeiUnions", "onActivityResult-------");
        super.onActivityResult(requestCode, resultCode, intent);
        ADSupport.getInstance(this).onActivityResult(requestCode, resultCode, intent);

        if (requestCode == SIGN_IN_INTENT) {
            handleSignInResult(intent);
        }
    }

    /**
     * Stores the last click time as a tag keyed by the view's id and reports true when two clicks
     * come less than 1000 ms apart.
     */
    protected boolean isDoubleClick(View view) {

        long currentTime = System.currentTimeMillis();
        Object tag = view.getTag(view.getId());

        // The first click finds no tag, so lastClickTime is 0, the delay is huge and the result is
        // false. A second click 400 ms later gives a delay of 400, so the result is true.
        long lastClickTime = ((tag != null) ? ((long) tag) : 0);
        view.setTag(view.getId(), currentTime);

        //行為太快
        long delay = currentTime - lastClickTime;
        if (delay < 1000) {
            return true;
        }

        return false;
    }

    public void onNetworkInfo(String type) {

    }

    // --- Game Interstitial ---
    public boolean showGameInterstitialAd(String type, String mPlacementName) {
        return ADSupport.getInstance(this).showGameInterstitialAd(type, mPlacementName);
    }

    // --- Game Interstitial ---
    public boolean isGameInterstitialAdReady(String type) {

        return ADSupport.getInstance(this).isGameInterstitialAdReady(type);
    }

    public boolean showAdWithPlatforms(String type, String mPlacementName, long timeout) {

        return ADSupport.getInstance(this).showAdWithPlatforms(type, mPlacementName, timeout);
    }

    public boolean hasAdWithPlatforms(String type, long timeout) {

        return ADSupport.getInstance(this).hasAdWithPlatforms(type, timeout);
    }

    public boolean showGameRewardedInterstitialAd() {

        return ADSupport.getInstance(this).showRewardedGameInterstitialAd();
    }

    public boolean isGameRewardedInterstitialAdReady() {

        return ADSupport.getInstance(this).isGameRewardedInterstitialAdReady();
    }

    // --- video ---
    public boolean isRewardVideoReady() {

        return ADSupport.getInstance(this).isRewardVideoReady();
    }

    /**
     * Does nothing when no video is ready, and the caller gets no sign of that. Use
     * isRewardVideoReady first when the outcome matters.
     */
    public void showRewardVideo() {

        if (ADSupport.getInstance(this).isRewardVideoReady()) {

            ADSupport.getInstance(this).showRewardVideo();
        }
    }

    public void setRewardVideoToken(String video) {
        mVideoToken = video;
        ADSupport.getInstance(this).setRewardedVideoToken(video);
    }

    public void setWillShowRewardInterstitial(boolean b) {
        willShowRewardInterstitial = b;
    }

    public void setWillPausingAllAdsOnNativeShow() {
        mWillPausingAllAdsOnNativeShow = true;
    }

    public boolean hasNativeAd() {

        return ADSupport.getInstance(this).hasNativeAd();
    }

    public boolean hasAdMobNativeAd(){
        return ADSupport.getInstance(this).hasAdmobNativeAd();
    }

    public void setNativeAdRect(float x, float y, float width, float height){

        ADSupport.getInstance(this).setNativeAdRect(x, y, width, height, true);
    }

    /**
     * When both type and placement are null or empty, nothing new is shown: the native ad is
     * resumed with that empty placement, and the banners are left as they are.
     */
    public void showNativeAD(String type, String mPlacementName) {

        if ((type == null || type.isEmpty()) && (mPlacementName == null || mPlacementName.isEmpty())) {
            resumeNativeAD(mPlacementName);
            return;
        }

        // After a native ad is shown, the banner and the bbanner are paused so they do not display
        // alongside it. hideNativeAD resumes them.
        ADSupport.getInstance(this).showNativeAd(mPlacementName, type);


        pauseADBanner();
        pauseBbanner();
        if (mWillPausingAllAdsOnNativeShow) {
            pauseMCAdStickee();
            mWillPausingAllAdsOnNativeShow = false; // once time
        }
    }

    /**
     * Sets the native ad's rectangle before showing it. Unlike the two-argument overload, this one
     * has no early return for empty type and placement.
     */
    public void showNativeAD(String type, float x, float y, float width, float height, String mPlacementName) {

        ADSupport.getInstance(this).setNativeAdRect(x, y, width, height, true);
        ADSupport.getInstance(this).showNativeAd(mPlacementName, type);

        pauseADBanner();
        pauseBbanner();
        if (mWillPausingAllAdsOnNativeShow) {
            pauseMCAdStickee();
            mWillPausingAllAdsOnNativeShow = false; // once time
        }
    }

    /**
     * Reverses showNativeAD by resuming the banner, the bbanner and the stickee after hiding the
     * native ad.
     */
    public void hideNativeAD(boolean isClearPlacement){
        ADSupport.getInstance(this).hideNativeAd(isClearPlacement);
        resumeADBanner();
        resumeBbanner();
        resumeMCAdStickee();
    }

    public void doPresentAnimation(NativeHelper.NativeAnimation animation, long duration){
        ADSupport.getInstance(this).doPresentAnimation(animation, duration);
    }

    public void pauseMCAdStickee(){}

    public void resumeMCAdStickee(){}

    public void pauseNativeAD(){
        ADSupport.getInstance(this).pauseNativeAd();
    }

    public void resumeNativeAD(){
        ADSupport.getInstance(this).resumeNativeAd();
    }

    public void resumeNativeAD(String disabledPlacementName){
        ADSupport.getInstance(this).resumeNativeAd(disabledPlacementName);
    }

    public void pauseExitDialog(){
        ADSupport.getInstance(this).pauseExitDialog();
    }

    public void resumeExitDialog(){
        ADSupport.getInstance(this).resumeExitDialog();
    }

    @Override
    public boolean hasTapjoyRewards() {
        return ADSupport.getInstance(this).hasTapjoyRewards();
    }

    @Override
    public void showTapjoyRewards() {
        ADSupport.getInstance(this).showTapjoyRewards();
    }

    /**
     * The first call installs a DGAdRemoteConfig listener that answers from AppConfig game
     * settings, turns on toast debugging when the ad test flag is set, and loads mediation. Every
     * later call on the same instance returns at once.
     */
    public void loadEcpm() {

        if (mInitedSdk) {
            return;
        }

        mInitedSdk = true;

        DGAdRemoteConfig.getInstance().setListener(new DGAdRemoteConfig.Listener() {
            @Override
            public boolean getBoolForKey(String key, boolean defaultValue) {
                return AppConfig.getGameFunctionSettingBool(key, defaultValue);
            }

            @Override
            public int getIntForKey(String key, int defaultValue) {
                // Settings are read as float and truncated toward zero, so a stored 2.9 yields 2
                // and -2.9 yields -2.
                return (int) AppConfig.getGameFunctionSettingFloat(key, defaultValue);
            }

            @Override
            public double getDoubleForKey(String key, double defaultValue) {
                // The default is narrowed to float before lookup, so a default such as 0.1 comes
                // back as the float nearest to it, widened to double.
                return AppConfig.getGameFunctionSettingFloat(key, (float) defaultValue);
            }

            @Override
            public String getStringForKey(String key, String defaultValue) {
                return AppConfig.getGameFunctionSettingString(key, defaultValue);
            }
        });

        if (DDJni.isTestOn("ad")) {
            DGAdMediationManager.getInstance().enableToastDebug(true);
        }

        ADSupport.getInstance(this).loadEcpm();
    }

    /**
     * Acts only when UnityIap reports the no-ad purchase. It calls showAD again, hides and forgets
     * the remembered bbanner, and sets the mediation no-ad default.
     */
    public void onIabPurchaseFinished(String productId) {

        if (UnityIap.isIAPNoAD()) {

            showAD(false, false, 0);
            if (mBbannerPlacement != null) {
                hideBbanner(mBbannerPlacement, true);
            }

            DGAdMediationManager.getInstance().setNoAdDefault();
        }
    }

    public void showChartboost(String val) {};

    public boolean hasBbanner(String type) {

        return ADSupport.getInstance(this).hasBbanner(type);
    }

    public void showBbanner(String type, String mPlacementName, Rect rect, boolean isTop){

        mBbannerPlacement = mPlacementName;
        ADSupport.getInstance(this).showBbanner(type, mPlacementName,rect, isTop);
    }

    /**
     * With isClearPlacement false the remembered placement is kept, so a later purchase can still
     * hide that bbanner.
     */
    public void hideBbanner(String mPlacementName, boolean isClearPlacement){

        if (isClearPlacement) {
            mBbannerPlacement = null;
        }

        ADSupport.getInstance(this).hideBbanner(mPlacementName, isClearPlacement);
    }

    public void resumeBbanner(String type, String mPlacementName){

        ADSupport.getInstance(this).resumeBbanner(type, mPlacementName);
    }

    public void pauseBbanner(){

        ADSupport.getInstance(this).pauseBbanner();
    }

    public void resumeBbanner(){

        ADSupport.getInstance(this).resumeBbanner();
    }

    /**
     * Confirming calls UnityMessenger.onAppQuit and leaves quitting to the game. Cancel only
     * closes the dialog.
     */
    public void showExitConfirmDlg(){

        new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL)
                .setTitle(R.string.app_name)
                .setMessage(R.string.dlg_exit_title)
                .setPositiveButton(R.string.dlg_ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        UnityMessenger.onAppQuit();
                    }
                })
                .setNegativeButton(R.string.dlg_cancel, null)
                .show();
    }

    public boolean hasMeltenoInterstitial() {
        return ADSupport.getInstance(this).hasMeltenoInterstitial();
    }

    public void showMeltenoInterstitial(String mPlacementName) {
        ADSupport.getInstance(this).showMeltenoInterstitial(mPlacementName);
    }

    public void setADLayoutUp(boolean isAdLayoutUp) {};

    public boolean hasNativeAdX() {

        return ADSupport.getInstance(this).hasNativeAdX();
    }

    /**
     * Every other ad surface is paused before the native X ad is shown.
     */
    public void showNativeAdX(String type, String mPlacementName, int limit) {

        pauseADBanner();
        pauseNativeAD();
        pauseBbanner();
        pauseMCAdStickee();

        ADSupport.getInstance(this).showNativeAdX(type, mPlacementName, limit);
    }

    // ------------
    @Override
    public void setIsPlayingMiniGame(boolean val) {

    }

    // ------------
    @Override
    public void onIP(String ip, String countryCode, boolean state) {

        // The country code is stored only when one was given. The loadEcpm call that follows
        // returns at once on an instance whose onCreate has already called it.
        if (!TextUtils.isEmpty(countryCode)) {
            DGAdUtils.setCountryCode(countryCode);
        }

        loadEcpm();
    }

    // ------------
    @Override
    public int getPlatform() {

        return 2;
    }

    /**
     * Adjust.getAdid can be null, for example before an id is known, and that case is returned as
     * an empty string.
     */
    public String getAdjustId() {
        String adid = Adjust.getAdid();
        if (adid != null){
            return adid;
        }else{
            return "";
        }
    }

    public void runOnGameThread(Runnable runnable){
        CocosHelper.runOnGameThread(runnable);
    }

    /**
     * A back-key release is sent to the game as "onKeyBack" and consumed, and it is not passed to
     * the superclass. Other keys take the default path.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            UnityMessenger.sendMessage("onKeyBack");
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null intent, a missing result extra or a non-zero status code marks the login failed and
     * opens the relogin dialog. Status code 0 marks success, sends the success event and fetches
     * the current player.
     */
    private void handleSignInResult(Intent intent) {
        if (null == intent) {
            HuaWeiUnions.getInstance().setLoginResult(false);
            reLogin(this);
            return;
        }
        String jsonSignInResult = intent.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            HuaWeiUnions.getInstance().setLoginResult(false);
            reLogin(this);
            return;
        }
        try {
            AccountAuthResult signInResult = new AccountAuthResult().fromJson(jsonSignInResult);
            if (0 == signInResult.getStatus().getStatusCode()) {
                HuaWeiUnions.getInstance().setLoginResult(true);
                HuaWeiUnions.getInstance().sendLoginSuccessEvent();
                HuaWeiUnions.getInstance().getCurrentPlayer();

            } else {
                HuaWeiUnions.getInstance().setLoginResult(false);
                reLogin(this);
            }
        } catch (JSONException e) {
            // A result that cannot be parsed only records the failure; the relogin dialog is not
            // shown.
            HuaWeiUnions.getInstance().setLoginResult(false);
        }
    }

    /**
     * The dialog is configured and shown on the UI thread. Choosing the option whose text matches
     * the literal below runs HuaWeiUnions.init again, and any other choice ends the process.
     */
    private void reLogin(final Activity activity) {
        DGAdUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LoginDialog.getInstance(activity).setOnItemClickListener(new LoginDialog.OnItemClickListener() {
                    @Override
                    public void onClick(String text) {
                        LoginDialog.getInstance(activity).dismiss();
                        if (text.equals("重新登陆"))
                            HuaWeiUnions.getInstance().init(activity);
                        else {
                            android.os.Process.killProcess(
                                    android.os.Process.myPid());
                        }
                    }
                });
                LoginDialog.getInstance(activity).show();
            }
        });
    }

    /**
     * Cross-promotion callbacks. Most post their UnityMessenger call to the UI thread with
     * runOnUiThread. The interstitial display and click callbacks call UnityMessenger on the
     * calling thread.
     */
    private MeltenoGameShowDelegate dgGameDelegate = new MeltenoGameShowDelegate() {

        public boolean shouldDisplayMore() {
            return true;
        }

        // Mirrors onInterstitialDidDismiss for cross-promotion interstitials: if a reward
        // interstitial was expected, the game also receives videoDismiss(2).
        public void didCloseInterstitial() {

            UnityPlayerNativeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    UnityMessenger.interstitialDidClose("");
                    if (willShowRewardInterstitial) {
                        setWillShowRewardInterstitial(false);
                        UnityMessenger.videoDismiss(2);
                    }
                }
            });
        }

        public void didCacheAlertData() {
        }

        public void didRefreshMore(long moreRefreshEnabledTime, long moreCacheExpiredTime) {

            UnityPlayerNativeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UnityMessenger.moreDidRefresh(moreRefreshEnabledTime, moreCacheExpiredTime);
                }
            });
        }



        // Tracking runs only when the item has a non-empty adjust_tracker. Display uses the
        // impression template and clicks use the click template, with "banner" or "interstitial"
        // as the kind.
        public void didDisplayBanner(String bannerType, FGAppItem item) {

            if (item != null && item.adjust_tracker != null && !item.adjust_tracker.isEmpty()) {
                String str = "https://view.adjust.com/impression/{tracker}?campaign={campaign_macro}&adgroup={adgroup}&creative={creative}&idfa={idfa}&idfv={idfv}&gps_adid={gaid}&android_id={andid}&fire_adid={fireadid}";
                UnityAdjust.adjustTrackUrl(str, item.adjust_tracker, getPackageName(), "banner", item.adjust_creative);
            }
        }

        public void didClickBanner(String bannerType, FGAppItem item) {

            if (item != null && item.adjust_tracker != null && !item.adjust_tracker.isEmpty()) {
                String str = "https://app.adjust.com/{tracker}?campaign={campaign_macro}&adgroup={adgroup}&creative={creative}&idfa={idfa}&idfv={idfv}&gps_adid={gaid}&android_id={andid}&fire_adid={fireadid}";
                UnityAdjust.adjustTrackUrl(str, item.adjust_tracker, getPackageName(), "banner", item.adjust_creative);
            }
        }

        public void didHideBanner(String bannerType) {
        }

        public void didReciveError(String type, String jsonStr, String exceptionType) {
        }

        // The game is told of the display first, then the Adjust impression is tracked when the
        // item carries a tracker.
        public void didDisplayInterstitial(String jsonStr, FGAppItem item) {

            UnityMessenger.interstitialDidShow(jsonStr);
            if (item != null && item.adjust_tracker != null && !item.adjust_tracker.isEmpty()) {
                String str = "https://view.adjust.com/impression/{tracker}?campaign={campaign_macro}&adgroup={adgroup}&creative={creative}&idfa={idfa}&idfv={idfv}&gps_adid={gaid}&android_id={andid}&fire_adid={fireadid}";
                UnityAdjust.adjustTrackUrl(str, item.adjust_tracker, getPackageName(), "interstitial", item.adjust_creative);
            }
        }

        public void didClickInterstitial(String jsonStr, FGAppItem item) {
            UnityMessenger.interstitialDidClick(jsonStr);
            if (item != null && item.adjust_tracker != null && !item.adjust_tracker.isEmpty()) {
                String str = "https://app.adjust.com/{tracker}?campaign={campaign_macro}&adgroup={adgroup}&creative={creative}&idfa={idfa}&idfv={idfv}&gps_adid={gaid}&android_id={andid}&fire_adid={fireadid}";
                UnityAdjust.adjustTrackUrl(str, item.adjust_tracker, getPackageName(), "interstitial", item.adjust_creative);
            }
        }

        // didRefreshMore passes its two times on unchanged, and this method passes the JSON
        // unchanged; both post to the UI thread.
        public void didDisplayMore(final String jsonStr) {
            UnityPlayerNativeActivity.this.runOnUiThread(new Runnable() {
                public void run() {

                    UnityMessenger.moreDidShow(jsonStr);
                }
            });
        }

        public void didClickMore(String jsonStr) {
        }

        public boolean shouldDisplayInterstitial() {
            return true;
        }

        public void didHideNative(String jsonStr) {
        }

        public void didDisplayNative(String jsonStr) {
        }

        public void didClickNative(String jsonStr) {
        }

        public void didDisplayAlert(String jsonStr) {
        }

        public void didClickAlert(String jsonStr) {
        }

        // These start-interstitial and stickee callbacks forward the token unchanged, each posted
        // to the UI thread.
        @Override
        public void didDisplayStartInterstitial(final String token) {
            UnityPlayerNativeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UnityMessenger.startInterstitialDidShow(token);
                }
            });
        }

        @Override
        public void didClickStartInterstitial(final String token) {
            UnityPlayerNativeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UnityMessenger.startInterstitialDidClick(token);
                }
            });
        }

        @Override
        public void didDisplayStickee(final String token) {
            UnityPlayerNativeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UnityMessenger.stickeeDidShow(token);
                }
            });
        }

        @Override
        public void didClickStickee(final String token) {
            UnityPlayerNativeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UnityMessenger.stickeeDidClick(token);
                }
            });
        }
    };

}
