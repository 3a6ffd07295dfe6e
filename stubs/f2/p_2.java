// Stand-in for Material's BottomSheetBehavior StateSettlingTracker (renamed f2.p_2).
package f2;

public class p_2 {
    public boolean c;
    public Object b;
    public int d;

    public void b(int state) {
        d = state;
        c = true;
    }
}
