/*
 * Stand-in for the maker's library com.cocos2d.melteno.template (no registry serves it): how a
 * native ad enters the screen.
 */
package com.cocos2d.melteno.template;

public class NativeHelper {
    public enum NativeAnimation {
        Fade
    }
}
