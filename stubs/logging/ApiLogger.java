// Stand-in for Play services' internal Logger, used under two minified method names.
package logging;

import android.util.Log;

public final class ApiLogger {
    private final String tag;

    public ApiLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void a(String format, Object[] args) {
        debug(args.length == 0 ? format : String.format(format, args));
    }
}
