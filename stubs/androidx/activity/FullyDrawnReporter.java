// Stand-in for AndroidX Activity's FullyDrawnReporter: its lock and reported flag.
package androidx.activity;

public final class FullyDrawnReporter {
    // Lock guarding reportedFullyDrawn
    public final Object lock = new Object();
    // Whether the activity was reported fully drawn
    public boolean reportedFullyDrawn;
}
