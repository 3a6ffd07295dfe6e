// Stand-in for Play services' Preconditions.checkNotNull and ApiExceptionUtil.fromStatus.
package validation;

import com.google.android.gms.common.api.Status;

import api.RequestException;

public final class Checks {
    public static Object checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static Exception toException(Status status) {
        return new RequestException(status);
    }
}
