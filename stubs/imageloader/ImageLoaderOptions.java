// Stand-in for Universal Image Loader's DisplayImageOptions(.Builder), renamed: default options.
package imageloader;

public final class ImageLoaderOptions {
    public ImageLoaderOptions build() {
        return this;
    }
}
