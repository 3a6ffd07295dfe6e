// Stand-in for a data-transport backend (renamed n1.d_2): a() decorates an event before it is
// stored.
package n1;

public class d_2 implements q1.g_2 {
    public p1.h_2 a(p1.h_2 event) {
        return event;
    }
}
