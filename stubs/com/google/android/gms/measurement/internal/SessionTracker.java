// Stand-in for Firebase measurement's session tracker (minified in the app).
package com.google.android.gms.measurement.internal;

public class SessionTracker {
    public final MeasurementHub.Flag timeout = new MeasurementHub.Flag();
    public long lastEnd;

    public boolean endSession(boolean force, boolean fromBackground, long time) {
        lastEnd = time;
        return true;
    }
}
