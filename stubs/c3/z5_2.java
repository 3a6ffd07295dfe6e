// Stand-in for Firebase measurement's activity tracker (renamed c3.z5_2): j is the measurement
// service (an h4_2), n its session tracker; i() checks it runs on the worker.
package c3;

public class z5_2 {
    public Object j;
    public y5_2 n;
    public boolean checked;

    public void i() {
        checked = true;
    }
}
