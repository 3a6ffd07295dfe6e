// Stand-in for Play services' BasePendingResult: setResult sets the result once and hands it to the
// listeners added before or after.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Result;

import java.util.ArrayList;
import java.util.List;

public class BasePendingResult {
    public interface Listener {
        void onResult(Result result);
    }

    private Result result;
    private final List<Listener> listeners = new ArrayList<>();

    /**
     * A second setResult returns silently here, while Play services' BasePendingResult throws
     * IllegalStateException when results are already set.
     */
    public final void setResult(Result result) {
        List<Listener> waiting;
        synchronized (this) {
            if (this.result != null) {
                return;
            }
            this.result = result;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Listener listener : waiting) {
            listener.onResult(result);
        }
    }

    public final void addListener(Listener listener) {
        Result ready;
        synchronized (this) {
            ready = result;
            if (ready == null) {
                listeners.add(listener);
            }
        }
        if (ready != null) {
            listener.onResult(ready);
        }
    }
}
