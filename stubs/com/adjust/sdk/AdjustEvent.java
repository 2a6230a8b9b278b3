/*
 * Stand-in for the Adjust SDK's AdjustEvent (no registry serves it here): an event token with its
 * revenue and order id.
 */
package com.adjust.sdk;

public class AdjustEvent {
    private final String mEventToken;
    private double mRevenue;
    private String mCurrency;
    private String mOrderId;

    public AdjustEvent(String eventToken) {
        mEventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        mRevenue = revenue;
        mCurrency = currency;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    @Override
    public String toString() {
        return mCurrency == null ? mEventToken
                : mEventToken + " " + mRevenue + " " + mCurrency + " " + mOrderId;
    }
}
