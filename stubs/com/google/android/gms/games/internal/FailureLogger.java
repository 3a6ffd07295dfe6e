// Stand-in for an OnFailureListener (minified in the app) that logs the failure of a Play Games
// call.
package com.google.android.gms.games.internal;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureLogger implements OnFailureListener {
    public final int kind;

    public FailureLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("FailureLogger", "Play Games call failed", e);
    }
}
