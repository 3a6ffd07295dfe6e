// Stand-in for the singleton of the image loader that Dashboard sets up (shaped like Universal
// Image Loader's ImageLoader, but its setup's cache and flag match no call of that library, so it
// stays a stand-in). Nothing is loaded through it in the app, so init only keeps the setup.
package loader;

public final class Loader {
    private static Loader instance;
    private LoaderSetup setup;

    public static synchronized Loader getInstance() {
        if (instance == null) {
            instance = new Loader();
        }
        return instance;
    }

    public synchronized void init(LoaderSetup setup) {
        this.setup = setup;
    }
}
