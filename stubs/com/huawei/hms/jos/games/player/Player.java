/*
 * Stand-in for HMS Game Service's Player (no registry serves the HMS SDK).
 */
package com.huawei.hms.jos.games.player;

public class Player {
}
