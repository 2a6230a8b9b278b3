/*
 * Stand-in for the maker's library com.unity.melteno (no registry serves it): the app's
 * statistics. It keeps the activation time (the first open), hands the ad events on to its
 * Listener, and numbers the game's ad tokens in the order they are first seen.
 */
package com.unity.melteno;

import com.tinypiece.android.common.support.ADSupport;
import com.unity.melteno.iap.IUnityPurchase;
import com.unity.melteno.iap.IUnitySkuDetails;

public class UnitySta {
    private static final String kActivateTime = "app_activate_time";
    private static final String kTokenCount = "token_id_count";
    private static Listener sListener;

    public interface Listener {
        void onAdImpression(ADSupport.AdInfo result, String advertType);

        void onAdRewarded(ADSupport.AdInfo result, String advertType);

        void onAdDidClick(ADSupport.AdInfo result, String advertType);

        void onAdDidDismiss(ADSupport.AdInfo result, String advertType);

        void onIapPurchased(IUnityPurchase purchase, IUnitySkuDetails skuDetails);

        void onIapStartPurchase(String alias, IUnitySkuDetails skuDetails);

        void onIabPurchaseFailed(String alias, IUnitySkuDetails skuDetails, String error);
    }

    public static void setListener(Listener listener) {
        sListener = listener;
    }

    public static void onAppOpen() {
        if (UserPrefs.getLongForKey(kActivateTime, 0) == 0) {
            UserPrefs.setLongForKey(kActivateTime, System.currentTimeMillis());
        }
    }

    public static long getAppActivateTime() {
        return UserPrefs.getLongForKey(kActivateTime, 0);
    }

    public static void onAdImpressionEvent(ADSupport.AdInfo info, String placement) {
        sListener.onAdImpression(info, placement);
    }

    public static void onAdDidClick(ADSupport.AdInfo info, String placement) {
        sListener.onAdDidClick(info, placement);
    }

    public static void onAdDidDismiss(ADSupport.AdInfo info, String placement) {
        sListener.onAdDidDismiss(info, placement);
    }

    public static void onAdRewarded(ADSupport.AdInfo info, String placement) {
        sListener.onAdRewarded(info, placement);
    }

    public static long getTokenId(String token) {
        long id = UserPrefs.getLongForKey("token_id_" + token, 0);
        if (id == 0) {
            id = UserPrefs.getLongForKey(kTokenCount, 0) + 1;
            UserPrefs.setLongForKey(kTokenCount, id);
            UserPrefs.setLongForKey("token_id_" + token, id);
        }
        return id;
    }
}
