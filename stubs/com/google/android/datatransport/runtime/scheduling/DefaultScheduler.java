// Stand-in for Google data transport's DefaultScheduler: its logger, the backend registry and the
// synchronization guard that MultiTaskRunnable's scheduling branch uses.
package com.google.android.datatransport.runtime.scheduling;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.logging.Logger;

public class DefaultScheduler {
    public static final Logger LOGGER = Logger.getLogger("DefaultScheduler");
    public final BackendRegistry backendRegistry = new BackendRegistry();
    public Object guard = new SynchronizationGuard();
}
