// Stand-in for AndroidX ViewDragHelper: the drag state that UiTaskRunnable case 5 resets, and
// continueSettling(), which tells whether settling continues.
package androidx.customview.widget;

public class ViewDragHelper {
    public int dragState;
    public boolean settling;

    public void setDragState(int state) {
        dragState = state;
    }

    public boolean continueSettling() {
        return settling;
    }
}
