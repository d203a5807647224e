// Stand-in for Huawei HMS com.huawei.hms.common.ApiException (Huawei's SDKs are served by no public registry).
package com.huawei.hms.common;

/** A failed HMS call with its status code. */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
