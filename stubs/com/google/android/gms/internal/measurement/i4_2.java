// Stand-in for a minified Play services internal class that Dashboard hands to its loader setup
// as the cache; its meaning is unknown, so it only keeps its argument.
package com.google.android.gms.internal.measurement;

public final class i4_2 {
    public final int size;

    public i4_2(int size) {
        this.size = size;
    }
}
