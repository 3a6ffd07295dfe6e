// Stand-in for Play services' ApiExceptionUtil: the ApiException for a failed status.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class ApiExceptionUtil {
    public static Exception fromStatus(Status status) {
        return new ApiException(status);
    }
}
