/*
 * Starts the Huawei ads SDK at most once and turns on personalized user info through HiAd.
 */
package com.ixnotia.admediation;

import android.content.Context;

import com.ixnotia.admediation.common.DGAdUtils;
import com.huawei.hms.ads.HwAds;
import com.huawei.openalliance.ad.inter.HiAd;

import java.util.concurrent.atomic.AtomicBoolean;

public class Supports {
    public static AtomicBoolean isInited = new AtomicBoolean(false);
    public static void init(Context context){
        // getAndSet sets the flag before the SDK calls run, so concurrent callers cannot both
        // enter, and a call that throws is not retried.
        if(!isInited.getAndSet(true)){
            HwAds.init(context);
            HiAd hiAd = HiAd.getInstance(DGAdUtils.getActivity());
            boolean personalizedServiceSwitch = true;
            hiAd.enableUserInfo(personalizedServiceSwitch);
        }
    }
}
