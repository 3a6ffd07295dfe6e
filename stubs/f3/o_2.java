// Stand-in for the GMS Tasks completion listener queue entry (renamed f3.o_2): l is its lock, m the
// listener (an f3.c_2).
package f3;

public class o_2 {
    public final Object l = new Object();
    public Object m;
}
