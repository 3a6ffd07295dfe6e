// Stand-in for AndroidX ViewCompat: posts a runnable for the next animation frame.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
