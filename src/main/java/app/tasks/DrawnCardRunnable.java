package app.tasks;

import com.selnozo.tonk.PlayingTwoPlayers;

/**
 * run() may execute on any thread. Both modes post their work to the activity's UI thread and
 * differ only in the code passed to UiTaskRunnable.
 */
public final class DrawnCardRunnable implements Runnable {

    public final int mode;
    public final PlayingTwoPlayers activity;
    public final String card;

    public DrawnCardRunnable(int mode, PlayingTwoPlayers activity, String card) {
        this.mode = mode;

        this.activity = activity;
        this.card = card;
    }

    @Override
    public final void run() {

        switch (mode) {

            case 0:

                activity.runOnUiThread(new UiTaskRunnable(this, 16));
                break;
            default:

                activity.runOnUiThread(new UiTaskRunnable(this, 19));
                break;
        }
    }

}
