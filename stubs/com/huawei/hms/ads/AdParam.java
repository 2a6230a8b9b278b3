/*
 * Stand-in for HMS Ads' AdParam (no registry serves the HMS SDK): the request of one ad load, and
 * the error codes the ad stand-ins answer with.
 */
package com.huawei.hms.ads;

public class AdParam {
    public static final class ErrorCode {
        /** The request names no ad unit. */
        public static final int INVALID_REQUEST = 1;
        /** Show was called before an ad was loaded. */
        public static final int NOT_LOADED = 2;
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
