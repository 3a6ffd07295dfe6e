// Stand-in for the built configuration of the image loader that Dashboard sets up.
package loader;

import android.content.Context;

public final class LoaderSetup {
    public final Context context;
    public final LoaderOptions defaultOptions;
    public final Object cache;
    public final boolean enabled;

    LoaderSetup(Context context, LoaderOptions defaultOptions, Object cache, boolean enabled) {
        this.context = context;
        this.defaultOptions = defaultOptions;
        this.cache = cache;
        this.enabled = enabled;
    }
}
