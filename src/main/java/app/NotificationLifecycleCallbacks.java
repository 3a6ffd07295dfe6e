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

/**
 * Sends start-up back to Dashboard while the screen size is unknown, and clears all notifications
 * when activities pause or are destroyed.
 */
public final class NotificationLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final Preference preference;

    public NotificationLifecycleCallbacks(Preference preference) {
        this.preference = preference;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Any activity other than Splash opened before the screen size is known restarts at
        // Dashboard in a fresh task, clearing the current one. NEW_TASK is required because
        // preference is a non-activity Context.
        if (!(activity instanceof Splash) && (GameHelper.getInstance().screenHeight == 0 || GameHelper.getInstance().screenWidth == 0)) {
            Intent i = new Intent(activity, Dashboard.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            preference.startActivity(i);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Every destroyed activity of any type clears all notifications. Exceptions are printed
        // and never reach the lifecycle caller.
        try {
            boolean updateDashboard = activity instanceof Dashboard;
            Context applicationContext = this.preference;
            try {
                if (updateDashboard || (activity instanceof PlayingThreePlayers)) {
                    NotificationManager notMnager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notMnager != null) {
                        notMnager.cancelAll();
                    }
                }
                NotificationManager notMnager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notMnager != null) {
                    notMnager.cancelAll();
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
        // Pausing any activity clears all of the app's notifications. Unlike the destroy callback,
        // nothing here catches exceptions.
        NotificationManager notMnager = (NotificationManager) preference.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notMnager != null) {
            notMnager.cancelAll();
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
