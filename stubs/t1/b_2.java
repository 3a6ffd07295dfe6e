// Stand-in for the Google data-transport scheduler (renamed t1.b_2): its logger, the backend
// registry c and the work store e that MultiTaskRunnable's scheduling branch uses.
package t1;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class b_2 {
    public static final Logger f = Logger.getLogger("DefaultScheduler");
    public final Registry c = new Registry();
    public Object e = new v1.l_2();

    /** Backends by name. */
    public static class Registry {
        public final Map<String, q1.g_2> backends = new HashMap<>();

        public q1.g_2 a(String name) {
            return backends.get(name);
        }
    }
}
