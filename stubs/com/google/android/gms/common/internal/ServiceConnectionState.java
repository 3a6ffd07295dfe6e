// Stand-in for GmsClientSupervisor's per-key connection (minified in the app): state 2 unbound,
// 3 binding.
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashSet;
import java.util.Set;

public class ServiceConnectionState implements ServiceConnection {
    public int state = 2;
    public boolean bound;
    public ComponentName componentName;
    public final Set connections = new HashSet();
    public GmsClientSupervisor supervisor;
    public ServiceKey serviceKey;

    /**
     * Unlike Play services, the callbacks in this stub are not passed on to the stored
     * connections.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        componentName = name;
        state = 1;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        componentName = name;
        state = 2;
    }
}
