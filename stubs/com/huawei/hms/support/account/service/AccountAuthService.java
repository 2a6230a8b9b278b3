/*
 * Stand-in for HMS Account's AccountAuthService (no registry serves the HMS SDK). This device has
 * no Huawei account signed in, so silent sign-in fails with status 2002 (sign-in needed), on the
 * main looper; getSignInIntent is the intent of HMS Core's sign-in screen, whose result carries the
 * person's sign-in as JSON in the extra HUAWEIID_SIGNIN_RESULT.
 */
package com.huawei.hms.support.account.service;

import android.content.Intent;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {
    public static final int SIGN_IN_REQUIRED = 2002;

    /**
     * Always fails here; the HMS service succeeds for an account that is already signed in and
     * authorized.
     */
    public Task<AuthAccount> silentSignIn() {
        Log.i("AccountAuthService", "silentSignIn");
        return Task.forException(new ApiException(SIGN_IN_REQUIRED, "no Huawei account signed in"));
    }

    public Intent getSignInIntent() {
        Log.i("AccountAuthService", "getSignInIntent");
        return new Intent("com.huawei.hms.account.signIn").setPackage("com.huawei.hwid");
    }
}
