/*
 * Stand-in for HMS Game Service's PlayersClientImpl (no registry serves the HMS SDK). It is asked
 * only after the person has signed in on the sign-in screen, and answers with that player on the
 * main looper.
 */
package com.huawei.hms.jos.games.player;

import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.PlayersClient;

public class PlayersClientImpl implements PlayersClient {
    @Override
    public Task<Player> getCurrentPlayer() {
        Log.i("PlayersClientImpl", "getCurrentPlayer");
        return Task.forResult(new Player());
    }
}
