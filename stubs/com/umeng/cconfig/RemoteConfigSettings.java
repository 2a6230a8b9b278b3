/*
 * Stand-in for Umeng's RemoteConfigSettings (no registry serves the Umeng SDK).
 */
package com.umeng.cconfig;

public class RemoteConfigSettings {
    private final boolean mAutoUpdateModeEnabled;

    private RemoteConfigSettings(boolean autoUpdateModeEnabled) {
        mAutoUpdateModeEnabled = autoUpdateModeEnabled;
    }

    public boolean isAutoUpdateModeEnabled() {
        return mAutoUpdateModeEnabled;
    }

    public static class Builder {
        private boolean mAutoUpdateModeEnabled;

        public Builder setAutoUpdateModeEnabled(boolean enabled) {
            mAutoUpdateModeEnabled = enabled;
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(mAutoUpdateModeEnabled);
        }
    }
}
