// Stand-in for androidx.multidex.MultiDex (renamed here): minSdk 21+ loads secondary dex files
// natively, so installing has nothing to do.
package multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
