// Stand-in for Play services' API client connection; its dispatcher runs queued sign-in calls.
package calls;

import signincore.SilentSignInCall;

public final class CountdownHolder {
    public final Dispatcher dispatcher = new Dispatcher();

    public static final class Dispatcher {
        public void enqueue(int kind, SilentSignInCall call) {
            call.run();
        }
    }
}
