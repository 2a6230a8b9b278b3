/*
 * Stand-in for the maker's library com.cocos2d.melteno.template (no registry serves it): lets the
 * game screen draw into the display cutout.
 */
package com.cocos2d.melteno.template;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class SHUtil {
    public static void enableDisplayCutout(Activity activity, boolean enable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = enable
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            activity.getWindow().setAttributes(lp);
        }
    }
}
