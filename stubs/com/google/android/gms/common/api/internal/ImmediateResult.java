// Stand-in for Play services' pending result that its creator completes at once.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.GoogleApiClient;

public final class ImmediateResult extends BasePendingResult {
    public ImmediateResult(GoogleApiClient client, int kind) {
    }
}
