// Stand-in for AppCompat's DrawableContainerCompat: the two members its animation runnable (UiTaskRunnable
// case 1) calls.
package androidx.appcompat.graphics.drawable;

import android.graphics.drawable.ColorDrawable;

public class DrawableContainerCompat extends ColorDrawable {
    public boolean animating;

    public void animate(boolean start) {
        animating = start;
    }
}
