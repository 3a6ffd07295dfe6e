// Stand-in for an AppCompat widget (renamed a2_2) whose drawable state UiTaskRunnable case 2 refreshes.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;

public class a2_2 extends View {
    public Object u;

    public a2_2(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
