/*
 * Stand-in for the maker's library com.cocos2d.melteno.template (no registry serves it).
 */
package com.cocos2d.melteno.template;

public interface UnityShareCallback {
    void onUnityShareResult(boolean state);
}
