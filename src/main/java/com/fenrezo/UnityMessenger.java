/*
 * Sends native events to the game's JavaScript side by building a statement that emits 'onMessage'
 * on globalThis.messenger.node with an event name and one payload, then evaluating it on the Cocos
 * game thread. Text payloads are escaped and single-quoted, booleans are inserted bare, and JSON
 * payloads are serialized to text first. Ad callbacks wrap their token and platform in a small
 * JSON object through getAdJson. The dismiss, share, purchase, validation, subscription and
 * refresh callbacks are deferred on Utils' handler and keep re-posting themselves every
 * sDelayMills while Utils reports the app as paused.
 */
package com.fenrezo;

import android.text.TextUtils;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos2d.melteno.template.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityMessenger {
    /**
     * Format for text payloads: the second %s sits inside single quotes, so the JS listener always
     * receives a string, even for JSON or numbers.
     */
    static final String sMessageFormat = "if (globalThis.messenger) globalThis.messenger.node.emit('onMessage', '%s', '%s');";
    /**
     * Format for raw payloads: the value is inserted without quotes, so a boolean arrives in JS as
     * a real true or false literal rather than a string.
     */
    static final String sMessageRFormat = "if (globalThis.messenger) globalThis.messenger.node.emit('onMessage', '%s', %s);";

    /**
     * Sends the event with an empty payload, so the JS side receives '' as its second argument.
     */
    static public void sendMessage(String msg) {
        sendMessage(msg, "");
    }

    static public void sendMessage(String msg, String param) {
        // The payload is escaped and formatted inside the game-thread runnable, so evalString
        // always runs on the game thread whatever thread calls this. If globalThis.messenger is
        // not yet defined the emitted statement does nothing and the event is dropped, not queued.
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                // Escape so the parameter stays inside the single-quoted JS string literal
                String msgFmt = (param != null) ? param.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"") : "";
                // For example sendMessage("onBannerShown", "it's") yields emit('onMessage',
                // 'onBannerShown', 'it\'s'); a null param yields ''.
                msgFmt = String.format(sMessageFormat, msg, msgFmt);
                CocosJavascriptJavaBridge.evalString(msgFmt);
            }
        });
    }

    static public void sendMessage(String msg, boolean param) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                // The boolean becomes an unquoted literal, e.g. onQueryNotificatonSetting(true)
                // evaluates emit('onMessage', 'onQueryNotificatonSetting', true).
                String msgFmt = param ? "true" : "false";
                msgFmt = String.format(sMessageRFormat, msg, msgFmt);
                CocosJavascriptJavaBridge.evalString(msgFmt);
            }
        });
    }

    static public void sendMessage(String msg, JSONObject obj) {
        // The object is serialized and sent through the text path, so JS receives a quoted JSON
        // string and must parse it itself.
        sendMessage(msg, obj.toString());
    }


    public static void onAppQuit() {
        sendMessage("onAppQuit");
    }

    public static void onEcpmLaunched() {
        sendMessage("onEcpmLaunched");
    }

    public static void onBackPressed() {
        sendMessage("onBackPressed");
    }

    public static void onQueryNotificatonSetting(boolean enabled) {
        sendMessage("onQueryNotificatonSetting", enabled);
    }

    public static void addTapjoyCurrency(int points) {}

    public static void tapjoyContentIsReady() {}

    /**
     * Builds the ad payload; when both token and platform are null or empty the result is an empty
     * object {}. When only one is set the other is stored as "", e.g. token "abc" with platform
     * null gives {"token":"abc","platform":""}.
     */
    public static JSONObject getAdJson(String token, String platform) {
        JSONObject json = new JSONObject();
        if (!TextUtils.isEmpty(token) || !TextUtils.isEmpty(platform)) {
            try {
                token = (token != null) ? token : "";
                platform = (platform != null) ? platform : "";
                json.put("token", token);
                json.put("platform", platform);
            } catch (JSONException error) {}
        }
        return json;
    }

    // DGBanner
    public static void onBannerLoaded(String token, String platform) {
        sendMessage("onBannerLoaded", getAdJson(token, platform));
    }

    public static void onBannerShown(String token, String platform) {
        sendMessage("onBannerShown", getAdJson(token, platform));
    }

    public static void onBannerClicked(String token, String platform) {
        sendMessage("onBannerClicked", getAdJson(token, platform));
    }

    // DGBbanner
    public static void onBbannerLoaded(String token, String platform) {
        sendMessage("onBbannerLoaded", getAdJson(token, platform));
    }

    public static void onBbannerShown(String token, String platform) {
        sendMessage("onBbannerShown", getAdJson(token, platform));
    }

    public static void onBbannerClicked(String token, String platform) {
        sendMessage("onBbannerClicked", getAdJson(token, platform));
    }

    // DGNativeAd
    public static void onNativeAdLoaded(String token, String platform) {
        sendMessage("onNativeAdLoaded", getAdJson(token, platform));
    }

    public static void onNativeAdShown(String token, String platform) {
        sendMessage("onNativeAdShown", getAdJson(token, platform));
    }

    public static void onNativeAdClicked(String token, String platform) {
        sendMessage("onNativeAdClicked", getAdJson(token, platform));
    }

    // DGStartApp
    public static void startInterstitialDidShow(String token) {}

    public static void startInterstitialDidClick(String token) {}

    public static void startInterstitialDidClose() {}

    // DGInterstitial
    public static void onInterstitialLoaded(String token, String platform) {
        sendMessage("onInterstitialLoaded", getAdJson(token, platform));
    }

    public static void onInterstitialShown(String token, String platform) {
        sendMessage("onInterstitialShown", getAdJson(token, platform));
    }

    public static void onInterstitialClicked(String token, String platform) {
        sendMessage("onInterstitialClicked", getAdJson(token, platform));
    }

    /**
     * If the app is paused, this re-calls itself after sDelayMills and checks again, so the event
     * waits until the app resumes; once not paused, the send itself runs sDelayMills later. For
     * example, with a pause that ends at 250 ms the checks at 0, 100 and 200 re-post, the check at
     * 300 schedules the send, and it goes out near 400 ms. The same wait-and-retry pattern is used
     * by every deferred callback below.
     */
    public static void onInterstitialDismissed(final String token, final String platform) {
        if (Utils.isAppPaused()) {
            Utils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onInterstitialDismissed(token, platform);
                }
            }, sDelayMills);
        } else {
            Utils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendMessage("onInterstitialDismissed", getAdJson(token, platform));
                }
            }, sDelayMills);
        }
    }

    // DGRewardedVideo
    public static void onRewardedVideoLoaded(String token, String platform) {
        sendMessage("onRewardedVideoLoaded", getAdJson(token, platform));
    }

    public static void onRewardedVideoShown(String token, String platform) {
        sendMessage("onRewardedVideoShown", getAdJson(token, platform));
    }

    public static void onRewardedVideoCompleted(String token, String platform) {
        sendMessage("onRewardedVideoCompleted", getAdJson(token, platform));
    }

    public static void onRewardedVideoDismissed(final String token, final String platform) {
        if (Utils.isAppPaused()) {
            Utils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRewardedVideoDismissed(token, platform);
                }
            }, sDelayMills);
        } else {
            Utils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendMessage("onRewardedVideoDismissed", getAdJson(token, platform));
                }
            }, sDelayMills);
        }
    }

    public static void onRewardedVideoClicked(String token, String platform) {
        sendMessage("onRewardedVideoClicked", getAdJson(token, platform));
    }

    // Others
    public static void videoDismiss(int token) {
        // The int is converted to text, so JS receives it as a string such as '5', not as a
        // number.
        sendMessage("videoDismiss", String.valueOf(token));
    }

    /**
     * Deferred like onInterstitialDismissed; the result is sent through the boolean path, so JS
     * gets a bare true or false.
     */
    public static void onUnityShareResult(final boolean completed) {
        if (Utils.isAppPaused()) {
            Utils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onUnityShareResult(completed);
                }
            }, sDelayMills);
        } else {
            Utils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendMessage("onUnityShareResult", completed);
                }
            }, sDelayMills);
        }
    }

    /**
     * The JS event name differs from the method name: listeners must subscribe to
     * onIapInitialized.
     */
    public static void onIabSetupFinished(boolean succeed) {
        sendMessage("onIapInitialized", succeed);
    }

    /**
     * Deferred until the app is not paused; a null receipt is sent as "{}" so the JS side always
     * gets parseable JSON text under onIapPurchased.
     */
    public static void onProductPurchaseSucceeded(final String receipt) {
        if (Utils.isAppPaused()) {
            Utils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onProductPurchaseSucceeded(receipt);
                }
            }, sDelayMills);
        } else {
            Utils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String msg = (receipt != null) ? receipt : "{}";
                    sendMessage("onIapPurchased", msg);
                }
            }, sDelayMills);
        }
    }

    /**
     * Deferred until the app is not paused; the message is sent as onIapFailed, with null becoming
     * '' through the text path.
     */
    public static void onProductPurchaseFailed(final String msg) {
        if (Utils.isAppPaused()) {
            Utils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onProductPurchaseFailed(msg);
                }
            }, sDelayMills);
        } else {
            Utils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendMessage("onIapFailed", msg);
                }
            }, sDelayMills);
        }
    }

    /**
     * Deferred until the app is not paused and sent as onIapValidated with the message unchanged
     * apart from escaping.
     */
    public static void onProductValidateSucceeded(final String msg) {
        if (Utils.isAppPaused()) {
            Utils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onProductValidateSucceeded(msg);
                }
            }, sDelayMills);
        } else {
            Utils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendMessage("onIapValidated", msg);
                }
            }, sDelayMills);
        }
    }

    /**
     * Deferred until the app is not paused; the array is serialized to text, and null is sent as
     * "[]" so JS still receives a parseable array.
     */
    public static void onSubscriptions(final JSONArray jsonInfo) {
        if (Utils.isAppPaused()) {
            Utils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onSubscriptions(jsonInfo);
                }
            }, sDelayMills);
        } else {
            Utils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String msg = (jsonInfo != null) ? jsonInfo.toString() : "[]";
                    sendMessage("onIapSubscriptions", msg);
                }
            }, sDelayMills);
        }
    }

    /**
     * The network name is the whole payload; the event is renamed to onDcbInterstitialShown on the
     * JS side.
     */
    public static void interstitialDidShow(String networkName) {
        sendMessage("onDcbInterstitialShown", networkName);
    }

    public static void interstitialDidClick(String networkName) {
        sendMessage("onDcbInterstitialClicked", networkName);
    }

    /**
     * Deferred until the app is not paused, then sent as onDcbInterstitialDismissed with the
     * network name as payload.
     */
    public static void interstitialDidClose(final String networkName) {
        if (Utils.isAppPaused()) {
            Utils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitialDidClose(networkName);
                }
            }, sDelayMills);
        } else {
            Utils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendMessage("onDcbInterstitialDismissed", networkName);
                }
            }, sDelayMills);
        }
    }

    public static void moreDidShow(String networkName) {}

    public static void moreDidClick(String networkName) {}

    /**
     * Deferred until the app is not paused; the two counts are packed as {"size":n,"caches":m},
     * which goes out as JSON text under onDcbMoreRefreshed.
     */
    public static void moreDidRefresh(final long size, final long caches) {
        if (Utils.isAppPaused()) {
            Utils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    moreDidRefresh(size, caches);
                }
            }, sDelayMills);
        } else {
            Utils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("size", size);
                        json.put("caches", caches);
                    } catch (JSONException err) {
                    }
                    sendMessage("onDcbMoreRefreshed", json);
                }
            }, sDelayMills);
        }
    }

    public static void onNativeXDismissed(String networkName) {}

    public static void stickeeDidShow(String networkName) {}

    public static void stickeeDidClick(String networkName) {}

    public static void onRequestPermissionsResult(String response) {
        sendMessage("onRequestPermissionsResult", response);
    }

    /**
     * Sent through the boolean path under the JS name onConsentDidDismissWithResult.
     */
    public static void onConsentDismissWithResult(boolean isConsented) {
        sendMessage("onConsentDidDismissWithResult", isConsented);
    }

    public static void onDataDidChange(String response) {
        sendMessage("onDataDidChange", response);
    }

    /**
     * Delay in milliseconds for every deferred send and also the polling interval used while the
     * app is paused.
     */
    public static final int sDelayMills = 100;
}
