// Stand-in for Firebase measurement's service hub (renamed c3.h4_2): the logger r, the stored
// state q, the config p and the event logger y that GameActionTask case 7 reaches; k(), i() and
// j() check that each part is there.
package c3;

import android.os.Bundle;
import android.util.Log;

public class h4_2 {
    public final Logs r = new Logs();
    public final Store q = new Store();
    public final Config p = new Config();
    public final Events y = new Events();

    public static void k(Object part) {
        check(part);
    }

    public static void i(Object part) {
        check(part);
    }

    public static void j(Object part) {
        check(part);
    }

    private static void check(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static class Logs {
        public final Channel v = new Channel();
    }

    public static class Channel {
        public void a(String message) {
            Log.v("FA", message);
        }
    }

    public static class Store {
        public final Flag y = new Flag();
    }

    /** A stored flag: a() cancels a pending job, a(boolean) sets it. */
    public static class Flag {
        public boolean value;

        public void a() {
            value = false;
        }

        public void a(boolean set) {
            value = set;
        }
    }

    public static class Config {
        public boolean sessionsOff;

        public boolean r() {
            return sessionsOff;
        }
    }

    public static class Events {
        public void q(long time, Bundle params, String origin, String name) {
            Log.v("FA", "Logging event " + origin + ":" + name + " at " + time);
        }
    }
}
