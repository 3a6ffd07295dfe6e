// Stand-in for the display options of the image loader that Dashboard sets up (shaped like
// Universal Image Loader's DisplayImageOptions, built from a second instance as from its Builder).
package loader;

public final class LoaderOptions {
    public LoaderOptions() {
    }

    public LoaderOptions(LoaderOptions other) {
    }
}
