// Stand-in for Google data transport's CctBackend: decorate() prepares an event before it is
// stored.
package com.google.android.datatransport.cct;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.backends.TransportBackend;

public class CctBackend implements TransportBackend {
    public EventInternal decorate(EventInternal event) {
        return event;
    }
}
