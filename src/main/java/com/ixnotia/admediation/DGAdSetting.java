package com.ixnotia.admediation;

/**
 * App-wide settings of the ad mediation: where its errors are reported.
 */
public class DGAdSetting {
    /**
     * Null until setExceptionHandler runs; callers check for null before they report.
     */
    private static ExceptionHandler sExceptionHandler;

    public interface ExceptionHandler {
        void onException(Throwable t);

        String onDecryptString(String source);
    }

    public static void setExceptionHandler(ExceptionHandler handler) {
        sExceptionHandler = handler;
    }

    public static ExceptionHandler getExceptionHandler() {
        return sExceptionHandler;
    }
}
