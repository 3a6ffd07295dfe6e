// Stand-in for Firebase measurement's activity tracker (minified in the app): service is the
// measurement hub, sessionTracker its session tracker; checkOnWorkerThread() checks it runs on the
// worker.
package com.google.android.gms.measurement.internal;

public class ActivityTracker {
    public Object service;
    public SessionTracker sessionTracker;
    public boolean checked;

    public void checkOnWorkerThread() {
        checked = true;
    }
}
