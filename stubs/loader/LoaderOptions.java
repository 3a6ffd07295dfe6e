// Stand-in for a renamed loader library's options (Universal Image Loader-like, used by Dashboard).
package loader;

public final class LoaderOptions {
    public LoaderOptions() {
    }

    public LoaderOptions(LoaderOptions other) {
    }
}
