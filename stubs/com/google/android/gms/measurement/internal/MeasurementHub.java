// Stand-in for Firebase measurement's service hub (minified in the app): the logs, the stored
// state, the config and the event logger that GameActionTask case 7 reaches; checkCreated() checks
// that each part is there.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.util.Log;

public class MeasurementHub {
    public final Logs logs = new Logs();
    public final Store store = new Store();
    public final Config config = new Config();
    public final Events events = new Events();

    public static void checkCreated(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static class Logs {
        public final Channel verbose = new Channel();
    }

    public static class Channel {
        public void log(String message) {
            Log.v("FA", message);
        }
    }

    public static class Store {
        public final Flag inBackground = new Flag();
    }

    /** A stored flag: clear() cancels a pending job, set(boolean) sets it. */
    public static class Flag {
        public boolean value;

        public void clear() {
            value = false;
        }

        public void set(boolean set) {
            value = set;
        }
    }

    public static class Config {
        public boolean sessionsOff;

        public boolean sessionsDisabled() {
            return sessionsOff;
        }
    }

    public static class Events {
        public void logEvent(long time, Bundle params, String origin, String name) {
            Log.v("FA", "Logging event " + origin + ":" + name + " at " + time);
        }
    }
}
