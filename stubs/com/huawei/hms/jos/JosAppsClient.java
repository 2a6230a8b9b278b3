/*
 * Stand-in for HMS Game Service's JosAppsClient (no registry serves the HMS SDK): init succeeds,
 * answering on the main looper.
 */
package com.huawei.hms.jos;

import android.util.Log;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {
    public Task<Void> init(AppParams appParams) {
        Log.i("JosAppsClient", "init");
        return Task.forResult(null);
    }
}
