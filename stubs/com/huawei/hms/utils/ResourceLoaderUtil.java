/*
 * Stand-in for HMS Base's ResourceLoaderUtil (no registry serves the HMS SDK): records the context
 * it is handed.
 */
package com.huawei.hms.utils;

import android.content.Context;
import android.util.Log;

public class ResourceLoaderUtil {
    public static void setmContext(Context context) {
        Log.i("ResourceLoaderUtil", "setmContext " + context);
    }
}
