// Stand-in for the GMS Tasks OnCanceledListener (renamed f3.c_2).
package f3;

public interface c_2 {
    void b();
}
