/*
 * Stand-in for the maker's library com.cocos2d.melteno.template (no registry serves it): the share
 * service; this build shares nothing itself and records the game handler it is given.
 */
package com.cocos2d.melteno.template;

import android.util.Log;

public class PubShareService {
    private static PubShareService sInstance;

    public static synchronized PubShareService getInstance() {
        if (sInstance == null) {
            sInstance = new PubShareService();
        }
        return sInstance;
    }

    public void setGameHandler(GameBaseHandlerInterface handler) {
        Log.i("PubShareService", "setGameHandler " + handler.getClass().getSimpleName());
    }
}
