// Stand-in for AndroidX AutoScrollHelper (as ListViewAutoScrollHelper, for a ListView): the state
// UiTaskRunnable case 4 drives, and its ClampedScroller with the ramp fields that case reads.
package androidx.core.widget;

import android.view.View;
import android.widget.ListView;

public class AutoScrollHelper {
    public final ClampedScroller scroller = new ClampedScroller();
    public boolean animating, needsReset, needsCancel;
    public View target;
    public ListView scrollTarget;

    public boolean shouldAnimate() {
        return scrollTarget != null && scrollTarget.canScrollList((int) Math.signum(scroller.velocity));
    }

    /** The ramp-up value that UiTaskRunnable case 4 interpolates. */
    public static class ClampedScroller {
        public long startTime, stopTime, deltaTime;
        public float stopValue, velocity;
        public int rampUpDuration = 500, rampDownDuration = 500;

        /** 0 at startTime rising to 1 after the ramp-up, then falling to 0 over the ramp-down. */
        public float getValueAt(long time) {
            if (time < startTime) {
                return 0f;
            }
            if (stopTime < 0 || time < stopTime) {
                return Math.min(1f, Math.max(0f, (time - startTime) / (float) rampUpDuration)) * 0.5f;
            }
            float down = Math.min(1f, Math.max(0f, (time - stopTime) / (float) rampDownDuration));
            return (1f - stopValue) + stopValue * down;
        }
    }
}
