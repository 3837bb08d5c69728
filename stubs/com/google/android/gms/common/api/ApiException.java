// Stand-in for Google Play services ApiException: a failure carrying a Status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final Status status;

    public ApiException(Status status) {
        // Play services builds this message from the status code and message; this stub uses the
        // whole Status text.
        super(status.getStatusCode() + ": " + status);
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
