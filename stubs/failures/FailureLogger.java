// Stand-in for an OnFailureListener that logs the failure of a Play Games call.
package failures;

import android.util.Log;

public final class FailureLogger {
    public final int kind;

    public FailureLogger(int kind) {
        this.kind = kind;
    }

    public void onFailure(Exception e) {
        Log.e("FailureLogger", "Play Games call failed", e);
    }
}
