/*
 * Stand-in for the maker's library com.unity.melteno (no registry serves it): the game's script
 * calls onGameEvent with each game event, and the listener set last hears each one.
 */
package com.unity.melteno;

import android.util.Log;

public class UnityGame {
    private static UnityGameListener sListener;

    public interface UnityGameListener {
        void onGameEvent(String event);
    }

    public static void setUnityGameListener(UnityGameListener listener) {
        sListener = listener;
    }

    public static void onGameEvent(String event) {
        Log.i("UnityGame", "onGameEvent " + event);
        UnityGameListener listener = sListener;
        if (listener != null) {
            listener.onGameEvent(event);
        }
    }
}
