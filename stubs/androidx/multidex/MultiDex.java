// Stand-in for androidx.multidex.MultiDex (served only as an .aar, which this build does not unpack):
// minSdk 21+ loads secondary dex files natively, so installing has nothing to do.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
