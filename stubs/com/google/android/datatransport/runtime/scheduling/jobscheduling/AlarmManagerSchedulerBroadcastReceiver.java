// Stand-in for the data-transport alarm receiver: a is its request-code constant.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class AlarmManagerSchedulerBroadcastReceiver {
    public static int a = 0;
}
