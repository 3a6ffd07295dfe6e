/*
 * Finishes the user's card pick in the three-player game on the UI thread. Actions 0 and 1 only
 * re-post a copy as action 3 or 2 through runOnUiThread, so they can be run from any thread.
 * Action 2 finishes a pick carried by flyingCard and adds card to userCards; action 3 finishes one
 * carried by flyingPileCard without adding it there. Both mark cardPicked and turnDone and redraw
 * the hand.
 */
package app.tasks;

import android.view.View;

import com.selnozo.tonk.PlayingThreePlayers;

import logging.Logger;

public final class PickCardRunnable implements Runnable {
    public final int action;
    public final PlayingThreePlayers game;
    public final String card;

    public PickCardRunnable(PlayingThreePlayers game, String card, int action) {
        this.action = action;
        this.game = game;
        this.card = card;
    }

    @Override
    public final void run() {
        int action = this.action;
        PlayingThreePlayers game = this.game;
        String card = this.card;
        switch (action) {
            case 0:
                game.runOnUiThread(new PickCardRunnable(game, card, 3));
                return;
            case 1:
                game.runOnUiThread(new PickCardRunnable(game, card, 2));
                return;
            case 2:
                if (game.flyingCard.getAnimation() != null) {
                    game.flyingCard.clearAnimation();
                }
                Logger.log(">>>> pickfrompilebottomuserplaying: card: 111 ");
                game.cardPicked = true;
                game.userCards.add(card);
                // userCardCount follows the list size after the add, so 5 cards become 6.
                game.userCardCount = game.userCards.size();
                // Reaching exactly 6 cards sets handFull, and nothing here clears it.
                if (game.userCards.size() == 6) {
                    game.handFull = true;
                }
                game.flyingCard.setVisibility(View.GONE);
                // updateHand gets the index that cardIndex finds for card, and arrangeUserCards
                // then lays the hand out again.
                game.updateHand(game.cardIndex(card), true);
                game.arrangeUserCards();
                game.turnDone = true;
                return;
            default:
                if (game.flyingPileCard.getAnimation() != null) {
                    game.flyingPileCard.clearAnimation();
                }
                game.cardPicked = true;
                game.flyingPileCard.setVisibility(View.GONE);
                game.updateHand(game.cardIndex(card), true);
                game.arrangeUserCards();
                game.turnDone = true;
                return;
        }
    }
}
