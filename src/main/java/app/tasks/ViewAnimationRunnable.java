/*
 * Finishes a card's flight to an opponent seat. Modes 0 and 1 repost themselves to the UI thread
 * as the default mode and mode 2. Those modes hide the second or first flying view, show the
 * arrived card and call the arrival hook for the seat. A seat matching neither opponent only swaps
 * the views.
 */
package app.tasks;

import android.view.View;
import android.widget.ImageView;

import com.selnozo.tonk.PlayingThreePlayers;

public final class ViewAnimationRunnable implements Runnable {
    public final int mode;
    public final ImageView view;
    public final PlayingThreePlayers players;
    public final int seat;

    /**
     * Argument order: the seat, then the mode.
     */
    public ViewAnimationRunnable(PlayingThreePlayers players, ImageView view, int seat, int mode) {
        this.mode = mode;
        this.players = players;
        this.view = view;
        this.seat = seat;
    }

    @Override
    public final void run() {
        int step = mode;
        int arrivingSeat = seat;
        ImageView card = view;
        PlayingThreePlayers game = players;
        switch (step) {
            case 0:
                game.runOnUiThread(new ViewAnimationRunnable(game, card, arrivingSeat, 3));
                break;
            case 1:

                game.runOnUiThread(new ViewAnimationRunnable(game, card, arrivingSeat, 2));
                break;
            case 2:
                // Any animation is cleared before the view is hidden, so none is left attached to
                // it.
                if (game.firstFlyingView.getAnimation() != null) {
                    game.firstFlyingView.clearAnimation();
                }
                game.firstFlyingView.setVisibility(View.GONE);
                card.setVisibility(View.VISIBLE);
                // The first opponent seat is checked first, so if both seat values were equal,
                // only onFirstOpponentArrived would run.
                if (arrivingSeat == game.firstOpponentSeat) {
                    game.onFirstOpponentArrived();
                } else if (arrivingSeat == game.secondOpponentSeat) {
                    game.onSecondOpponentArrived();
                }
                break;
            // Mode 3, as posted by mode 0, and any other unmatched mode land here and work on
            // secondFlyingView.
            default:
                if (game.secondFlyingView.getAnimation() != null) {
                    game.secondFlyingView.clearAnimation();
                }
                game.secondFlyingView.setVisibility(View.GONE);
                card.setVisibility(View.VISIBLE);
                if (arrivingSeat == game.firstOpponentSeat) {
                    game.onFirstOpponentArrived();
                } else if (arrivingSeat == game.secondOpponentSeat) {
                    game.onSecondOpponentArrived();
                }
                break;

        }
    }

}
