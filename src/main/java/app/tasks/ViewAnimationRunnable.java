package app.tasks;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.selnozo.tonk.PlayingThreePlayers;

/**
 * Modes 0 and 1 only forward to the UI thread, as modes 3 and 2. Mode 2 finishes the first flying
 * view, and mode 3 or any other mode finishes the second.
 */
public final class ViewAnimationRunnable implements Runnable {
    public final int mode;
    public final ImageView view;
    public final PlayingThreePlayers players;
    public final int userIndex;

    /**
     * Argument order: i is the seat index and i2 is the mode.
     */
    public ViewAnimationRunnable(PlayingThreePlayers tPlay, ImageView img, int i, int i2) {
        this.mode = i2;
        this.players = tPlay;
        this.view = img;
        this.userIndex = i;
    }

    @Override
    public final void run() {
        int mde = mode;
        int playerUserIndex = userIndex;
        ImageView playerImg = view;
        PlayingThreePlayers playThreePlayers = players;
        switch (mde) {
            case 0:
                Handler handler = PlayingThreePlayers.handler;
                playThreePlayers.getClass();
                playThreePlayers.runOnUiThread(new ViewAnimationRunnable(playThreePlayers, playerImg, playerUserIndex, 3));
                break;
            case 1:

                Handler handler3 = PlayingThreePlayers.handler;
                playThreePlayers.getClass();
                playThreePlayers.runOnUiThread(new ViewAnimationRunnable(playThreePlayers, playerImg, playerUserIndex, 2));
                break;
            case 2:
                // Stops any running or held animation before the view is hidden.
                if (playThreePlayers.firstFlyingView.getAnimation() != null) {
                    playThreePlayers.firstFlyingView.clearAnimation();
                }
                playThreePlayers.firstFlyingView.setVisibility(View.GONE);
                playerImg.setVisibility(View.VISIBLE);
                // A seat matching neither opponent seat only reveals the image; no arrival
                // callback runs.
                if (playerUserIndex == playThreePlayers.firstOpponentSeat) {
                    playThreePlayers.onFirstOpponentArrived();
                } else if (playerUserIndex == playThreePlayers.secondOpponentSeat) {
                    playThreePlayers.onSecondOpponentArrived();
                }
                break;
            default:
                if (playThreePlayers.secondFlyingView.getAnimation() != null) {
                    playThreePlayers.secondFlyingView.clearAnimation();
                }
                playThreePlayers.secondFlyingView.setVisibility(View.GONE);
                playerImg.setVisibility(View.VISIBLE);
                if (playerUserIndex == playThreePlayers.firstOpponentSeat) {
                    playThreePlayers.onFirstOpponentArrived();
                } else if (playerUserIndex == playThreePlayers.secondOpponentSeat) {
                    playThreePlayers.onSecondOpponentArrived();
                }
                break;

        }
    }

}
