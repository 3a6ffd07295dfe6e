package app.tasks;

import android.os.Handler;

import com.selnozo.tonk.PlayingThreePlayers;

import logging.Logger;

/**
 * Actions 0 and 1 repost to the UI thread as 3 and 2 with the same card. Actions 2 and 3 finish
 * the pick animation there.
 */
public final class PickCardRunnable implements Runnable {
    public final int action;
    public final PlayingThreePlayers game;
    public final String card;

    public PickCardRunnable(PlayingThreePlayers playingThreePlayers, String card, int action) {
        this.action = action;
        this.game = playingThreePlayers;
        this.card = card;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        PlayingThreePlayers playingThreePlayers = this.game;
        String card = this.card;
        switch (action) {
            case 0:
                Handler handler = PlayingThreePlayers.handler;
                playingThreePlayers.getClass();
                playingThreePlayers.runOnUiThread(new PickCardRunnable(playingThreePlayers, card, 3));
                return;
            case 1:
                Handler handler2 = PlayingThreePlayers.handler;
                playingThreePlayers.getClass();
                playingThreePlayers.runOnUiThread(new PickCardRunnable(playingThreePlayers, card, 2));
                return;
            case 2:
                if (playingThreePlayers.flyingCard.getAnimation() != null) {
                    playingThreePlayers.flyingCard.clearAnimation();
                }
                Logger.log(">>>> pickfrompilebottomuserplaying: card: 111 ");
                // This path adds card to userCards and syncs userCardCount; the pile path below
                // only shows the card.
                playingThreePlayers.cardPicked = true;
                playingThreePlayers.userCards.add(card);
                playingThreePlayers.userCardCount = playingThreePlayers.userCards.size();
                // Reaching exactly 6 cards sets fullHand, and nothing here clears it.
                if (playingThreePlayers.userCards.size() == 6) {
                    playingThreePlayers.handFull = true;
                }
                playingThreePlayers.flyingCard.setVisibility(8);
                playingThreePlayers.updateHand(playingThreePlayers.cardIndex(card), true);
                playingThreePlayers.arrangeUserCards();
                // turnDone is set last, after the hand has been redrawn.
                playingThreePlayers.turnDone = true;
                return;
            default:
                if (playingThreePlayers.flyingPileCard.getAnimation() != null) {
                    playingThreePlayers.flyingPileCard.clearAnimation();
                }
                playingThreePlayers.cardPicked = true;
                playingThreePlayers.flyingPileCard.setVisibility(8);
                playingThreePlayers.updateHand(playingThreePlayers.cardIndex(card), true);
                playingThreePlayers.arrangeUserCards();
                playingThreePlayers.turnDone = true;
                return;
        }
    }
}
