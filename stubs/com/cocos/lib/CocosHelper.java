/*
 * Stand-in for the Cocos engine's CocosHelper (the engine is not rebuilt): there is no GL thread,
 * so the game thread's work is posted to the main looper.
 */
package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;

public class CocosHelper {
    private static final Handler sGameHandler = new Handler(Looper.getMainLooper());

    public static void runOnGameThread(Runnable runnable) {
        sGameHandler.post(runnable);
    }
}
