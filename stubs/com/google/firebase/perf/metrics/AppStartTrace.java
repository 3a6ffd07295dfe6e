// Stand-in for Firebase Performance's AppStartTrace: p is the first onResume time, t whether the
// start was too late to measure.
package com.google.firebase.perf.metrics;

public class AppStartTrace {
    public Object p;
    public boolean t;
}
