/*
 * Keeps the call surface of an analytics wrapper while doing almost nothing. The tracking, user,
 * super-property, init and session-setter methods have empty bodies, and getDeviceId,
 * getDistinctId, getSuperProperties, isUserEnabled, isInitialized and isOn return empty, null or
 * false. The working parts are the two session-time getters, which read UserPrefs with a default
 * of 0, and three helpers. processDataType turns epoch-second numbers into Date values, toAdJson
 * flattens an ad impression into a JSONObject, and toBigDecimal truncates to four decimal places.
 */
package com.melteno.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.AdjustAttribution;
import com.tinypiece.android.common.support.ADSupport;
import com.unity.melteno.UnitySta;
import com.unity.melteno.UserPrefs;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TA {
    /**
     * UserPrefs keys read by the session getters; the setters in this class do not write them.
     */
    private static final String kSessionTime = "current_session_time";
    private static final String kLastEventSessionTime = "last_event_session_time";

    private static void init(Context context, String url, String projectKey) {
    }

    public static void userDelete() {
    }

    // Converts numeric values of keys ending in "time" or "date" from seconds to Date
    public static JSONObject processDataType(JSONObject properties) {
        // Edits properties in place and returns the same object. The suffix match is
        // case-sensitive, so "end_time" is converted but "endTime" is not.
        Iterator<String> iterator = properties.keys();
        String timeSuffix = "time";
        String dateSuffix = "date";
        try {
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value =  properties.get(key);

                if (!(key.endsWith(timeSuffix) || key.endsWith(dateSuffix))) {
                    continue;
                }
                long timeValue = 0;
                // Doubles are cut toward zero, so 1700000000.9 becomes 1700000000 before scaling.
                if (value instanceof Double) {
                    timeValue = (long) properties.getDouble(key);
                } else if (value instanceof Long) {
                    timeValue = properties.getLong(key);
                } else if (value instanceof Integer) {
                    timeValue = properties.getInt(key);
                } else {
                    // Strings, booleans, nested objects and JSONObject.NULL under a matching key
                    // are left unchanged.
                    continue;
                }
                // Seconds become milliseconds: 1700000000 becomes Date(1700000000000L).
                Date date = new Date(timeValue * 1000L);
                properties.put(key, date);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }

    public static void init(Context context) {
    }

    public static void disableAutoTrack() {
    }

    public static void enableAutoTrack() {
    }

    public static void logout() {
    }

    public static void login(String distinctId) {
    }

    public static String getDeviceId() {
        return "";
    }

    public static String getDistinctId() {
        return "";
    }

    public static void trackFirstEvent(String s, String s1) {
    }

    public static void trackUpdatableEvent(String s, String s1, String s2) {
    }

    public static void trackOverWritableEvent(String s, String s1, String s2) {
    }

    public static void track(String s, String s1) {
    }

    public static void userSet(String s) {
    }

    public static void userSetOnce(String s) {
    }

    public static void userUnset(String s) {
    }

    public static void userAppend(String s) {
    }

    public static void userAdd(String s) {
    }

    public static JSONObject getSuperProperties() {
        // Callers get null here, not an empty object.
        return null;
    }

    public static void setSuperProperties(String s) {
    }

    public static void unsetSuperProperty(String s) {
    }

    public static void clearSuperProperties() {
    }

    public static void userEnable(boolean b) {
    }

    public static void _track(String s, JSONObject jsonObject) {
    }

    public static void _userSet(JSONObject jsonObject) {
    }

    public static void _userSetOnce(JSONObject jsonObject) {
    }

    public static void _userAppend(JSONObject jsonObject) {
    }

    public static void _userAdd(JSONObject jsonObject) {
    }

    public static void _userUnset(String[] strings) {
    }

    public static void _setSuperProperties(JSONObject jsonObject) {
    }

    public static void _trackFirstEvent(String s, JSONObject jsonObject) {
    }

    public static void _trackUpdatableEvent(String s, JSONObject jsonObject, String s1) {
    }

    public static void _trackOverWritableEvent(String s, JSONObject jsonObject, String s1) {
    }

    public static boolean isUserEnabled() {
        return false;
    }

    public static boolean isInitialized() {
        return false;
    }

    public static boolean isOn() {
        return false;
    }
    public  static void trackAttribution(AdjustAttribution attribution) {
    }

    public static long getSessionTime() {
        // Returns 0 when the key was never stored.
        return UserPrefs.getLongForKey(kSessionTime, 0);
    }

    public static long getLastEventSessionTime() {
        return UserPrefs.getLongForKey(kLastEventSessionTime, 0);
    }

    public static void setSessionTime(long value) {

    }

    public static void setLastEventSessionTime(long value) {

    }

    public static void updateSessionTime() {

    }


    public static void trackAdImpression(ADSupport.AdInfo adInfo, String position) {

    }


    /**
     * Reads the transaction id, ad type, platform and network placement id from adInfo into fixed
     * keys; adInfo must not be null.
     */
    public static JSONObject toAdJson(ADSupport.AdInfo adInfo, String position) {
        JSONObject object = new JSONObject();
        try {
            object.put("ad_id", adInfo.getTransactionId());
            object.put("ad_type", adInfo.getAdType());
            object.put("ad_platform", adInfo.getPlatform());
            object.put("ad_unit_id", adInfo.getNetworkPlacementId());
            // A null or empty position adds no ad_position. Any other position is stored as the
            // token UnitySta.getTokenId returns, not as the raw string.
            if (!TextUtils.isEmpty(position)) {
                object.put("ad_position", UnitySta.getTokenId(position));
            }
        } catch (JSONException ignored) {
        }
        return object;
    }

    public static BigDecimal toBigDecimal(double value) {
        // Truncates toward zero to four places: 1.23456 gives 1.2345 and -1.23456 gives -1.2345.
        // valueOf goes through the double's shortest string form, so 0.1 stays exactly 0.1000.
        return BigDecimal.valueOf(value).setScale(4, RoundingMode.DOWN);
    }
}
