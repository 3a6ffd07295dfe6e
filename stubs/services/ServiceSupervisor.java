// Stand-in for GMS GmsClientSupervisor (renamed): its bound connections by key, its handler, and
// the tracker it unbinds through.
package services;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class ServiceSupervisor {
    public final HashMap connectionStates = new HashMap();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ConnectionTracker connectionTracker = new ConnectionTracker();
    public Context context;

    /** ConnectionTracker (renamed): unbinds a connection from its context. */
    public static class ConnectionTracker {
        public void unbindService(Context context, ServiceConnection connection) {
            context.unbindService(connection);
        }
    }
}
