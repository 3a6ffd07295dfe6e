// Stand-in for Google data transport's TransportScheduleCallback: onSchedule() hears the outcome,
// null for success.
package com.google.android.datatransport;

public interface TransportScheduleCallback {
    void onSchedule(Exception error);
}
