// Stand-in for AndroidX AutoScrollHelper's ClampedScroller (renamed): the ramp fields UiTaskRunnable case 4
// reads, with the ramp-up value that it interpolates.
package scroll;

public class ScrollerState {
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
