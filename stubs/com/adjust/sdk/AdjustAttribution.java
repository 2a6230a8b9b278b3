/*
 * Stand-in for the Adjust SDK's AdjustAttribution (no registry serves it here): where the install
 * came from, as the attribution server tells it.
 */
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
    public String adgroup;
    public String creative;
}
