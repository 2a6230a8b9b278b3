/*
 * Stand-in for the maker's library com.cocos2d.melteno.template (no registry serves it): where a
 * share's result is handed on.
 */
package com.cocos2d.melteno.template;

public class UnityShare {
    public static UnityShareCallback sUnityShareCallback;
}
