// Stand-in for the Play services tasks' internal queue entry that holds an OnCanceledListener
// (minified in the app): lock guards listener.
package com.google.android.gms.tasks;

public class OnCanceledCompletionListener {
    public final Object lock = new Object();
    public Object listener;
}
