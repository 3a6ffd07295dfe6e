// Stand-in for AndroidX Activity's ComponentActivity (renamed n_2): only the members that ReportFullyDrawnExecutorImpl and
// UiTaskRunnable case 0 reach. No screen of the app extends it.
package androidx.activity;

import android.app.Activity;

public class n_2 extends Activity {
    // Reports when the activity is fully drawn
    public final q r = new q();

    /** Runs the platform's back handling, as the renamed accessor did. */
    public static void l(n_2 activity) {
        activity.onBackPressed();
    }
}
