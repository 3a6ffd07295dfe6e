// Stand-in for an unnamed third-party SDK's start call (Dashboard.onCreate); it starts nothing.
package util;

import android.content.Context;

public final class SdkStarter {
    public static void start(Context context) {
    }
}
