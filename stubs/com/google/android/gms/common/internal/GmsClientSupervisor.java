// Stand-in for Play services' GmsClientSupervisor (its implementation is minified in the app): its
// bound connections by key, its handler, and the tracker it unbinds through.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.stats.ConnectionTracker;

import java.util.HashMap;

public class GmsClientSupervisor {
    public final HashMap connectionStates = new HashMap();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ConnectionTracker connectionTracker = new ConnectionTracker();
    public Context context;
}
