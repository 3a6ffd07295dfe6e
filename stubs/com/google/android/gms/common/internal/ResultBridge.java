// Stand-in for the status listener of Play services' PendingResultUtil.toTask: a successful status
// completes the task with the converted result, any other with the status as an ApiException.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.OptionalPendingResultImpl;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ResultBridge implements BasePendingResult.Listener {
    public final OptionalPendingResultImpl pending;
    public final TaskCompletionSource source;
    public final PendingResultUtil.ResultConverter converter;

    public ResultBridge(OptionalPendingResultImpl pending, TaskCompletionSource source,
            PendingResultUtil.ResultConverter converter) {
        this.pending = pending;
        this.source = source;
        this.converter = converter;
    }

    @Override
    public void onResult(Result result) {
        Status status = result.getStatus();
        if (status.statusCode <= 0) {
            source.setResult(converter.convert(result));
        } else {
            source.setException(ApiExceptionUtil.fromStatus(status));
        }
    }
}
