/*
 * Stand-in for HMS Ads' SplashView (no registry serves the HMS SDK). A load fills when the ad unit
 * id is non-empty and fails otherwise, answering on the main looper; a filled splash shows a plain
 * coloured placeholder marked 广告 (showed), a tap on it is a click, and it closes after
 * DISPLAY_MILLIS (dismissed), as a person watching to the end. pauseView holds the countdown and
 * resumeView starts it again.
 */
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdParam;

public class SplashView extends FrameLayout {
    private static final String TAG = "SplashView";
    public static final long DISPLAY_MILLIS = 5000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SplashAdDisplayListener mDisplayListener;
    private SplashAdLoadListener mLoadListener;
    private boolean mShowing;

    private final Runnable mDismiss = new Runnable() {
        @Override
        public void run() {
            mShowing = false;
            setVisibility(GONE);
            mLoadListener.onAdDismissed();
        }
    };

    public interface SplashAdLoadListener {
        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);

        void onAdDismissed();
    }

    public SplashView(Context context) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDisplayListener != null) {
                    mDisplayListener.onAdClick();
                }
            }
        });
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        mDisplayListener = listener;
    }

    /**
     * Only logs the logo in this stub; the HMS SplashView shows the logo it is given alongside the
     * splash ad.
     */
    public void setLogo(View logo) {
        Log.i(TAG, "setLogo " + logo);
    }

    public void setLogoResId(int resId) {
        Log.i(TAG, "setLogoResId " + resId);
    }

    public void setMediaNameResId(int resId) {
        Log.i(TAG, "setMediaNameResId " + resId);
    }

    public void setAudioFocusType(int type) {
        Log.i(TAG, "setAudioFocusType " + type);
    }

    /**
     * This stub fills any non-empty ad unit id without a network request and shows a green
     * placeholder instead of a served ad; the HMS SplashView requests the ad from its ad service,
     * so a valid id can still fail to fill.
     */
    public void load(final String adUnitId, int orientation, AdParam adParam, final SplashAdLoadListener listener) {
        Log.i(TAG, "load " + adUnitId);
        mLoadListener = listener;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onAdFailedToLoad(AdParam.ErrorCode.INVALID_REQUEST);
                    return;
                }
                listener.onAdLoaded();
                TextView label = new TextView(getContext());
                label.setText("广告");
                label.setTextColor(Color.WHITE);
                label.setGravity(Gravity.CENTER);
                addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                setBackgroundColor(0xFF2E7D32);
                mShowing = true;
                if (mDisplayListener != null) {
                    mDisplayListener.onAdShowed();
                }
                mHandler.postDelayed(mDismiss, DISPLAY_MILLIS);
            }
        });
    }

    public void pauseView() {
        Log.i(TAG, "pauseView");
        mHandler.removeCallbacks(mDismiss);
    }

    public void resumeView() {
        Log.i(TAG, "resumeView");
        if (mShowing) {
            mHandler.removeCallbacks(mDismiss);
            mHandler.postDelayed(mDismiss, DISPLAY_MILLIS);
        }
    }

    public void destroyView() {
        Log.i(TAG, "destroyView");
        mShowing = false;
        mHandler.removeCallbacksAndMessages(null);
    }
}
