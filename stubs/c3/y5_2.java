// Stand-in for Firebase measurement's session tracker (renamed c3.y5_2).
package c3;

public class y5_2 {
    public final h4_2.Flag c = new h4_2.Flag();
    public long lastEnd;

    public boolean a(boolean force, boolean fromBackground, long time) {
        lastEnd = time;
        return true;
    }
}
