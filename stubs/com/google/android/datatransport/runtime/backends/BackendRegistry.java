// Stand-in for Google data transport's BackendRegistry: backends by name.
package com.google.android.datatransport.runtime.backends;

import java.util.HashMap;
import java.util.Map;

public class BackendRegistry {
    public final Map<String, TransportBackend> backends = new HashMap<>();

    public TransportBackend get(String name) {
        return backends.get(name);
    }
}
