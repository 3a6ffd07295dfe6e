/*
 * Reacts to activity lifecycle events, using the Preference object as the application Context.
 * Creating any activity other than Splash while GameHelper has no screen size restarts the app at
 * Dashboard in a new, cleared task. Pausing or destroying any activity cancels every notification
 * the app has posted. The other callbacks do nothing.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selnozo.tonk.Dashboard;
import com.selnozo.tonk.PlayingThreePlayers;
import com.selnozo.tonk.Splash;

import utils.Preference;

public final class NotificationLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final Preference preference;

    public NotificationLifecycleCallbacks(Preference preference) {
        this.preference = preference;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // A zero width or height means GameHelper's screen size was never set in this process.
        // Splash is exempt, so it can start while both are unset.
        if (!(activity instanceof Splash) && (GameHelper.getInstance().screenHeight == 0 || GameHelper.getInstance().screenWidth == 0)) {
            Intent intent = new Intent(activity, Dashboard.class);
            // NEW_TASK is needed to start from a non-activity Context. Combined with CLEAR_TASK,
            // it removes the activities already in the target task before Dashboard starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            preference.startActivity(intent);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        try {
            boolean isDashboard = activity instanceof Dashboard;
            Context applicationContext = this.preference;
            try {
                // Dashboard and PlayingThreePlayers cancel here, and the cancel that follows runs
                // for every activity, so each destroy clears all notifications.
                if (isDashboard || (activity instanceof PlayingThreePlayers)) {
                    NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        notificationManager.cancelAll();
                    }
                }
                NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancelAll();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Notifications are removed as soon as any activity of the app pauses.
        NotificationManager notificationManager = (NotificationManager) preference.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
