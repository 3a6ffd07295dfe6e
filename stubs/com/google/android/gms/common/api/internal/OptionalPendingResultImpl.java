// Stand-in for Play services' OptionalPendingResultImpl: status listeners get the wrapped result.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.internal.ResultBridge;

public final class OptionalPendingResultImpl {
    public final BasePendingResult pending;

    public OptionalPendingResultImpl(BasePendingResult pending) {
        this.pending = pending;
    }

    public void addStatusListener(ResultBridge bridge) {
        pending.addListener(bridge);
    }
}
