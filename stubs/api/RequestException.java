// Stand-in for Play services' ApiException: a failed call's status; its message is the status
// message (null when the status has none).
package api;

import com.google.android.gms.common.api.Status;

public final class RequestException extends RuntimeException {
    public final Status status;

    public RequestException(Status status) {
        super(status.message);
        this.status = status;
    }

    public RequestException(Exception cause) {
        super(cause.getMessage(), cause);
        this.status = Status.q;
    }
}
