// Stand-in for AndroidX Activity's FullyDrawnReporter (renamed q): its lock and reported flag.
package androidx.activity;

public final class q {
    // Lock guarding b
    public final Object a = new Object();
    // Whether the activity was reported fully drawn
    public boolean b;
}
