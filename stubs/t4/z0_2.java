// Stand-in for a minified logging helper (renamed t4.z0_2): l() logs an error with its cause.
package t4;

import android.util.Log;

public class z0_2 {
    public static void l(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
