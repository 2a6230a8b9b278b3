/*
 * Stand-in for HMS Account's AccountAuthParams (no registry serves the HMS SDK).
 */
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();
}
