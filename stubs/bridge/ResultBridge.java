// Stand-in for Play services' PendingResultUtil.toTask bridge: a successful status completes the
// task with the mapped result, any other with the status as a RequestException.
package bridge;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import calls.PendingWrapper;
import mapping.ResultMapper;
import task.TaskSource;
import validation.Checks;

public final class ResultBridge implements BasePendingResult.Listener {
    public final PendingWrapper pending;
    public final TaskSource source;
    public final ResultMapper mapper;

    public ResultBridge(PendingWrapper pending, TaskSource source, ResultMapper mapper) {
        this.pending = pending;
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void onResult(Result result) {
        Status status = result.getStatus();
        if (status.k <= 0) {
            source.setResult(mapper.map(result));
        } else {
            source.setException(Checks.toException(status));
        }
    }
}
