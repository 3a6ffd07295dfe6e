// Stand-in for AppCompat's ActionMenuView: only its presenter field (renamed C).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public m_2 C;

    public ActionMenuView(Context context) {
        super(context);
    }
}
