// Stand-in for Google data transport's TransportContext: the backend name.
package com.google.android.datatransport.runtime;

public class TransportContext {
    public String backendName;
}
