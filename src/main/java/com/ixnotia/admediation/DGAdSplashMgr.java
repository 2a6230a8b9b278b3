/*
 * Loads a Huawei splash ad into a container the caller supplies and reports each stage to one
 * DGAdSplashMgrListener. The caller runs init with the Activity, then setContainer (and
 * setLogoView if a logo is wanted), then loadAd(listener, seconds). That starts a timeout timer
 * and builds a new SplashView for the unit id in the "splash_0" placement of the max config. The
 * SDK listeners and the DGAdSplashAdapter callbacks share the timer and the misTimeOut and
 * misLoaded flags, so a load that completes after the timeout has fired is not reported as loaded.
 * destroy clears the shared instance.
 */
package com.ixnotia.admediation;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixnotia.admediation.adapter.DGAdSplashAdapter;
import com.ixnotia.admediation.base.R;
import com.ixnotia.admediation.common.DGAdTimer;
import com.ixnotia.admediation.common.DGAdUtils;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;

import java.util.ArrayList;

import org.json.JSONObject;

public class DGAdSplashMgr implements  DGAdSplashAdapter.DGAdSplashAdapterListener{
    /**
     * Created lazily by getInstance and cleared by destroy. The constructor is public, so other
     * instances can exist beside this one.
     */
    public static DGAdSplashMgr sInstance = null;




    /**
     * Timeout in milliseconds, set by loadAd from its seconds argument before the timer is built.
     */
    private long mTimeOutDelay;
    private boolean misLoaded;
    /**
     * Set by the timer runnable when the timeout fires and reset by each loadAd(listener,
     * seconds). While it is true, both loaded callbacks ignore success.
     */
    private boolean misTimeOut;
    private Activity mActivity;
    private DGAdTimer mTimeOutTimer = null;
    private DGAdConfig mConfig;
    private DGAdPlacementData mData;
    private DGAdSplashMgrListener mListener;
    private DGAdSplashAdapter mAdapter;
    private String mAdUnitId;
    private ViewGroup mContainer;
    /**
     * The current SplashView. It is replaced on each load and is read by pause, resume and
     * destroy.
     */
    private SplashView mSplashAd;
    private View logoView;
    /**
     * The "splash_0" object from the max config, read again on every internal loadAd.
     */
    private JSONObject placementRoot;
    private String TAG="DGAdSplashMgr";



    /**
     * Builds a manager on the first call and again after destroy has cleared sInstance.
     */
    public static DGAdSplashMgr getInstance()
    {
        if (sInstance == null) {
            sInstance = new DGAdSplashMgr();
        }
        return sInstance;
    }

    public DGAdSplashMgr()
    {
        mTimeOutTimer = null;
    }
    /**
     * Passes host lifecycle events to the current SplashView. Like pauseSplashAd, it does nothing
     * before the first load or after destroy.
     */
    public void resumeSplashAd(){
        if(mSplashAd!=null)
            mSplashAd.resumeView();
    }

    public void pauseSplashAd(){
        if(mSplashAd!=null)
            mSplashAd.pauseView();

    }

    /**
     * Both the SDK listeners and the adapter callbacks call into these methods, so each one can be
     * reached from either path.
     */
    public interface DGAdSplashMgrListener{
        void onSplashTimeOut();
        void onSplashAdLoaded();
        void onSplashAdFailed();
        void onSplashAdShown();
        void onSplashClicked();
        void onSplashAdDismissed();
    }


    /**
     * The context must be an Activity, or the cast throws. If the max config is null,
     * placementRoot stays unset, and a later loadAd then loads an empty unit id, which fails.
     */
    public void init(Context context) {
        Log.e(TAG, "init");
        // The context goes into DGAdUtils before Supports.init runs, because Supports.init reads
        // DGAdUtils.getActivity.
        DGAdUtils.setContext(context);
        mActivity = (Activity)context;
        DGAdConfig.getInstance().async(mActivity);
        JSONObject    maxConfig = DGAdConfig.getInstance().getMaxConfig();
        if(maxConfig==null)
            return;
        try{
            // A setup exception is printed and swallowed, so placementRoot is still read
            // afterwards.
            Supports.init(context);
        }catch (Exception e){
            e.printStackTrace();
        }

        placementRoot = maxConfig.optJSONObject("splash_0");
    }
    int index =0;

    ArrayList<String> mPlatforms;

    public void loadAd(DGAdSplashMgrListener listener, int timeOutSeconds)
    {

        index = 0;
        mListener = listener;
        // The product is computed as an int and then widened; 5 seconds becomes 5000 ms.
        mTimeOutDelay = timeOutSeconds * 1000;
        misTimeOut = false;
        // The old timer is stopped first because startTimeOutTimer does nothing while a timer
        // exists. Without this step, a repeated loadAd would keep the old timer and its old delay.
        stopTimeOutTimer();
        startTimeOutTimer();
        loadAd();

    }

    private void loadAd(){
        // optString returns an empty string when "unit_id" is absent, and that empty string, as
        // the one used without a placement, is passed straight to the SDK.
        mAdUnitId = placementRoot != null ? placementRoot.optString("unit_id") : "";
        loadSplashAd(mAdUnitId);
    }
    /**
     * Shared by every SplashView that loadSplashAd builds. It forwards only show and click, and
     * skips them when the listener has been cleared.
     */
    private SplashAdDisplayListener adDisplayListener = new SplashAdDisplayListener() {
        @Override
        public void onAdShowed() {
            if (mListener != null) {
                mListener.onSplashAdShown();
            }
        }

        @Override
        public void onAdClick() {
            if (mListener != null) {
                mListener.onSplashClicked();
            }
        }
    };
    private SplashView.SplashAdLoadListener splashAdLoadListener = new SplashView.SplashAdLoadListener() {
        @Override
        public void onAdLoaded() {
            // A load that completes after the timeout is dropped: the host gets no loaded callback
            // and misLoaded is unchanged.
            if(!misTimeOut) {
                misLoaded = true;
                adView = mSplashAd;
                if (mListener != null) {
                    mListener.onSplashAdLoaded();
                }
                // Stopping the timer here keeps onSplashTimeOut from following a successful load.
                stopTimeOutTimer();
            }

        }

        @Override
        public void onAdFailedToLoad(int i) {
            // This does not check misTimeOut, so onSplashAdFailed can follow onSplashTimeOut. The
            // error code i is not passed on.
            stopTimeOutTimer();
            if (mListener != null) {
                mListener.onSplashAdFailed();
            }
        }

        @Override
        public void onAdDismissed() {
            if (mListener != null) {
                mListener.onSplashAdDismissed();
            }
        }
    };

    /**
     * mContainer must be set through setContainer first. The previous view is destroyed and
     * removed from the container before the new one is added.
     */
    public void loadSplashAd(String adUnitId) {
        if(mSplashAd!=null){
            mSplashAd.destroyView();
            mContainer.removeView(mSplashAd);
        }
        AdParam adParam = new AdParam.Builder().build();
        mSplashAd = new SplashView(mActivity);
        mContainer.addView(mSplashAd);
        // The listeners and logo are set before load is called, so they are in place from the
        // first SDK event.
        mSplashAd.setAdDisplayListener(adDisplayListener);
        mSplashAd.setLogo(logoView);
        mSplashAd.setLogoResId(R.mipmap.app_icon);
        mSplashAd.setMediaNameResId(R.string.app_name);
        mSplashAd.setAudioFocusType(1);
        mSplashAd.load(adUnitId, 1, adParam, splashAdLoadListener);

    }

    View adView;
    /**
     * True once either load path reports success before the timeout. Only the adapter failure and
     * expiry callbacks set it back to false.
     */
    public boolean isReady() {
        return misLoaded;
    }

    private void startTimeOutTimer()
    {
        if (mTimeOutTimer == null)
        {
            mTimeOutTimer = new DGAdTimer(new DGAdTimer.TimerRunnable() {
                @Override
                public void run(DGAdTimer timer) {
                    // The flag is set before the host is told, so a load result that arrives
                    // during or after onSplashTimeOut is already ignored.
                    misTimeOut = true;

                    mListener.onSplashTimeOut();
                    // Clearing the field lets the next loadAd start a new timer.
                    stopTimeOutTimer();
                }
            }, mTimeOutDelay, false);
            mTimeOutTimer.scheduleNow();
        }
    }

    private void stopTimeOutTimer()
    {
        // With no timer this does nothing; otherwise it invalidates the timer and drops the
        // reference.
        if (mTimeOutTimer != null) {
            mTimeOutTimer.invalidate();
            mTimeOutTimer = null;
        }
    }


    @Override
    public void onSplashAdLoaded(DGAdSplashAdapter adapter, DGAdInfo adInfo) {
        // Success is reported only when a listener is set. With no listener, misLoaded stays false
        // and the timer keeps running.
        if(!misTimeOut) {
            if (mListener != null) {
                misLoaded = true;
                mListener.onSplashAdLoaded();
                stopTimeOutTimer();
            }
        }else{
            // After a timeout, the adapter that loaded late is invalidated and released.
            mAdapter.invalidate();
            mAdapter = null;
        }
    }

    @Override
    public void onSplashAdFailed(DGAdSplashAdapter adapter, DGAdInfo adInfo) {
        misLoaded = false;
        // The retry goes through loadSplashAd, which replaces the current SplashView; the timeout
        // timer is left running.
        loadAd();
    }

    @Override
    public void onSplashAdShown(DGAdSplashAdapter adapter, DGAdInfo adInfo) {
        if (mListener != null) {
            mListener.onSplashAdShown();
        }
    }

    @Override
    public void onSplashAdClicked(DGAdSplashAdapter adapter, DGAdInfo adInfo) {
        if (mListener != null) {
            mListener.onSplashClicked();
        }
    }

    @Override
    public void onSplashAdDismissed(DGAdSplashAdapter adapter, DGAdInfo adInfo) {
        if (mListener != null) {
            mListener.onSplashAdDismissed();
        }
    }

    @Override
    public void onSplashAdExpired(DGAdSplashAdapter adapter, DGAdInfo adInfo) {
        // isReady now returns false until another load succeeds.
        misLoaded = false;
        mAdapter.invalidate();
        mAdapter = null;
    }


    public void destroy(){
        // After this, getInstance builds a new manager with empty fields, so init and setContainer
        // must be called again.
        if(sInstance!=null){
            stopTimeOutTimer();
            if(sInstance.mSplashAd!=null){
                sInstance.mSplashAd.destroyView();
                sInstance.mSplashAd = null;
            }
            sInstance.mActivity = null;
            sInstance.mListener = null;
            sInstance = null;
        }
    }

    /**
     * Read on every load, so a change takes effect from the next loadSplashAd.
     */
    public void setLogoView(View logoView) {
        this.logoView = logoView;
    }

    /**
     * loadSplashAd adds each new SplashView to this container.
     */
    public void setContainer(FrameLayout adContainer) {
        this.mContainer = adContainer;
    }
}
