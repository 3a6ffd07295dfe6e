/*
 * Runnable that forwards work to the two-player game's UI thread as a TwoPlayerTask: mode 0 posts
 * task 0, mode 1 posts task 12, and any other mode posts task 13. Since runOnUiThread does the
 * hand-off, it can be run from any thread.
 */
package app.tasks;


import com.selnozo.tonk.PlayingTwoPlayers;

public final class UiRunnable implements Runnable {
    public final PlayingTwoPlayers game;
    public final int mode;

    public UiRunnable(PlayingTwoPlayers game, int mode) {
        this.mode = mode;
        this.game = game;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        PlayingTwoPlayers game = this.game;

        switch (mode) {
            case 0:


                game.runOnUiThread(new TwoPlayerTask(game, 0));
                break;

            case 1:


                game.runOnUiThread(new TwoPlayerTask(game, 12));
                break;

            default:


                game.runOnUiThread(new TwoPlayerTask(game, 13));
        }
    }
}
