package util;

import java.util.List;

public class Lists {
    /** The n-th element counted from the end: n = 1 is the last one. */
    public static Object fromEnd(List list, int n) {
        return list.get(list.size() - n);
    }
}
