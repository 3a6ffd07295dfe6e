// Stand-in for Universal Image Loader's ImageLoaderConfiguration.Builder, renamed.
package imageloader;

import android.content.Context;

public final class ImageLoaderBuilder {
    private final Context context;
    private ImageLoaderOptions options;

    public ImageLoaderBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public ImageLoaderBuilder setOptions(ImageLoaderOptions options) {
        this.options = options;
        return this;
    }

    public ImageLoaderConfig build() {
        return new ImageLoaderConfig(context, options);
    }
}
