// Stand-in for AndroidX ViewCompat (renamed): posts a runnable for the next animation frame.
package core;

import android.view.View;

public class RightSpreadHolder {
    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
