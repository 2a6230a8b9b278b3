/*
 * Stand-in for HMS Base's Status (no registry serves the HMS SDK): a result's status code, 0 for
 * success.
 */
package com.huawei.hms.support.api.client;

public class Status {
    private final int mStatusCode;

    public Status(int statusCode) {
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
