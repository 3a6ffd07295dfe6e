// Stand-in for AppCompat's Toolbar: only its menu view, which UiTaskRunnable case 3 reads.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {
    public ActionMenuView menuView;

    public Toolbar(Context context) {
        super(context);
    }
}
