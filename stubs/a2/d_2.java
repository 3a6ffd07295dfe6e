// Stand-in for a minified collections helper (renamed a2.d_2): l() is the n-th element from the
// end, x() rejects a value it is handed.
package a2;

import java.util.List;

import util.Lists;

public class d_2 {
    public static Object l(List list, int n) {
        return Lists.fromEnd(list, n);
    }

    public static void x(Object value) {
        throw new IllegalStateException("Unexpected listener: " + value);
    }
}
