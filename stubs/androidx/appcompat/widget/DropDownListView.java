// Stand-in for AppCompat's DropDownListView, whose drawable state UiTaskRunnable case 2 refreshes once its
// hover is resolved.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;

public class DropDownListView extends View {
    public Object resolveHoverRunnable;

    public DropDownListView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
