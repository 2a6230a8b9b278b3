/*
 * Stand-in for the Adjust SDK's OnAttributionChangedListener (no registry serves it here).
 */
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
