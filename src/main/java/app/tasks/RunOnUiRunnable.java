/*
 * Moves two-player game work onto the UI thread: action 0 posts UiTaskRunnable task 29 and any
 * other action posts GameActionTask task 3. Each task is given this runnable, so activity and
 * cards travel with it.
 */
package app.tasks;

import android.app.Activity;

import com.selnozo.tonk.PlayingTwoPlayers;

import java.util.ArrayList;

public final class RunOnUiRunnable implements Runnable {
    public final int action;
    public final PlayingTwoPlayers activity;
    public final ArrayList cards;

    public RunOnUiRunnable(PlayingTwoPlayers activity, ArrayList cards, int action) {
        this.action = action;
        this.activity = activity;
        this.cards = cards;
    }

    @Override
    public final void run() {
        int action = this.action;
        Activity activity = this.activity;
        switch (action) {
            case 0:
                activity.runOnUiThread(new UiTaskRunnable(this, 29));
                return;
            default:
                activity.runOnUiThread(new GameActionTask(this, 3));
                return;
        }
    }
}
