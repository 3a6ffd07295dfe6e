// Stand-in for AndroidX ContextCompat.checkSelfPermission.
package androidx.core.content;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // Before runtime permissions everything in the manifest is granted at install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return PackageManager.PERMISSION_GRANTED;
        }
        return context.checkSelfPermission(permission);
    }
}
