// Stand-in for AndroidX ViewDragHelper (renamed): the drag state that UiTaskRunnable case 5 resets.
package drag;

public class ScrollHelper {
    public int dragState;

    public void setDragState(int state) {
        dragState = state;
    }
}
