/*
 * Stand-in for HMS Ads' InterstitialAd (no registry serves the HMS SDK). A load fills when the ad
 * unit id is non-empty and fails otherwise, answering on the main looper; show puts a full-screen
 * placeholder up (opened), a tap on it is a click, and it closes after DISPLAY_MILLIS, as a person
 * watching to the end.
 */
package com.huawei.hms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    public static final long DISPLAY_MILLIS = 5000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdId;
    private AdListener mListener;
    private boolean mLoaded;

    public InterstitialAd(android.content.Context context) {
    }

    public void setAdId(String adId) {
        mAdId = adId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void loadAd(AdParam adParam) {
        Log.i(TAG, "loadAd " + mAdId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mAdId)) {
                    mListener.onAdFailed(AdParam.ErrorCode.INVALID_REQUEST);
                } else {
                    mLoaded = true;
                    mListener.onAdLoaded();
                }
            }
        });
    }

    public void show(Activity activity) {
        Log.i(TAG, "show " + mAdId);
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        TextView view = new TextView(activity);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFE65100);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAdClicked();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        mListener.onAdOpened();
        // Unlike HMS Ads, where the ad closes when the user closes it, this stub closes the
        // placeholder by itself after DISPLAY_MILLIS.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                mListener.onAdClosed();
            }
        }, DISPLAY_MILLIS);
    }
}
