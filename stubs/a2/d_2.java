// Stand-in for a minified helper (renamed a2.d_2) that GameActionTask case 10 hands each
// listener of the auth stand-in to: x() rejects the value it is handed.
package a2;

public class d_2 {
    public static void x(Object value) {
        throw new IllegalStateException("Unexpected listener: " + value);
    }
}
