/*
 * Holds fixed integer resource ids grouped into nested classes by resource kind, plus the activity
 * class used as the launch target. Every id is a static final int compile-time constant, so javac
 * copies its value into each caller; a changed id needs all users recompiled and must still match
 * the id given by the resource build, or the wrong resource is loaded.
 */
package com.ixnotia.android;

import com.ixnotia.android.colorio.UnityPlayerNativeActivity;

public final class Res {
    /**
     * Same class that SplashActivity starts once the splash finishes.
     */
    public static final Class<?> launchActivityCls = UnityPlayerNativeActivity.class;

    public static final class layout {
        public static final int notification = 0x7f0b0078;
    }

    public static final class id {
        public static final int notification_contentView = 0x7f08015d;

    }

    public static final class drawable {
        public static final int app_icon = 0x7f0c0000;

        public static final int ic_notification_small = 0x7f0700cf;
    }

    public static final class string {
        public static final int app_name = 0x7f0e0042;

        //Push相关
        public static final int default_notification_channel_id = 0x7f0e0064;
        public static final int default_notification_channel_name = 0x7f0e0065;

        public static final int ic_color_notification_small = 0x7f0e00ff;
        public static final int tip_waiting = 0x7f0e0131;
        public static final int dlg_iab_notice = 0x7f0e006a;
        public static final int dlg_iab_ok = 0x7f0e006b;
        public static final int dlg_iab_not_support = 0x7f0e0069;
    }

    public static final class xml {
        public static final int remote_config_defaults = 0x7f110005;
    }
}
