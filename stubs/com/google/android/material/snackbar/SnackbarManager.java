// Stand-in for Material's SnackbarManager: the current and next snackbar records under lock.
package com.google.android.material.snackbar;

public class SnackbarManager {
    public final Object lock = new Object();
    public SnackbarRecord currentSnackbar, nextSnackbar;

    public void cancelSnackbarLocked(SnackbarRecord record, int event) {
        record.dismissEvent = event;
        if (currentSnackbar == record) {
            currentSnackbar = null;
        }
        if (nextSnackbar == record) {
            nextSnackbar = null;
        }
    }

    /** A shown or queued snackbar. */
    public static class SnackbarRecord {
        public int dismissEvent;
    }
}
