// Stand-in for the Firebase measurement class (minified in the app) that holds the activity
// tracker.
package com.google.android.gms.measurement.internal;

public class TrackerHolder {
    public Object activityTracker;
}
