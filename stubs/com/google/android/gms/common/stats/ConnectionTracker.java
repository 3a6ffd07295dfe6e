// Stand-in for Play services' ConnectionTracker: unbinds a connection from its context.
package com.google.android.gms.common.stats;

import android.content.Context;
import android.content.ServiceConnection;

public class ConnectionTracker {
    public void unbindService(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }
}
