// Stand-in for AndroidX Lifecycle's LiveData (renamed x_2): the pending-value hand-off UiTaskRunnable case 6
// runs, where i() sets the value.
package androidx.lifecycle;

public class x_2 {
    // Marks that no value is pending
    public static final Object k_3 = new Object();
    // Lock guarding f
    public final Object a = new Object();
    // The pending value
    public volatile Object f = k_3;
    public Object value;

    public void i(Object newValue) {
        value = newValue;
    }
}
