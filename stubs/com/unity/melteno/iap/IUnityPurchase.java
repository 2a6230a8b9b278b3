/*
 * Stand-in for the maker's library com.unity.melteno (no registry serves it): a completed
 * purchase.
 */
package com.unity.melteno.iap;

public interface IUnityPurchase {
    String getOrderId();
}
