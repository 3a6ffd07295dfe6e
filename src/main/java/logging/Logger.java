/*
 * Writes debug-level messages to the Android log, each under one fixed tag.
 */
package logging;

import android.util.Log;

public class Logger {
    private static final String TAG = "Tonk";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
