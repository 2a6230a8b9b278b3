/*
 * Stand-in for HMS Game Service's AppParams (no registry serves the HMS SDK): what init is asked
 * with.
 */
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {
    public AppParams(AccountAuthParams authParams, AntiAddictionCallback callback) {
    }
}
