// Stand-in for Firebase measurement's "went to background" event (minified in the app): the
// tracker holder, the event time and the elapsed realtime.
package com.google.android.gms.measurement.internal;

public class BackgroundEvent {
    public TrackerHolder holder;
    public long eventTime, elapsedRealtime;
}
