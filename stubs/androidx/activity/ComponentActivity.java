// Stand-in for AndroidX Activity's ComponentActivity: only the members that ReportFullyDrawnExecutorImpl and UiTaskRunnable case 0
// reach. No screen of the app extends it.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
    // Reports when the activity is fully drawn
    public final FullyDrawnReporter fullyDrawnReporter = new FullyDrawnReporter();

    /** Runs the platform's back handling, as the library's accessor to super.onBackPressed() did. */
    public static void superOnBackPressed(ComponentActivity activity) {
        activity.onBackPressed();
    }
}
