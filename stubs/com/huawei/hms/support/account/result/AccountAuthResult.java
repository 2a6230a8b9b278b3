/*
 * Stand-in for HMS Account's AccountAuthResult (no registry serves the HMS SDK): the sign-in
 * screen's result, read from its JSON {"status":{"statusCode":N}}.
 */
package com.huawei.hms.support.account.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthResult {
    private Status mStatus;

    public AccountAuthResult fromJson(String json) throws JSONException {
        mStatus = new Status(new JSONObject(json).getJSONObject("status").getInt("statusCode"));
        return this;
    }

    public Status getStatus() {
        return mStatus;
    }
}
