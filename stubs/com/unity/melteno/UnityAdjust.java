/*
 * Stand-in for the maker's library com.unity.melteno (no registry serves it): the app's use of
 * Adjust. Purchases are tracked with the event token of the meta-data
 * com.melteno.adjust.event.purchase; tracking URLs get their {placeholders} filled and are sent
 * in the background.
 */
package com.unity.melteno;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.cocos2d.melteno.template.Utils;
import com.degoo.diguogameshow.FGHelper;
import com.ixnotia.admediation.common.DGAdUtils;
import com.tinypiece.android.common.support.ADSupport;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityAdjust {
    private static final String TAG = "UnityAdjust";
    public static final String k_event_purchase = "com.melteno.adjust.event.purchase";

    public static JSONObject attrToJson(AdjustAttribution attribution) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("network", attribution.network);
        json.put("adgroup", attribution.adgroup);
        json.put("creative", attribution.creative);
        return json;
    }

    public static boolean isOrganic(AdjustAttribution attribution) {
        return "Organic".equals(attribution.network);
    }

    public static void onCreate(Application application, AdjustConfig config) {
        Adjust.onCreate(config);
    }

    public static void addSessionCallbackParameter(String key, String value) {
        Adjust.addSessionCallbackParameter(key, value);
    }

    /** The ad's price is in hundredths of its currency. */
    public static void onEventAdRevenue(ADSupport.AdInfo info) {
        AdjustAdRevenue adRevenue = new AdjustAdRevenue(info.getPlatform());
        adRevenue.setRevenue(info.getPrice() / 100.0, info.getCurrency());
        Adjust.trackAdRevenue(adRevenue);
    }

    public static void onEventIapRevenue(double revenue, String currency, String orderId) {
        String eventToken = DGAdUtils.getMetaData(Utils.getContext(), k_event_purchase);
        if (!TextUtils.isEmpty(eventToken)) {
            AdjustEvent event = new AdjustEvent(eventToken);
            event.setRevenue(revenue, currency);
            event.setOrderId(orderId);
            Adjust.trackEvent(event);
        }
    }

    public static void adjustTrackUrl(String urlTemplate, String tracker, String packageName, String type, String creative) {
        final String url = urlTemplate.replace("{tracker}", encode(tracker))
                .replace("{campaign_macro}", encode(packageName))
                .replace("{adgroup}", encode(type))
                .replace("{creative}", encode(creative))
                .replace("{idfa}", "")
                .replace("{idfv}", "")
                .replace("{gaid}", encode(Utils.getPlayAdId()))
                .replace("{andid}", encode(FGHelper.getSSAID(Utils.getContext())))
                .replace("{fireadid}", "");
        Log.i(TAG, "adjustTrackUrl " + url);
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    Log.i(TAG, "adjustTrackUrl answered " + connection.getResponseCode());
                    connection.disconnect();
                } catch (IOException e) {
                    Log.w(TAG, "adjustTrackUrl not sent: " + e);
                }
            }
        });
        sender.setDaemon(true);
        sender.start();
    }

    private static String encode(String value) {
        return TextUtils.isEmpty(value) ? "" : Uri.encode(value);
    }
}
