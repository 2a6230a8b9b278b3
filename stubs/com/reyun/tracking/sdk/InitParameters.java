/*
 * Stand-in for Reyun tracking's InitParameters (no registry serves the Reyun SDK).
 */
package com.reyun.tracking.sdk;

public class InitParameters {
    public String appKey;
    public String channelId;
}
