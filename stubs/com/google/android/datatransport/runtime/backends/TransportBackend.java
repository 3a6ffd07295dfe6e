// Stand-in for Google data transport's TransportBackend.
package com.google.android.datatransport.runtime.backends;

public interface TransportBackend {
}
