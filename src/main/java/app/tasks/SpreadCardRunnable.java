/*
 * Completes a card's flight in the two-player game. Action 0 re-posts to the UI thread as
 * UiTaskRunnable task 20, passing this runnable; any other action hides the flying card and shows
 * cardView, so cardView must be non-null for that branch.
 */
package app.tasks;

import android.view.View;
import android.widget.ImageView;

import com.selnozo.tonk.PlayingTwoPlayers;

public final class SpreadCardRunnable implements Runnable {
    public final int action;
    public final PlayingTwoPlayers game;
    public final ImageView cardView;
    /**
     * Compared with opponentSeat to decide whether onSpreadFinished runs.
     */
    public final int index;

    public SpreadCardRunnable(PlayingTwoPlayers game, ImageView cardView, int index, int action) {
        this.action = action;
        this.game = game;
        this.cardView = cardView;
        this.index = index;
    }

    @Override
    public final void run() {
        int action = this.action;
        PlayingTwoPlayers game = this.game;
        switch (action) {
            case 0:
                game.runOnUiThread(new UiTaskRunnable(this, 20));
                return;
            default:
                // The flying card is hidden and the placed card is shown. Only the card at index
                // opponentSeat (1) refreshes the hands.
                if (game.flyingCard.getAnimation() != null) {
                    game.flyingCard.clearAnimation();
                }
                game.flyingCard.setVisibility(View.GONE);
                this.cardView.setVisibility(View.VISIBLE);
                if (this.index == game.opponentSeat) {
                    game.onSpreadFinished();
                    return;
                }
                return;
        }
    }
}
