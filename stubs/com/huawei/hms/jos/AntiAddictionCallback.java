/*
 * Stand-in for HMS Game Service's AntiAddictionCallback (no registry serves the HMS SDK).
 */
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
