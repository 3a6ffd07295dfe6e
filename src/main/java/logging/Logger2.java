package logging;

import android.util.Log;

public class Logger2 {
    private static final String TAG = "Tonk";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void o(String message) {
        log(message);
    }
}
