package assets;

import android.content.res.AssetManager;

/**
 * Keeps the asset manager of the screen that created it.
 */
public class AssetLoader {

    public final AssetManager assetManager;

    public AssetLoader(AssetManager assetManager) {
        this.assetManager = assetManager;
    }
}
