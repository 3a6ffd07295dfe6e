// Stand-in for the configuration builder of the image loader that Dashboard sets up (shaped like
// Universal Image Loader's ImageLoaderConfiguration.Builder).
package loader;

import android.content.Context;

public final class LoaderSetupBuilder {
    public final Context context;
    public LoaderOptions defaultOptions;
    public Object cache;
    public boolean enabled;

    public LoaderSetupBuilder(Context context) {
        this.context = context;
    }

    public LoaderSetup build() {
        return new LoaderSetup(context, defaultOptions, cache, enabled);
    }
}
