// Stand-in for AppCompat's Toolbar: only its menu view field (renamed j) that UiTaskRunnable case 3 reads.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {
    public ActionMenuView j;

    public Toolbar(Context context) {
        super(context);
    }
}
