/*
 * Runs the display and opponent steps of a three-player round, chosen by an integer code. Codes 0
 * to 9 and 11 only re-post a new task on the UI thread with a mapped code. Codes 10 and 21 call
 * the static continue and finish methods. The remaining codes redraw table views or hands and then
 * post the next step on the static handler after turnDelay. An opponent's turn is therefore a
 * chain: draw or reveal, redraw, then playOpponentTurn. At each point where a hand is found empty,
 * the chain stops with setUserTurn(false, false).
 */
package app.tasks;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnozo.tonk.PlayingThreePlayers;
import com.selnozo.tonk.R;

import java.util.ArrayList;

import util.Lists;
import logging.Logger;

public final class ThreePlayerTask implements Runnable {
    public final int action;
    public final PlayingThreePlayers game;

    public ThreePlayerTask(PlayingThreePlayers game, int action) {
        this.action = action;
        this.game = game;
    }

    @Override
    public final void run() {
        PlayingThreePlayers game;
        int height;
        LinearLayout.LayoutParams lp;
        switch (this.action) {
            case 0:
                game = this.game;
                // The mapping is 0→23, 1→18, 2→16, 3→15, 4→17, 5→24, 6→19, 7→14, 8→13, 9→20 and
                // 11→22, so the real work always runs on the UI thread.
                game.runOnUiThread(new ThreePlayerTask(game, 23));
                return;
            case 1:
                game = this.game;
                game.runOnUiThread(new ThreePlayerTask(game, 18));
                return;
            case 2:
                game = this.game;
                game.runOnUiThread(new ThreePlayerTask(game, 16));
                return;
            case 3:
                game = this.game;
                game.runOnUiThread(new ThreePlayerTask(game, 15));
                return;
            case 4:
                game = this.game;
                game.runOnUiThread(new ThreePlayerTask(game, 17));
                return;
            case 5:
                game = this.game;
                game.runOnUiThread(new ThreePlayerTask(game, 24));
                return;
            case 6:
                game = this.game;
                game.runOnUiThread(new ThreePlayerTask(game, 19));
                return;
            case 7:
                game = this.game;
                game.runOnUiThread(new ThreePlayerTask(game, 14));
                return;
            case 8:
                game = this.game;
                game.runOnUiThread(new ThreePlayerTask(game, 13));
                return;
            case 9:
                game = this.game;
                game.runOnUiThread(new ThreePlayerTask(game, 20));
                return;
            case 10:
                PlayingThreePlayers.continueGame(this.game);
                return;
            case 11:
                game = this.game;
                game.runOnUiThread(new ThreePlayerTask(game, 22));
                return;
            case 12:
                game = this.game;
                // The paused overlay appears only when the helper is paused, but the waiting view
                // is always hidden and the tap-here prompt is always shown.
                if (game.gameHelper.paused) {
                    game.pausedView.setVisibility(View.VISIBLE);
                }
                game.waitingView.setVisibility(View.GONE);
                game.tapHereText.setVisibility(View.VISIBLE);
                game.tapHereText.setText(game.getResources().getString(R.string.tap_here));
                return;
            case 13:
                game = this.game;
                // Refreshes the table and player two's hand, then continues with
                // PlayingThreePlayersTask 1 if that hand still has cards.
                game.refreshTable();
                game.updatePlayerTwoHand();
                if (game.playerTwoHand.size() > 0) {
                    PlayingThreePlayers.handler.postDelayed(new PlayingThreePlayersTask(game, 1), game.turnDelay);
                    return;
                }
                game.setUserTurn(false, false);
                return;
            case 14:
                game = this.game;
                ArrayList discards = game.discardPile;
                // The top of the discard pile is drawn only when the pile is non-empty. The
                // empty-pile view is hidden regardless.
                if (discards.size() > 0) {
                    game.discardTopView.setBackgroundResource(game.getCardResource((String) Lists.fromEnd(discards, 1)));
                    game.discardTopView.setVisibility(View.VISIBLE);
                }
                game.emptyPileView.setVisibility(View.GONE);
                game.updateHand(0, false);
                game.arrangeUserCards();
                // When both spread cards and hit targets exist, the hit turn starts and the method
                // returns before control passes to the user.
                if (game.spreadCards.size() > 0) {
                    if (game.hitTargets.size() > 0) {
                        game.startHitTurn(1);
                        return;
                    }
                }
                if (game.bottomSpreadCards.size() > 0) {
                    // userCardCount is reset from the bottom spread only before the spread has
                    // started; the value is logged before and after the reset.
                    if (!game.spreadStarted) {
                        Logger.log("<< startusercardsizeplaying bottomspreadarrayplaying1 >> " + game.userCardCount);
                        game.userCardCount = game.bottomSpreadCards.size();
                        Logger.log("<< startusercardsizeplaying bottomspreadarrayplaying1 2222 >> " + game.userCardCount);
                    }
                }
                // Hands control to the user, which ends the opponent chain.
                game.setUserTurn(true, false);
                return;
            case 15:
                game = this.game;
                game.refreshTable();
                return;
            case 16:
                game = this.game;
                // Rebuilds player one's row from playerOneNewCards. The views are kept in
                // playerOneCardViews, one per card, so that their click listeners can be attached
                // by index below.
                game.playerOneCardsLayout.removeAllViews();
                game.playerOneCardViews = new ImageView[game.playerOneNewCards.size()];
                for (int i = 0; i < game.playerOneNewCards.size(); i++) {
                    ImageView imageview = new ImageView(game.getApplicationContext());
                    game.playerOneCardViews[i] = new ImageView(game.getApplicationContext());
                    // Uses the same scaling as the revealed row. At screenHeight 1280, cards are
                    // 64×89 px and overlap by 40 px, leaving 24 px of each later card visible.
                    int width = 64 * game.gameHelper.screenHeight / 1280;
                    height = (width * 89) / 64;
                    if (i == 0) {
                        lp = new LinearLayout.LayoutParams(width, height);
                        imageview.setLayoutParams(lp);
                        game.playerOneCardViews[i].setLayoutParams(lp);
                    } else {
                        int overlap = -(40 * game.gameHelper.screenHeight / 1280);
                        lp = new LinearLayout.LayoutParams(width, height);
                        lp.leftMargin = overlap;
                        imageview.setLayoutParams(lp);
                        game.playerOneCardViews[i].setLayoutParams(lp);
                    }
                    imageview.setBackgroundResource(game.getCardResource((String) game.playerOneNewCards.get(i)));
                    game.playerOneCardViews[i].setBackgroundResource(game.getCardResource((String) game.playerOneNewCards.get(i)));
                    game.playerOneCardsLayout.addView(game.playerOneCardViews[i]);
                }
                // The newly shown cards are taken out of player one's hand, so they are not
                // counted twice.
                if (game.playerOneNewCards.size() > 0) {
                    ArrayList hand = game.playerOneHand;
                    game.removeCards(hand, game.playerOneNewCards);
                    game.playerOneHand = hand;
                }
                for (int i = 0; i < game.playerOneCardViews.length; i++) {
                    // Code 0 on the listener marks these views as player one's; player two's row
                    // uses 2.
                    game.playerOneCardViews[i].setOnClickListener(new CardClickListener(game, i, 0));
                }
                game.updatePlayerOneHand();
                // Continues with PlayingThreePlayersTask 12 after turnDelay, whether or not any
                // cards were shown.
                PlayingThreePlayers.handler.postDelayed(new PlayingThreePlayersTask(game, 12), game.turnDelay);
                return;
            case 17:
                game = this.game;
                game.revealedCardsLayout.removeAllViews();
                // Unlike the fixed count of 3 in the two-player version, this loop follows
                // revealedCards.size(). A card whose resource lookup throws is logged and skipped.
                for (int i = 0; i < game.revealedCards.size(); i++) {
                    ImageView imageview = new ImageView(game.getApplicationContext());
                    int width = 64 * game.gameHelper.screenHeight / 1280;
                    height = (width * 89) / 64;
                    if (i == 0) {
                        lp = new LinearLayout.LayoutParams(width, height);
                        imageview.setLayoutParams(lp);
                    } else {
                        int overlap = -(40 * game.gameHelper.screenHeight / 1280);
                        lp = new LinearLayout.LayoutParams(width, height);
                        lp.leftMargin = overlap;
                        imageview.setLayoutParams(lp);
                    }
                    try {
                        imageview.setBackgroundResource(game.getCardResource((String) game.revealedCards.get(i)));
                        game.revealedCardsLayout.addView(imageview);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                game.updateHand(0, false);
                return;
            case 18:
                game = this.game;
                // Player one draws from the deck. The picked cards are then removed from the hand,
                // and the chain continues with PlayingThreePlayersTask 13, or returns the turn if
                // the hand is empty.
                game.playerOnePickedCards.size();
                game.takeFromDeck();
                if (game.playerOnePickedCards.size() > 0) {
                    ArrayList hand = game.playerOneHand;
                    game.removeCards(hand, game.playerOnePickedCards);
                    game.playerOneHand = hand;
                }
                game.updatePlayerOneHand();
                if (game.playerOneHand.size() > 0) {
                    PlayingThreePlayers.handler.postDelayed(new PlayingThreePlayersTask(game, 13), game.turnDelay);
                    return;
                }
                game.setUserTurn(false, false);
                return;
            case 19:
                game = this.game;
                ImageView imageview;
                int overlap;
                game.playerTwoCardsLayout.removeAllViews();
                // Same rebuild as code 16, for player two's new cards.
                game.playerTwoCardViews = new ImageView[game.playerTwoNewCards.size()];
                for (int i = 0; i < game.playerTwoNewCards.size(); i++) {
                    imageview = new ImageView(game.getApplicationContext());
                    game.playerTwoCardViews[i] = new ImageView(game.getApplicationContext());
                    int width = (64 * game.gameHelper.screenHeight) / 1280;
                    height = (width * 89) / 64;
                    if (i == 0) {
                        lp = new LinearLayout.LayoutParams(width, height);
                        imageview.setLayoutParams(lp);
                        game.playerTwoCardViews[i].setLayoutParams(lp);
                    } else {
                        overlap = -(40 * game.gameHelper.screenHeight / 1280);
                        lp = new LinearLayout.LayoutParams(width, height);
                        lp.leftMargin = overlap;
                        imageview.setLayoutParams(lp);
                        game.playerTwoCardViews[i].setLayoutParams(lp);
                    }
                    if (game.playerTwoNewCards.size() > 0) {
                        imageview.setBackgroundResource(game.getCardResource((String) game.playerTwoNewCards.get(i)));
                        game.playerTwoCardViews[i].setBackgroundResource(game.getCardResource((String) game.playerTwoNewCards.get(i)));
                        game.playerTwoCardsLayout.addView(game.playerTwoCardViews[i]);
                    }
                }
                if (game.playerTwoNewCards.size() > 0) {
                    ArrayList hand = game.playerTwoHand;
                    game.removeCards(hand, game.playerTwoNewCards);
                    game.playerTwoHand = hand;
                }
                for (int i = 0; i < game.playerTwoCardViews.length; i++) {
                    game.playerTwoCardViews[i].setOnClickListener(new CardClickListener(game, i, 2));
                }
                game.updatePlayerTwoHand();
                // Chains to code 28, which plays player two's turn if the hand is non-empty.
                PlayingThreePlayers.handler.postDelayed(new ThreePlayerTask(game, 28), game.turnDelay);
                return;
            case 20:
                game = this.game;
                // Refreshes the table and player one's hand, then continues with
                // PlayingThreePlayersTask 5 while that hand has cards.
                game.refreshTable();
                game.updatePlayerOneHand();
                if (game.playerOneHand.size() > 0) {
                    PlayingThreePlayers.handler.postDelayed(new PlayingThreePlayersTask(game, 5), game.turnDelay);
                    return;
                }
                game.setUserTurn(false, false);
                return;
            case 21:
                PlayingThreePlayers.finishGame(this.game);
                return;
            case 22:
                game = this.game;
                // A parent still draws a child whose animation is attached, even when the child is
                // invisible. Clearing the animation first makes the hide take effect at once.
                if (game.leftShuffleView.getAnimation() != null) {
                    game.leftShuffleView.clearAnimation();
                }
                game.leftShuffleView.setVisibility(View.INVISIBLE);
                return;
            case 23:
                game = this.game;
                if (game.rightShuffleView.getAnimation() != null) {
                    game.rightShuffleView.clearAnimation();
                }
                game.rightShuffleView.setVisibility(View.INVISIBLE);
                return;
            case 24:
                game = this.game;
                // Player two takes from the discard pile and loses the picked cards from the hand,
                // then plays through code 29 (the default branch) or returns the turn.
                game.playerTwoPickedCards.size();
                game.takeFromDiscard();
                if (game.playerTwoPickedCards.size() > 0) {
                    ArrayList hand = game.playerTwoHand;
                    game.removeCards(hand, game.playerTwoPickedCards);
                    game.playerTwoHand = hand;
                }
                game.updatePlayerTwoHand();
                if (!game.playerTwoHand.isEmpty()) {
                    PlayingThreePlayers.handler.postDelayed(new ThreePlayerTask(game, 29), game.turnDelay);
                    return;
                }
                game.setUserTurn(false, false);
                return;
            case 25:
                game = this.game;
                // Player numbers passed to playOpponentTurn are 2 here and 1 in code 26, each
                // paired with that player's hand.
                game.playOpponentTurn(2, game.playerTwoHand);
                return;
            case 26:
                game = this.game;
                game.playOpponentTurn(1, game.playerOneHand);
                return;
            case 27:
                game = this.game;
                // Posts GameTask 1 to the UI thread.
                game.runOnUiThread(new GameTask(1));
                return;
            case 28:
                game = this.game;
                // Checks the hand again after the delay, because the hand may have emptied since
                // code 19 was posted.
                if (game.playerTwoHand.size() > 0) {
                    game.playOpponentTurn(2, game.playerTwoHand);
                    return;
                } else {
                    game.setUserTurn(false, false);
                    return;
                }
            default:
                // Reached by code 29 and any unlisted code; it plays player two's turn without
                // checking the hand.
                game = this.game;
                game.playOpponentTurn(2, game.playerTwoHand);
                return;
        }
    }
}
