/*
 * Timer task that hands work back to a game activity's UI thread, because TimerTask.run executes
 * on the timer's background thread. Mode 0 posts task 11 to the three-player screen, and any other
 * mode posts task 21 to the two-player screen.
 */
package app.tasks;

import com.selnozo.tonk.BaseAct;
import com.selnozo.tonk.PlayingThreePlayers;
import com.selnozo.tonk.PlayingTwoPlayers;

import java.util.TimerTask;

public final class DelayedUiTask extends TimerTask {
    public final BaseAct activity;
    public final int mode;

    public DelayedUiTask(BaseAct activity, int mode) {
        super();

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        BaseAct activity = this.activity;

        switch (mode) {
            case 0:
                ((PlayingThreePlayers) activity).runOnUiThread(
                    new ScreenTaskRunnable(
                        this,
                        11
                    )
                );

                break;

            default:
                ((PlayingTwoPlayers) activity).runOnUiThread(
                    new UiTaskRunnable(this, 21)
                );
        }
    }
}
