/*
 * Stand-in for HMS Ads' native ad view (no registry serves the HMS SDK). It loads, shows and
 * clicks as the BannerView stand-in does, in its own placeholder colour.
 */
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.banner.BannerView;

public class NativeView extends BannerView {
    public NativeView(Context context) {
        super(context);
    }

    @Override
    protected int getPlaceholderColor() {
        return 0xFF6A1B9A;
    }
}
