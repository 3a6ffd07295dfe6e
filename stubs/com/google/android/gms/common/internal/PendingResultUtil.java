// Stand-in for Play services' PendingResultUtil: its ResultConverter turns a result into a task
// value.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Result;

public final class PendingResultUtil {
    public interface ResultConverter {
        Object convert(Result result);
    }
}
