// Stand-in for AndroidX ListViewCompat: scrolls a list by a pixel amount.
package androidx.core.widget;

import android.widget.ListView;

public class ListViewCompat {
    public static void scrollListBy(ListView list, int y) {
        list.scrollListBy(y);
    }
}
