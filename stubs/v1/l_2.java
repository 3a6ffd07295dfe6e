// Stand-in for the data-transport event store (renamed v1.l_2): f() runs a unit of work.
package v1;

public class l_2 {
    public void f(Runnable work) {
        work.run();
    }
}
