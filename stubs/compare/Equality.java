// Stand-in for Play services' Objects.equal.
package compare;

public final class Equality {
    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
