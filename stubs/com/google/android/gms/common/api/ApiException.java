// Stand-in for Play services' ApiException: a failed call's status; its message is the status
// message (null when the status has none). Unchecked here, as Task.getResult throws it.
package com.google.android.gms.common.api;

public final class ApiException extends RuntimeException {
    public final Status status;

    public ApiException(Status status) {
        super(status.message);
        this.status = status;
    }

    public ApiException(Exception cause) {
        super(cause.getMessage(), cause);
        this.status = Status.RESULT_INTERNAL_ERROR;
    }
}
