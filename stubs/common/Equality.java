// Stand-in for GMS Objects.equal (renamed).
package common;

public class Equality {
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
