package app.tasks;

import android.os.Handler;

import com.selnozo.tonk.PlayingTwoPlayers;

/**
 * Hops to the UI thread with a TwoPlayerTask. Mode 0 uses task 0, mode 1 uses task 12, and any
 * other mode uses task 13.
 */
public final class UiRunnable implements Runnable {
    public final PlayingTwoPlayers players;
    public final int mode;

    public UiRunnable(PlayingTwoPlayers playingTwoPlayers, int i) {
        this.mode = i;
        this.players = playingTwoPlayers;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        PlayingTwoPlayers players = this.players;

        switch (mode) {
            case 0:
                Handler handler = PlayingTwoPlayers.gameHandler;

                players.getClass();

                // runOnUiThread runs at once when already on the UI thread; otherwise it posts the
                // task.
                players.runOnUiThread(new TwoPlayerTask(players, 0));
                break;

            case 1:
                Handler handler2 = PlayingTwoPlayers.gameHandler;

                players.getClass();

                players.runOnUiThread(new TwoPlayerTask(players, 12));
                break;

            default:
                Handler handler3 = PlayingTwoPlayers.gameHandler;

                players.getClass();

                players.runOnUiThread(new TwoPlayerTask(players, 13));
        }
    }
}
