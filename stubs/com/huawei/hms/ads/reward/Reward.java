/*
 * Stand-in for HMS Ads' Reward (no registry serves the HMS SDK): the reward a watched video earns.
 */
package com.huawei.hms.ads.reward;

public class Reward {
}
