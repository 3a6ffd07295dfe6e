// Stand-in for Universal Image Loader's ImageLoaderConfiguration, renamed: holds what was built.
package imageloader;

import android.content.Context;

public final class ImageLoaderConfig {
    public final Context context;
    public final ImageLoaderOptions options;

    ImageLoaderConfig(Context context, ImageLoaderOptions options) {
        this.context = context;
        this.options = options;
    }
}
