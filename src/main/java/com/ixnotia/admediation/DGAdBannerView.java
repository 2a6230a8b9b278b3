/*
 * Hosts a banner in a frame whose pixel size comes from one shared size given in dips.
 */
package com.ixnotia.admediation;

import android.content.Context;
import android.graphics.Point;
import android.widget.FrameLayout;

import com.ixnotia.admediation.common.DGAdDips;

/**
 * The frame a banner ad shows in, sized by setBannerSize (in dips).
 */
public class DGAdBannerView extends FrameLayout {
    private static Point sBannerSize = new Point(320, 50);

    public static void setBannerSize(Point size) {
        sBannerSize = size;
    }

    public DGAdBannerView(Context context) {
        super(context);
        // Read once here: the default 320 by 50 at density 2 gives 640 by 100 px, and later
        // setBannerSize calls leave this frame as it is.
        setLayoutParams(new LayoutParams(DGAdDips.dipsToIntPixels(sBannerSize.x, context),
                DGAdDips.dipsToIntPixels(sBannerSize.y, context)));
    }
}
