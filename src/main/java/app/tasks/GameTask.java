/*
 * Runnable whose run switches on step: step 0 copies Dashboard.playerStore into a local, steps 1
 * to 5 return at once, and any other step reads AlarmManagerSchedulerBroadcastReceiver.a, so no
 * step changes state.
 */
package app.tasks;


import app.PlayerDatabase;
import com.selnozo.tonk.Dashboard;
import com.selnozo.tonk.PlayingThreePlayers;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class GameTask implements Runnable {
    /**
     * Fixed at construction; only 0 to 5 have their own cases.
     */
    public final int step;

    public GameTask(int step) {
        this.step = step;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0:
                PlayerDatabase playerDatabase = Dashboard.playerStore;
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            default:
                int i = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
        }
    }
}
