// Stand-in for an AppCompat animated drawable (renamed): the two members UiTaskRunnable case 1 calls.
package drawable;

import android.graphics.drawable.ColorDrawable;

public class AnimatedDrawable extends ColorDrawable {
    public boolean animating;

    public void animate(boolean start) {
        animating = start;
    }
}
