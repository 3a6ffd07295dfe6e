// Stand-in for Google data transport's task (minified in the app) that persists a scheduled event.
package com.google.android.datatransport.runtime.scheduling;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public class PersistEventTask implements Runnable {
    public final DefaultScheduler scheduler;
    public final TransportContext context;
    public final EventInternal event;
    public final int kind;

    public PersistEventTask(DefaultScheduler scheduler, TransportContext context, EventInternal event, int kind) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
