/*
 * Stand-in for HMS Account's AccountAuthParamsHelper (no registry serves the HMS SDK): builds the
 * sign-in parameters from a default set; no option is added here.
 */
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    private final AccountAuthParams mParams;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        mParams = params;
    }

    public AccountAuthParams createParams() {
        return mParams;
    }
}
