// Stand-in for Play services' PendingResultUtil.ResultConverter: turns a result into a task value.
package mapping;

import com.google.android.gms.common.api.Result;

public interface ResultMapper {
    Object map(Result result);
}
