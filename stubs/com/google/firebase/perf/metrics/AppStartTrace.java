// Stand-in for Firebase Performance's AppStartTrace: onCreateTime is the first activity's
// onCreate time, isStartedFromBackground whether the app started without an activity.
package com.google.firebase.perf.metrics;

public class AppStartTrace {
    public Object onCreateTime;
    public boolean isStartedFromBackground;
}
