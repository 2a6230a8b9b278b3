/*
 * Stand-in for the maker's library com.degoo.diguogameshow (no registry serves it): the
 * cross-promotion of the maker's other games. The promoted items of the asset meltenogameshow.json
 * stand in for the cross-promotion server's answer. The interstitial shows an item in a dialog
 * (download is the click, any close is the close) and the banner shows one in the banner layout;
 * the delegate hears each display, click and close.
 */
package com.degoo.diguogameshow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cocos2d.melteno.template.Utils;
import com.ixnotia.admediation.common.DGAdFileHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeltenoGameShow {
    private static final String TAG = "MeltenoGameShow";
    private static final String ITEMS_ASSET = "meltenogameshow.json";
    private static final List<FGAppItem> sItems = new ArrayList<>();
    private static MeltenoGameShowDelegate sDelegate;
    private static boolean sInited;
    private static boolean sInterstitialEnable = true;
    private static FGAppItem sInterstitial;
    private static int sNextItem;

    public static void setDelegate(MeltenoGameShowDelegate delegate) {
        sDelegate = delegate;
    }

    public static void start() {
        sItems.clear();
        try {
            JSONArray items = new JSONArray(DGAdFileHelper.readAssetFileData(Utils.getContext(), ITEMS_ASSET));
            for (int i = 0; i < items.length(); i++) {
                JSONObject json = items.getJSONObject(i);
                FGAppItem item = new FGAppItem();
                item.name = json.optString("name");
                item.adjust_tracker = json.optString("adjust_tracker");
                item.adjust_creative = json.optString("adjust_creative");
                sItems.add(item);
            }
        } catch (JSONException e) {
            Log.w(TAG, "start: no promoted items", e);
        }
        sInited = true;
        Log.i(TAG, "start " + sItems.size() + " items");
    }

    public static boolean isInited() {
        return sInited;
    }

    /** A value to send with the next request to the cross-promotion server. */
    public static void pending(String key, String value) {
        Log.i(TAG, "pending " + key + "=" + value);
    }

    public static void cacheAppConfig() {
        Log.i(TAG, "cacheAppConfig");
    }

    public static void setInterstitialEnable(boolean enable) {
        Log.i(TAG, "setInterstitialEnable " + enable);
        sInterstitialEnable = enable;
        if (!enable) {
            sInterstitial = null;
        }
    }

    public static void cacheInterstitial() {
        if (sInterstitialEnable && !sItems.isEmpty()) {
            sInterstitial = nextItem();
            Log.i(TAG, "cacheInterstitial " + sInterstitial.name);
        }
    }

    public static boolean hasInterstitial() {
        return sInterstitial != null;
    }

    public static void showInterstitial(Activity activity, String placement) {
        final FGAppItem item = sInterstitial;
        if (item == null || !sDelegate.shouldDisplayInterstitial()) {
            return;
        }
        sInterstitial = null;
        final String jsonStr = toJson(item, placement);
        new AlertDialog.Builder(activity)
                .setTitle("推荐游戏")
                .setMessage(item.name)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sDelegate.didClickInterstitial(jsonStr, item);
                    }
                })
                .setNegativeButton("关闭", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        sDelegate.didCloseInterstitial();
                        cacheInterstitial();
                    }
                })
                .show();
        sDelegate.didDisplayInterstitial(jsonStr, item);
    }

    public static void showBanner(ViewGroup container) {
        if (sItems.isEmpty()) {
            return;
        }
        final FGAppItem item = nextItem();
        TextView view = new TextView(container.getContext());
        view.setText(item.name);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF00897B);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sDelegate.didClickBanner("banner", item);
            }
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sDelegate.didDisplayBanner("banner", item);
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    private static FGAppItem nextItem() {
        return sItems.get(sNextItem++ % sItems.size());
    }

    private static String toJson(FGAppItem item, String placement) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", item.name);
            json.put("placement", placement);
        } catch (JSONException e) {
        }
        return json.toString();
    }
}
