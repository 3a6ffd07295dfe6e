// Stand-in for a context installer called from attachBaseContext (shaped like SplitCompat /
// MultiDex install): nothing to install here.
package support;

import android.content.Context;

public final class ContextInstaller {
    public static void install(Context context) {
    }
}
