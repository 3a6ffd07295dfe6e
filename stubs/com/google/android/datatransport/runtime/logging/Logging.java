// Stand-in for Google data transport's Logging: e() logs an error with its cause.
package com.google.android.datatransport.runtime.logging;

import android.util.Log;

public class Logging {
    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
