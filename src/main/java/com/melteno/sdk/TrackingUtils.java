/*
 * Wraps the Tracking analytics SDK behind a lazily created singleton. init reads an app key and
 * channel from manifest metadata, loads an optional event-name mapping from the asset event.json,
 * and registers lifecycle callbacks that measure foreground time. It then starts the SDK and
 * reports any stored duration, login, register and first-install events. Every reporting method
 * except setOrder does nothing until isInit is true. Foreground time is accumulated in UserPrefs
 * under TOTAL_TIME on each move to the background, and setAppDuration reports it and resets it.
 */
package com.melteno.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cocos2d.melteno.template.DDJni;
import com.ixnotia.admediation.common.DGAdFileHelper;
import com.ixnotia.admediation.common.DGAdUtils;
import com.ixnotia.android.colorio.GlobalApplication;
import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;
import com.tinypiece.android.common.support.ADSupport;
import com.unity.melteno.UnityActivityLifecycleCallbacks;
import com.unity.melteno.UserPrefs;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingUtils {

    private static String FIRST_INSTALL = "FIRST_INSTALL";

    public static boolean isInit = false;
    private String app_key = "TRACKING_APPKEY";
    private String app_channel = "TRACKING_CHANNEL";
    private static String Tag = TrackingUtils.class.getSimpleName();
    private static TrackingUtils mInstance;
    private static JSONObject eventJson;
    private static String event_file = "event.json";

    public static synchronized TrackingUtils getInstance() {
        if (mInstance == null)
            mInstance = new TrackingUtils();
        return mInstance;
    }

    /**
     * Runs only once per SDK session: later calls are ignored until exitSdk clears isInit, and
     * both the key and the channel metadata must be non-empty.
     */
    public void init(GlobalApplication application, boolean isFirstInstall) {
        String key = DGAdUtils.getMetaData(application.getApplicationContext(), app_key);
        String channel = DGAdUtils.getMetaData(application.getApplicationContext(), app_channel);
        if (!isInit && !TextUtils.isEmpty(key) && application.getApplicationContext() != null) {
            if (TextUtils.isEmpty(channel))
                return;
            // Loaded before any event can be sent, so setEvent can already rename events.
            readEventFile(application.getApplicationContext());
            registerActivityLifecycle(application);
            InitParameters initParameters = new InitParameters();
            initParameters.appKey = key;
            initParameters.channelId = channel;
            Tracking.initWithKeyAndChannelId(application, initParameters);
            Tracking.setDebugMode(DDJni.isTestOn("debug"));
            isInit = true;
            // Starts the foreground clock; the duration reported just below adds only the few
            // milliseconds since this line to the stored total.
            startTime = System.currentTimeMillis();
            // Report any duration left over from a previous session
            if (UserPrefs.getLongForKey(TOTAL_TIME, 0) > 0)
                setAppDuration();
            if (HuaWeiUnions.isConsent())
                setLoginSuccessBusiness();
            // isRegister may have been set before init; this schedules the delayed login report
            // that consumes it.
            if (isRegister)
                setRegisterWithAccountID();
            if (isFirstInstall)
                sendFirstInstallEvent();
        }
    }

    public static void sendFirstInstallEvent() {
        // The flag defaults to true and is cleared only after the delayed event is sent, so the
        // event goes out once per install; if the process dies within the 5000 ms delay, it is
        // tried again on the next call.
        if (UserPrefs.getBoolForKey(FIRST_INSTALL, true)) {
            DGAdUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    setEvent("vivo渠道", null);
                    UserPrefs.setBoolForKey(FIRST_INSTALL, false);
                }
            },5000);
        }

    }


    /**
     * The price is divided by 100, e.g. a getPrice of 499 is reported as 4.99. The order id is a
     * fresh random UUID, so only the price > 0 check can skip the report.
     */
    public static void setOrder(ADSupport.AdInfo info) {
        String orderId = UUID.randomUUID().toString();
        double price = (info.getPrice() / 100.0);
        if (!TextUtils.isEmpty(orderId) && price > 0) {
            Tracking.setPayment(orderId, "alipay", info.getCurrency(), (float) price);
        }
    }

    /**
     * Set by callers before or after init and cleared once setRegisterWithAccountID has reported
     * the login.
     */
    public static boolean isRegister = false;

    private static long startTime;

    /**
     * After 5000 ms on the UI thread, reports login only if isRegister is still set, then clears
     * it; setLoginSuccessBusiness itself reports at most once.
     */
    public static void setRegisterWithAccountID() {
        if (isInit)
            DGAdUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (isRegister) {
                        setLoginSuccessBusiness();
                        isRegister = false;
                    }
                }
            },5000);

    }

    /**
     * Keeps the login report to once per process; exitSdk does not reset it.
     */
    private static boolean isLogin = false;

    public static void setLoginSuccessBusiness() {
        if (isInit && !isLogin) {
            Tracking.setLoginSuccessBusiness(Tracking.getDeviceId());
            isLogin = true;
        }
    }

    /**
     * The name is replaced when event.json maps it to a non-empty string, e.g. with
     * {"level_up":"lv"}, setEvent("level_up", "{\"n\":3}") sends "lv" with n=3. Data of two
     * characters or fewer, such as "{}", or invalid JSON, is sent as an empty map.
     */
    public static void setEvent(String eventName, String data) {
        if (isInit && !TextUtils.isEmpty(eventName)) {
            if (eventJson != null && !TextUtils.isEmpty(eventJson.optString(eventName))) {
                eventName = eventJson.optString(eventName);
            }
            HashMap<String, Object> eventMap = new HashMap<String, Object>();
            if (data != null && data.length() > 2) {
                try {
                    eventMap = (HashMap) DGAdUtils.jsonToMap(new JSONObject(data));
                } catch (JSONException e) {
                }
            }
            Tracking.setEvent(eventName, eventMap);
        }
    }

    public void setAdShow(ADSupport.AdInfo info) {
        if (isInit) {
            Tracking.setAdShow(info.getPlatform(), info.getUnitId(), "1");
        }
    }


    public void setAdClick(ADSupport.AdInfo info) {
        if (isInit)
            Tracking.setAdClick(info.getPlatform(), info.getUnitId());
    }

    /**
     * Reports stored time plus the time since startTime, e.g. 60000 ms stored with startTime 10 s
     * ago reports 70000, and then zeroes the stored total.
     */
    public static void setAppDuration() {
        if (isInit) {
            Log.e("setAppDuration", "setAppDuration");
            long duration = UserPrefs.getLongForKey(TOTAL_TIME, 0) + (System.currentTimeMillis() - startTime);
            if (duration > 0)
                Tracking.setAppDuration(duration);
            UserPrefs.setLongForKey(TOTAL_TIME, 0);
        }
    }

    /**
     * Reports duration before shutting down, because exitSdk clears isInit and every later call
     * would be ignored.
     */
    public static void exitApp() {
        if (isInit) {
            setAppDuration();
            exitSdk();
        }
    }

    public static void exitSdk() {
        if (isInit) {
            Tracking.exitSdk();
            isInit = false;
        }
    }

    /**
     * A missing or empty asset leaves eventJson null, so names are sent unchanged; a parse error
     * is printed and leaves the previous mapping in place.
     */
    private void readEventFile(Context context) {
        String readEventDesc = DGAdFileHelper.readAssetFileData(context, event_file);
        if (!TextUtils.isEmpty(readEventDesc)) {
            try {
                eventJson = new JSONObject(readEventDesc);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static String TOTAL_TIME = "TOTAL_TIME";

    /**
     * nActivity counts started activities; when it drops to zero the app is in the background, so
     * the time since startTime is added to TOTAL_TIME, e.g. 5000 stored plus 3000 foreground
     * stores 8000. The first resume after that restarts the clock.
     */
    private void registerActivityLifecycle(GlobalApplication application) {
        application.registerActivityLifecycleCallbacks(new UnityActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                nActivity++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (isStop) {
                    startTime = System.currentTimeMillis();
                }
                isStop = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                --nActivity;
                if (nActivity == 0) {
                    isStop = true;
                    totalTime = UserPrefs.getLongForKey(TOTAL_TIME, 0);
                    long duration = totalTime + (System.currentTimeMillis() - startTime);
                    UserPrefs.setLongForKey(TOTAL_TIME, duration);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

        });
    }

    /**
     * Starts true so the first resume also restarts the clock.
     */
    private static boolean isStop = true;
    private static int nActivity = 0;
    /**
     * Only scratch storage for the stored total read in onActivityStopped.
     */
    private static long totalTime = 0;
}
