// Stand-in for Universal Image Loader's ImageLoader singleton, renamed. Nothing in the app
// displays an image through it, so init only keeps the configuration.
package imageloader;

public final class ImageLoader {
    private static ImageLoader instance;
    private ImageLoaderConfig config;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public synchronized void init(ImageLoaderConfig config) {
        if (this.config == null) {
            this.config = config;
        }
    }
}
