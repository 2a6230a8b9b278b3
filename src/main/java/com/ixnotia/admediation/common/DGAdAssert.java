package com.ixnotia.admediation.common;

import com.ixnotia.admediation.DGAdSetting;

/**
 * A failed check is logged and reported through DGAdSetting's exception handler; it does not
 * throw.
 */
public class DGAdAssert {
    /**
     * Control always returns to the caller, so the code after a failed check still runs.
     */
    public static void checkState(boolean expression, String message) {
        if (!expression) {
            DGAdLog.e("checkState: %s", message);
            if (DGAdSetting.getExceptionHandler() != null) {
                DGAdSetting.getExceptionHandler().onException(new IllegalStateException(message));
            }
        }
    }
}
