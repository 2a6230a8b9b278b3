/*
 * Converts between dips and pixels using the display density.
 */
package com.ixnotia.admediation.common;

import android.content.Context;
import android.util.DisplayMetrics;

public class DGAdDips {
    public static int screenWidthAsIntDips(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }

    public static int dipsToIntPixels(float dips, Context context) {
        // Rounds half up: 20 dips at density 2.625 gives 52.5 + 0.5, so 53 px.
        return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
