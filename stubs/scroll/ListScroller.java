// Stand-in for AndroidX ListViewCompat (renamed): scrolls a list by a pixel amount.
package scroll;

import android.widget.ListView;

public class ListScroller {
    public static void scrollBy(ListView list, int y) {
        list.scrollListBy(y);
    }
}
