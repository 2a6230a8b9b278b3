/*
 * Stand-in for the Cocos engine's CocosJavascriptJavaBridge (the engine is not rebuilt): there is no
 * JS VM, so each script handed to the game is recorded in the log.
 */
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("CocosJavascriptJavaBridge", script);
    }
}
