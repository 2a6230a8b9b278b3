/*
 * Stand-in for HMS Game Service's PlayersClient (no registry serves the HMS SDK).
 */
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;

public interface PlayersClient {
    Task<Player> getCurrentPlayer();
}
