// Stand-in for Google data transport's SynchronizationGuard: runCriticalSection() runs a unit of
// work.
package com.google.android.datatransport.runtime.synchronization;

public class SynchronizationGuard {
    public void runCriticalSection(Runnable work) {
        work.run();
    }
}
