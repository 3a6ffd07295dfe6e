// Stand-in for Play services' OptionalPendingResult wrapper: callbacks get the wrapped result.
package calls;

import com.google.android.gms.common.api.internal.BasePendingResult;

import bridge.ResultBridge;

public final class PendingWrapper {
    public final BasePendingResult pending;

    public PendingWrapper(BasePendingResult pending) {
        this.pending = pending;
    }

    public void addCallback(ResultBridge bridge) {
        pending.addListener(bridge);
    }
}
