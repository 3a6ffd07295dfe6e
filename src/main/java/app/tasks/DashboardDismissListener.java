/*
 * Click handler that plays the shared button sound and then dismisses the info dialog of the
 * Dashboard it was built with.
 */
package app.tasks;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selnozo.tonk.Dashboard;

public final class DashboardDismissListener
        implements View.OnClickListener {

    public final Dashboard dashboard;
    public final boolean sendResult;

    public DashboardDismissListener(Dashboard dashboard) {
        this.dashboard = dashboard;
        this.sendResult = false;
    }

    @Override
    public final void onClick(View v) {

        SoundManager.playButtonClick();

        if (sendResult) {
            Message msg = new Message();
            msg.what = 23395;
            Handler handler = Dashboard.uiHandler;
            if (handler != null)
                handler.sendMessage(msg);
        }

        // Dismissal comes last, after the sound and any handler message, so a failure earlier in
        // onClick leaves the dialog open.
        dashboard.infoDialog.dismiss();
    }
}
