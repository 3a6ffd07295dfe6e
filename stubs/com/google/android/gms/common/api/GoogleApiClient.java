// Stand-in for Play services' GoogleApiClient, the API client connection; its dispatcher runs
// queued sign-in calls.
package com.google.android.gms.common.api;

import com.google.android.gms.auth.api.signin.internal.SilentSignInCall;

public final class GoogleApiClient {
    public final Dispatcher dispatcher = new Dispatcher();

    public static final class Dispatcher {
        public void enqueue(int kind, SilentSignInCall call) {
            call.run();
        }
    }
}
