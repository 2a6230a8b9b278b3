/*
 * Stand-in for the maker's library com.unity.melteno (no registry serves it): activity lifecycle
 * callbacks that do nothing, for a caller to override the ones it needs.
 */
package com.unity.melteno;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class UnityActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
