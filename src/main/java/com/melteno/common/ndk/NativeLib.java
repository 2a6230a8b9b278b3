/*
 * Loads the common_ndk native library when the class initializes and declares a native setContext
 * call.
 */
package com.melteno.common.ndk;

import android.content.Context;

public class NativeLib
{
    static {
        System.loadLibrary("common_ndk");
    }

    public static native void setContext(Context context);
}
