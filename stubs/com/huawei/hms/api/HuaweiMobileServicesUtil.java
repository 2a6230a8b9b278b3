/*
 * Stand-in for HMS Base's HuaweiMobileServicesUtil (no registry serves the HMS SDK): records the
 * application it is handed.
 */
package com.huawei.hms.api;

import android.app.Application;
import android.util.Log;

public class HuaweiMobileServicesUtil {
    /**
     * Only logged here; the HMS SDK keeps this application for its own use.
     */
    public static void setApplication(Application application) {
        Log.i("HuaweiMobileServicesUtil", "setApplication " + application.getPackageName());
    }
}
