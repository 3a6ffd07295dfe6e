// Stand-in for AndroidX Lifecycle's LiveData: the pending-value hand-off UiTaskRunnable case 6 runs, where
// setValue() sets the value.
package androidx.lifecycle;

public class LiveData {
    // Marks that no value is pending
    public static final Object NOT_SET = new Object();
    // Lock guarding pendingData
    public final Object dataLock = new Object();
    // The pending value
    public volatile Object pendingData = NOT_SET;
    public Object value;

    public void setValue(Object newValue) {
        value = newValue;
    }
}
