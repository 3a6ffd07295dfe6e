/*
 * Drives the draw step of a three-player turn. Codes 0 to 5 only re-post a new task on the UI
 * thread with a mapped code; codes 6 to 10 and the default do the work. In each working step a
 * player takes a card from the deck or the discard pile and their hand is redrawn. Then either the
 * next step is posted on the game's static handler after turnDelay, or the turn is handed back
 * through setUserTurn(false, false). Codes 9 and 10 are the user's draws: they clear the card
 * selection and reset the buttons instead of chaining further steps.
 */
package app.tasks;

import android.view.View;

import com.selnozo.tonk.PlayingThreePlayers;
import com.selnozo.tonk.R;

import java.util.ArrayList;

import logging.Logger;

public final class ThreePlayerListTask implements Runnable {
    public final int action;
    public final PlayingThreePlayers game;
    public final ArrayList cards;

    /**
     * The cards list is passed unchanged into every re-posted task.
     */
    public ThreePlayerListTask(PlayingThreePlayers game, ArrayList cards, int action) {
        this.action = action;
        this.game = game;
        this.cards = cards;
    }

    @Override
    public final void run() {
        PlayingThreePlayers game;
        ArrayList cards;
        switch (this.action) {
            case 0:
                game = this.game;
                cards = this.cards;
                // The mapping for codes 0 to 5 is 0→7, 1→6, 2→11, 3→8, 4→9 and 5→10, so a caller
                // on any thread gets the matching step run on the UI thread.
                game.runOnUiThread(new ThreePlayerListTask(game, cards, 7));
                return;

            case 1:
                game = this.game;
                cards = this.cards;
                game.runOnUiThread(new ThreePlayerListTask(game, cards, 6));
                return;

            case 2:
                game = this.game;
                cards = this.cards;
                game.runOnUiThread(new ThreePlayerListTask(game, cards, 11));
                return;

            case 3:
                game = this.game;
                cards = this.cards;
                game.runOnUiThread(new ThreePlayerListTask(game, cards, 8));
                return;

            case 4:
                game = this.game;
                cards = this.cards;
                game.runOnUiThread(new ThreePlayerListTask(game, cards, 9));
                return;

            case 5:
                game = this.game;
                cards = this.cards;
                game.runOnUiThread(new ThreePlayerListTask(game, cards, 10));
                return;

            case 6:
                game = this.game;
                cards = this.cards;
                cards.size();
                // Player two takes from the discard pile. If the hand is now empty, the turn goes
                // back through setUserTurn; otherwise PlayingThreePlayersTask 7 continues after
                // turnDelay.
                game.takeFromDiscard();
                game.updatePlayerTwoHand();
                if (game.playerTwoHand.size() <= 0) {
                    game.setUserTurn(false, false);
                    return;
                } else {
                    PlayingThreePlayers.handler.postDelayed(new PlayingThreePlayersTask(game, 7), game.turnDelay);
                    return;
                }

            case 7:
                game = this.game;
                cards = this.cards;
                cards.size();
                // Player two takes from the deck. A non-empty hand chains to ThreePlayerTask 25,
                // which plays player two's turn. An empty hand ends this step with no further
                // call.
                game.takeFromDeck();
                game.updatePlayerTwoHand();
                if (game.playerTwoHand.size() > 0) {
                    PlayingThreePlayers.handler.postDelayed(new ThreePlayerTask(game, 25), game.turnDelay);
                    return;
                }
                return;

            case 8:
                game = this.game;
                cards = this.cards;
                cards.size();
                // Player one takes from the discard pile, then chains to ThreePlayerTask 26 to
                // play player one's turn, or returns the turn if the hand is empty.
                game.takeFromDiscard();
                game.updatePlayerOneHand();
                if (game.playerOneHand.size() <= 0) {
                    game.setUserTurn(false, false);
                    return;
                } else {
                    PlayingThreePlayers.handler.postDelayed(new ThreePlayerTask(game, 26), game.turnDelay);
                    return;
                }

            case 9:
                game = this.game;
                cards = this.cards;
                cards.size();
                game.takeFromDeck();
                // Logs each selection flag and then clears it, so no card stays selected after the
                // user's draw.
                for (int i = 0; i < game.selectedCards.length; i++) {
                    Logger.log("" + game.selectedCards[i]);
                    game.selectedCards[i] = false;
                }
                game.showActionButtons(false, false);
                game.actionPanel.setVisibility(View.INVISIBLE);
                game.updateHand(0, false);
                // Knock is re-enabled only when a game state exists and its mode is 0.
                if (game.gameState != null && game.gameState.mode == 0) {
                    game.knockButton.setEnabled(true);
                    game.knockButton.setBackgroundResource(R.drawable.knockbtnenble);
                    return;
                }
                return;

            case 10:
                game = this.game;
                cards = this.cards;
                cards.size();
                // Same as code 9, except that the user draws from the discard pile instead of the
                // deck.
                game.takeFromDiscard();
                for (int i = 0; i < game.selectedCards.length; i++) {
                    Logger.log("" + game.selectedCards[i]);
                    game.selectedCards[i] = false;
                }
                game.showActionButtons(false, false);
                game.actionPanel.setVisibility(View.INVISIBLE);
                game.updateHand(0, false);
                if (game.gameState != null && game.gameState.mode == 0) {
                    game.knockButton.setEnabled(true);
                    game.knockButton.setBackgroundResource(R.drawable.knockbtnenble);
                    return;
                }
                return;

            default:
                game = this.game;
                cards = this.cards;
                cards.size();
                // Player one takes from the deck. A non-empty hand continues with
                // PlayingThreePlayersTask 6 after turnDelay; an empty hand returns the turn.
                game.takeFromDeck();
                game.updatePlayerOneHand();
                if (game.playerOneHand.size() > 0) {
                    PlayingThreePlayers.handler.postDelayed(new PlayingThreePlayersTask(game, 6), game.turnDelay);
                    return;
                }
                game.setUserTurn(false, false);
                return;
        }
    }
}
