// Stand-in for AndroidX AutoScrollHelper (renamed): the state UiTaskRunnable case 4 drives.
package scroll;

import android.view.View;
import android.widget.ListView;

public class ScrollController {
    public final ScrollerState scroller = new ScrollerState();
    public boolean animating, needsReset, needsCancel;
    public View target;
    public ListView scrollTarget;

    public boolean shouldAnimate() {
        return scrollTarget != null && scrollTarget.canScrollList((int) Math.signum(scroller.velocity));
    }
}
