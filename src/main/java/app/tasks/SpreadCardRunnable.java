package app.tasks;

import android.widget.ImageView;

import com.selnozo.tonk.PlayingTwoPlayers;

/**
 * Action 0 only reposts to the UI thread; any other value finishes a card's flight.
 */
public final class SpreadCardRunnable implements Runnable {
    public final int action;
    public final PlayingTwoPlayers game;
    public final ImageView cardView;
    public final int player;

    public SpreadCardRunnable(PlayingTwoPlayers playingTwoPlayers, ImageView imageView, int player, int action) {
        this.action = action;
        this.game = playingTwoPlayers;
        this.cardView = imageView;
        this.player = player;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        PlayingTwoPlayers playingTwoPlayers = this.game;
        switch (action) {
            case 0:
                playingTwoPlayers.runOnUiThread(new UiTaskRunnable(this, 20));
                return;
            default:
                // The flying card is hidden and the placed card is shown. Only a card for
                // userPlayer refreshes the hands.
                if (playingTwoPlayers.flyingCard.getAnimation() != null) {
                    playingTwoPlayers.flyingCard.clearAnimation();
                }
                playingTwoPlayers.flyingCard.setVisibility(8);
                this.cardView.setVisibility(0);
                if (this.player == playingTwoPlayers.userPlayer) {
                    playingTwoPlayers.onSpreadFinished();
                    return;
                }
                return;
        }
    }
}
