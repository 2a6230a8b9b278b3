/*
 * Stand-in for the maker's library com.unity.melteno (no registry serves it): a product's price.
 */
package com.unity.melteno.iap;

public interface IUnitySkuDetails {
    long getPriceAmountMicros();

    String getPriceCurrencyCode();
}
