/*
 * Runs a delayed two-player game step chosen by mode. Mode 0 runs the scheduled step for index.
 * Modes 1 and 2 process the pending items, but only for index 1 with a non-empty list. Any other
 * mode posts UiTaskRunnable 23 to the UI thread.
 */
package app.tasks;

import com.selnozo.tonk.PlayingTwoPlayers;

public final class PlayingTaskRunnable implements Runnable {

    public final int mode;
    public final PlayingTwoPlayers game;
    public final int index;

    public PlayingTaskRunnable(final PlayingTwoPlayers game, final int index, final int mode) {
        this.mode = mode;
        this.game = game;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                PlayingTwoPlayers.runScheduledStep(game, index);
                break;
            case 1:
                // Modes 1 and 2 behave identically; any other index or an empty pendingItems list
                // makes run do nothing.
                if (index == 1 && game.pendingItems.size() > 0)
                    PlayingTwoPlayers.processPendingItems(game, game.pendingItems);
                break;
            case 2:
                if (index == 1 && game.pendingItems.size() > 0)
                    PlayingTwoPlayers.processPendingItems(game, game.pendingItems);
                break;
            default:
                game.runOnUiThread(new UiTaskRunnable(this, 23));
                break;
        }
    }
}
