// Stand-in for the data-transport schedule callback (renamed m1.f_2): d() hears the outcome, null
// for success.
package m1;

public interface f_2 {
    void d(Exception error);
}
