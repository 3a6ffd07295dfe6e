// Stand-in for a renamed loader library's singleton. Nothing is loaded through it in the app, so
// init only keeps the setup.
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
