/*
 * Stand-in for the Adjust SDK's AdjustAdRevenue (no registry serves it here): one ad's revenue.
 */
package com.adjust.sdk;

public class AdjustAdRevenue {
    private final String mSource;
    private double mRevenue;
    private String mCurrency;

    public AdjustAdRevenue(String source) {
        mSource = source;
    }

    public void setRevenue(double revenue, String currency) {
        mRevenue = revenue;
        mCurrency = currency;
    }

    @Override
    public String toString() {
        return mSource + " " + mRevenue + " " + mCurrency;
    }
}
