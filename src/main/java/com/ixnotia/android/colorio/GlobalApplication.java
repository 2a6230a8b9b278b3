/*
 * Starts the app's tracking, crash-reporting and analytics SDKs when the process starts, and
 * passes ad and purchase events on to them. onCreate registers this instance as the UnitySta
 * listener and installs the ad-mediation exception handler. It then runs initSdk only when
 * HuaWeiUnions.isConsent() is true, and initSdk runs initAdjust, initBugly, Umeng and Firebase in
 * that order. The kvs map, created in initBugly, is shared by the crash callbacks and the ad
 * callbacks, so a crash report carries the full-screen ad shown at that moment. Adjust attribution
 * decides the A/B code and whether the interstitial is cached or disabled.
 */
package com.ixnotia.android.colorio;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.oaid.AdjustOaid;
import com.cocos2d.melteno.template.DDJni;
import com.cocos2d.melteno.template.UnityFirebase;
import com.cocos2d.melteno.template.Utils;
import com.degoo.diguogameshow.AppConfig;
import com.degoo.diguogameshow.MeltenoGameShow;
import com.degoo.diguogameshow.FGHelper;
import com.melteno.common.ndk.Security;
import com.melteno.sdk.HuaWeiUnions;
import com.melteno.sdk.TA;
import com.melteno.sdk.TrackingUtils;
import com.fenrezo.UnityMessenger;
import com.ixnotia.admediation.DGAdSetting;
import com.ixnotia.admediation.common.DGAdUtils;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tinypiece.android.common.support.ADSupport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.commonsdk.UMConfigure;
import com.unity.melteno.ABTest;
import com.unity.melteno.UnityActivityLifecycleCallbacks;
import com.unity.melteno.UnityAdjust;
import com.unity.melteno.UnitySta;
import com.unity.melteno.UserPrefs;
import com.unity.melteno.iap.IUnityPurchase;
import com.unity.melteno.iap.IUnitySkuDetails;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UnitySta.Listener so that the ad impression, reward, dismiss and purchase callbacks
 * below arrive here after onCreate registers this instance.
 */
public class GlobalApplication extends Application implements UnitySta.Listener {
    /**
     * These constants are manifest metadata key names read through DGAdUtils, not the token or
     * secret values themselves.
     */
    protected static final String Adjust_App_Token = "Adjust_App_Token";
    protected static final String Adjust_App_SecretId = "Adjust_App_SecretId";
    protected static final String Adjust_App_SecretInfo1 = "Adjust_App_SecretInfo1";
    protected static final String Adjust_App_SecretInfo2 = "Adjust_App_SecretInfo2";
    protected static final String Adjust_App_SecretInfo3 = "Adjust_App_SecretInfo3";
    protected static final String Adjust_App_SecretInfo4 = "Adjust_App_SecretInfo4";
    /**
     * Metadata key whose value is the Adjust event token that sendStay tracks.
     */
    public static final String k_event_adjust_stay1 = "com.melteno.adjust.event.adjust_stay1";
    /**
     * UserPrefs key for a flag that, once set to true, stops sendStay from tracking the event
     * again.
     */
    private static String send_stay = "SEND_STAY";

    private static final String BUGLY_APPKEY = "BUGLY_APPID";
    private static final String UMENG_APPKEY = "UMENG_APPKEY";

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.setContext(this);

        // The listener is registered before onAppOpen, so any callback that onAppOpen raises
        // already reaches this instance.
        UnitySta.setListener(this);
        UnitySta.onAppOpen();

        HuaweiMobileServicesUtil.setApplication(this);


        // Mediation exceptions are reported to Bugly as caught exceptions, and string decryption
        // requests are delegated to Security.decrypt.
        DGAdSetting.setExceptionHandler(new DGAdSetting.ExceptionHandler() {
            @Override
            public void onException(Throwable t) {
                CrashReport.postCatchedException(t);
            }

            @Override
            public String onDecryptString(String source) {
                return Security.decrypt(source);
            }
        });

        // huawei
        if (HuaWeiUnions.isConsent()) {
            // Without consent, onCreate starts none of the SDKs in initSdk.
            initSdk(false);
        }
    }

    /**
     * initBugly must run before any ad callback writes to kvs, because it is the only place that
     * creates the map.
     */
    public void initSdk(boolean requestIDFV) {
        TrackingUtils.getInstance().init(this, requestIDFV);

        initAdjust();
        initBugly();

        // 友盟
        UMRemoteConfig.getInstance().setConfigSettings(new RemoteConfigSettings.Builder().setAutoUpdateModeEnabled(true).build());
        // Umeng is skipped entirely when the app key metadata is missing or empty, but the
        // remote-config settings above are applied regardless.
        String umengAppKey = DGAdUtils.getMetaData(this, UMENG_APPKEY);
        if (!TextUtils.isEmpty(umengAppKey)) {
            UMConfigure.preInit(this, umengAppKey, "Umeng");
            UMConfigure.setLogEnabled(false);
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }

        // google firebase
        UnityFirebase.getInstance().initFirebase(this);
    }

    /**
     * Bugly
     */
    public void initBugly() {
        // The upgrade options are set before Bugly.init, which is called further down.
        Beta.canShowUpgradeActs.add(UnityPlayerNativeActivity.class);
        Beta.autoInit = false;
        Beta.autoCheckUpgrade = true;
        Beta.enableNotification = true;

        // Every key is pre-filled with an empty string so that each crash report lists all ad
        // fields, even before any ad has shown. LinkedHashMap keeps them in insertion order.
        kvs = new LinkedHashMap<>();
        // ad
        kvs.put("last_ad_type", "");
        kvs.put("last_ad_id", "");
        kvs.put("last_ad_network", "");
        kvs.put("last_ad_network_placement", "");

        kvs.put("playing_ad_type", "");
        kvs.put("playing_ad_id", "");
        kvs.put("playing_ad_network", "");
        kvs.put("playing_ad_network_placement", "");

        String strategyAppKey = DGAdUtils.getMetaData(this, BUGLY_APPKEY);

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errType, String errMsg, String errStack) {
                // Returns the live map, so the values reflect whatever the ad callbacks last wrote
                // when the crash happens.
                return kvs;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errMsg, String errStack) {
                // Concatenating with "" turns a null argument into the text "null". These four
                // keys stay in kvs afterwards, so later reports keep them until they are
                // overwritten.
                try {
                    kvs.put("crashType", crashType + "");
                    kvs.put("errorType", errorType + "");
                    kvs.put("errorMessage", errMsg + "");
                    kvs.put("errorStack", errStack + "");
                    // toString gives "{key=value, ...}" in insertion order. If any exception
                    // occurs, null is returned and no extra data is attached.
                    return kvs.toString().getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });
        // DDJni.isTestOn("bugly") is passed as Bugly's debug flag.
        Bugly.init(getApplicationContext(), strategyAppKey, DDJni.isTestOn("bugly"), strategy);

        // 设置设备 ID
        String android_id = FGHelper.getSSAID(this);
        // The device ID is only overridden when the SSAID is non-empty.
        if (!TextUtils.isEmpty(android_id)) {
            CrashReport.setDeviceId(this, android_id);
        }

        // 设置应用包名 & 版本号
        try {
            // If the package lookup fails, the stack trace is printed and no app version is set.
            PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packInfo.versionName;
            CrashReport.setAppVersion(this, versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The reported package is only overridden when DGAdUtils supplies a non-empty name.
        if (!TextUtils.isEmpty(DGAdUtils.getPackageName())) {
            CrashReport.setAppPackage(this, DGAdUtils.getPackageName());
        }
    }

    public void initAdjust() {
        // Adjust
        String app_token = DGAdUtils.getMetaData(this, Adjust_App_Token);
        // With no token, nothing Adjust-related is set up: no attribution listener, no lifecycle
        // callbacks and no stay event.
        if (app_token != null && !app_token.isEmpty()) {
            AdjustConfig config = new AdjustConfig(this, app_token, AdjustConfig.ENVIRONMENT_PRODUCTION);
            config.setSendInBackground(true);
            // -1 is the "absent" value. The secret is applied only when the ID and all four info
            // values are present. For example, if Adjust_App_SecretInfo3 is missing, it reads as
            // -1 and the config goes without a secret.
            long id = DGAdUtils.getMetaDataLong(this, Adjust_App_SecretId, -1);
            if (-1 != id) {
                long info1 = DGAdUtils.getMetaDataLong(this, Adjust_App_SecretInfo1, -1);
                long info2 = DGAdUtils.getMetaDataLong(this, Adjust_App_SecretInfo2, -1);
                long info3 = DGAdUtils.getMetaDataLong(this, Adjust_App_SecretInfo3, -1);
                long info4 = DGAdUtils.getMetaDataLong(this, Adjust_App_SecretInfo4, -1);
                if (-1 != info1 && -1 != info2 && -1 != info3 && -1 != info4) {
                    config.setAppSecret(id, info1, info2, info3, info4);
                }
            }

            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(AdjustAttribution attribution) {
                    // Each attribution goes to MeltenoGameShow, to TA and, as
                    // {"key":"attribution","data":...}, to UnityMessenger. A JSONException is
                    // swallowed so the A/B and interstitial steps still run.
                    MeltenoGameShow.pending("network", attribution.network);
                    TA.trackAttribution(attribution);

                    try {
                        JSONObject data = new JSONObject();
                        data.put("key", "attribution");
                        data.put("data", UnityAdjust.attrToJson(attribution));
                        UnityMessenger.onDataDidChange(data.toString());
                    } catch (JSONException e) {

                    }


                    // When adgroup and creative are both empty, the codes stay 0 and 0, unless the
                    // "abtest" switch is on; then abcode is random in 0–2 and buildcode is the
                    // current version code. Otherwise both codes are parsed from adgroup and
                    // creative.
                    int abcode = 0;
                    int buildcode = 0;
                    if (TextUtils.isEmpty(attribution.adgroup) && TextUtils.isEmpty(attribution.creative)) {
                        if (DDJni.isTestOn("abtest")) {
                            Random random = new Random();
                            abcode = random.nextInt(3);
                            buildcode = DDJni.getAppVersionCode();
                        }
                    } else {
                        abcode = ABTest.parseABCode(attribution.adgroup, attribution.creative);
                        buildcode = ABTest.parseBuildCode(attribution.adgroup, attribution.creative);
                    }
                    ABTest.setABCode(abcode, buildcode);

                    // The interstitial is adjusted only after MeltenoGameShow is initialised, and
                    // only when both the local config and the manifest flag enable it.
                    if (MeltenoGameShow.isInited()) {
                        if (AppConfig.getIsLocalCBInterstititial() && DGAdUtils.getMetaDataBoolean(GlobalApplication.this, "com.melteno.dcb.interstitial.on")) {
                            // Non-organic users get the interstitial cached. Organic users have it
                            // disabled unless the "Non-Organic" test switch forces caching.
                            if (!UnityAdjust.isOrganic(attribution)) {
                                MeltenoGameShow.cacheInterstitial();
                            } else {
                                if (DDJni.isTestOn("Non-Organic")) {
                                    MeltenoGameShow.cacheInterstitial();
                                } else {
                                    MeltenoGameShow.setInterstitialEnable(false);
                                }
                            }
                        }
                    }
                }
            });
            AdjustOaid.readOaid(this);

            UnityAdjust.onCreate(GlobalApplication.this, config);

            // Runs after UnityAdjust.onCreate because sendStay may call Adjust.trackEvent.
            this.sendStay();

            String taDistinctId = TA.getDistinctId();
            // The session parameter is added only when TA returns a non-empty distinct ID.
            if (!TextUtils.isEmpty(taDistinctId)) {
                UnityAdjust.addSessionCallbackParameter("ta_distinct_id", taDistinctId);
            }

            // Each resume checks the stay event again. An app opened on day 0 and resumed on day 1
            // sends the event on that resume.
            registerActivityLifecycleCallbacks(new UnityActivityLifecycleCallbacks() {
                @Override
                public void onActivityPaused(Activity activity) {
                    Adjust.onPause();
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    Adjust.onResume();
                    GlobalApplication.this.sendStay();
                }
            });
        }
    }

    /**
     * The event is tracked once, only when the activation time is exactly one day from now and the
     * flag is unset. For example, a duration of 1 sets the flag and tracks the event, while 0 or 2
     * does nothing. The flag is stored before tracking.
     */
    public void sendStay() {
        String unionEvent = DGAdUtils.getMetaData(this, k_event_adjust_stay1);
        if (!TextUtils.isEmpty(unionEvent)) {
            boolean send = UserPrefs.getBoolForKey(send_stay, false);
            if (Utils.getDurationDays(UnitySta.getAppActivateTime(), System.currentTimeMillis()) == 1 && !send) {
                UserPrefs.setBoolForKey(send_stay, true);
                Adjust.trackEvent(new AdjustEvent(unionEvent));
            }
        }
    }

    /**
     * One revenue record goes to Adjust, Firebase and TrackingUtils in turn.
     */
    private static void onAdRevenue(ADSupport.AdInfo result) {
        // adjust
        UnityAdjust.onEventAdRevenue(result);
        // firebase
        UnityFirebase.logAdImpressionEvent(result);
        // reyun
        TrackingUtils.setOrder(result);
    }

    /**
     * Shared between the Bugly crash callbacks and the ad callbacks below; it stays null until
     * initBugly runs.
     */
    private LinkedHashMap<String, String> kvs;


    @Override
    public void onAdImpression(ADSupport.AdInfo result, String advertType) {
        // Rewarded ads report revenue in onAdRewarded instead, so a rewarded ad closed without a
        // reward reports none.
        if (!result.isRewardedAd()) {
            onAdRevenue(result);
        }
        // Both the last_ and playing_ groups get the same four values for full-screen ads only.
        if (result.isFullScreenAd()) {
            kvs.put("last_ad_type", result.getAdType());
            kvs.put("last_ad_id", result.getTransactionId());
            kvs.put("last_ad_network", result.getPlatform());
            kvs.put("last_ad_network_placement", result.getNetworkPlacementId());

            kvs.put("playing_ad_type", result.getAdType());
            kvs.put("playing_ad_id", result.getTransactionId());
            kvs.put("playing_ad_network", result.getPlatform());
            kvs.put("playing_ad_network_placement", result.getNetworkPlacementId());
        }
    }

    @Override
    public void onAdRewarded(ADSupport.AdInfo result, String advertType) {
        onAdRevenue(result);
    }

    /**
     * Clicks, purchase starts and purchase failures are not forwarded anywhere.
     */
    @Override
    public void onAdDidClick(ADSupport.AdInfo result, String advertType) {

    }

    @Override
    public void onAdDidDismiss(ADSupport.AdInfo result, String advertType) {
        // Both groups are reset to empty strings rather than removed, so crash reports keep every
        // key.
        if (result.isFullScreenAd()) {
            kvs.put("last_ad_type", "");
            kvs.put("last_ad_id", "");
            kvs.put("last_ad_network", "");
            kvs.put("last_ad_network_placement", "");

            kvs.put("playing_ad_type", "");
            kvs.put("playing_ad_id", "");
            kvs.put("playing_ad_network", "");
            kvs.put("playing_ad_network_placement", "");
        }
    }

    @Override
    public void onIapPurchased(IUnityPurchase purchase, IUnitySkuDetails skuDetails) {
        if (purchase != null && skuDetails != null) {
            // Nothing is tracked when either argument is null. Micros become units, for example
            // 1990000 / 1000000 = 1.99. Dividing by a power of ten always gives an exact
            // BigDecimal, so divide does not throw here.
            BigDecimal price = new BigDecimal(skuDetails.getPriceAmountMicros());
            BigDecimal dec1000000 = new BigDecimal(1000000);
            price = price.divide(dec1000000);
            UnityAdjust.onEventIapRevenue(price.doubleValue(), skuDetails.getPriceCurrencyCode(), purchase.getOrderId());
        }
    }

    @Override
    public void onIapStartPurchase(String alias, IUnitySkuDetails skuDetails) {

    }

    @Override
    public void onIabPurchaseFailed(String alias, IUnitySkuDetails skuDetails, String error) {

    }
}
