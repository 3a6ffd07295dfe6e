// Stand-in for androidx.constraintlayout.widget.ConstraintLayout (Google Maven only, not available
// here). Only ScratchWon uses it: as its root view, adding and removing coin views with plain
// width/height layout params. Children without constraints sit at the top left, as FrameLayout
// places them.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
