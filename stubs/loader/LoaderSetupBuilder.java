// Stand-in for a renamed loader library's configuration builder (used by Dashboard).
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
