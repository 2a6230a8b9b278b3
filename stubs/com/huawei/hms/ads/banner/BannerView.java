/*
 * Stand-in for HMS Ads' BannerView (no registry serves the HMS SDK). A load fills when the ad unit
 * id is non-empty and fails otherwise, answering on the main looper; a filled banner is a plain
 * coloured placeholder marked 广告, and a tap on it is a click.
 */
package com.huawei.hms.ads.banner;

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

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class BannerView extends FrameLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdId;
    private AdListener mListener;

    public BannerView(Context context) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAdClicked();
            }
        });
    }

    /** The placeholder's colour, so that each kind of ad view can be told apart. */
    protected int getPlaceholderColor() {
        return 0xFF1565C0;
    }

    public void setAdId(String adId) {
        mAdId = adId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdParam adParam) {
        Log.i(getClass().getSimpleName(), "loadAd " + mAdId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mAdId)) {
                    mListener.onAdFailed(AdParam.ErrorCode.INVALID_REQUEST);
                    return;
                }
                if (getChildCount() == 0) {
                    TextView label = new TextView(getContext());
                    label.setText("广告");
                    label.setTextColor(Color.WHITE);
                    label.setGravity(Gravity.CENTER);
                    addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                setBackgroundColor(getPlaceholderColor());
                mListener.onAdLoaded();
            }
        });
    }

    /**
     * This only logs, whereas HMS Ads pauses the banner's further processing until resume is
     * called.
     */
    public void pause() {
        Log.i(getClass().getSimpleName(), "pause " + mAdId);
    }

    public void resume() {
        Log.i(getClass().getSimpleName(), "resume " + mAdId);
    }
}
