// Stand-in for Play services' pending result that its creator completes at once.
package calls;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ImmediateResult extends BasePendingResult {
    public ImmediateResult(CountdownHolder connection, int kind) {
    }
}
