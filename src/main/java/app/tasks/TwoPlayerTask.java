/*
 * Carries out one numbered step of a two-player card round held by the game activity. The largest
 * step, 2, plays the computer's turn. It may drop, or it draws either the top discard or the top
 * deck card, then records the opponent card count and whether the hand is full. Other steps check
 * both hand totals for an instant win, lay spreads and queue the next UiTaskRunnable code on
 * gameHandler after opponentDelay, switch turns with a sound, or show the pot as twice the boot.
 * Many steps only forward a code to UiTaskRunnable or GameActionTask, passing this task along.
 */
package app.tasks;

import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnozo.tonk.PlayingTwoPlayers;
import com.selnozo.tonk.R;
import helpers.HandTotals;
import logging.Logger;

import java.util.ArrayList;

import util.Lists;
import utils.Preference;

/**
 * Runnable that performs one step of a two-player round on game. Many steps only post a UiTaskRunnable with a
 * fixed code to the UI thread, and steps that touch views must run there too.
 */
public final class TwoPlayerTask implements Runnable {
    /**
     * Steps 0 to 18 have their own cases; any other value runs the pot-text default.
     */
    public final int step;
    public final PlayingTwoPlayers game;

    public TwoPlayerTask(PlayingTwoPlayers game, int step) {
        this.step = step;
        this.game = game;
    }

    @Override
    public final void run() {
        int opponentPoints;
        int playerPoints;
        PlayingTwoPlayers game = this.game;
        switch (step) {
            // Offers the human a draw: the action controls are hidden and the deck
            // blinks. The discard blinks only when the pile has cards.
            case 0:
                game.drawOptionsShown = true;
                game.actionLayout.setVisibility(View.GONE);
                game.actionButton.setVisibility(View.GONE);
                game.deckHighlight.setVisibility(View.VISIBLE);
                game.deckHighlight.startAnimation(game.blinkAnimation);
                if (game.discardPile.size() > 0) {
                    game.discardHighlight.setVisibility(View.VISIBLE);
                    game.discardHighlight.startAnimation(game.blinkAnimation);
                    return;
                }
                return;
            case 1:
                // Forwarding steps map to UiTaskRunnable codes as follows: 1 to 8, 3 to 9, 4 to
                // 10, 5 to 13, 6 to 14, 7 to 15, 11 to 22 and 14 to 27.
                game.runOnUiThread(new UiTaskRunnable(this, 8));
                return;
            case 2: {
                int drop;
                ArrayList<String> opponentHand = game.opponentCards;
                // decide whether the computer drops instead of drawing
                if (game.gameMode == 1) {
                    drop = 0;
                } else {
                    int laidCount = 0;
                    // laidCount is the number of cards in both spreads together; any card laid by
                    // either side blocks the coin-flip drop.
                    if (game.playerSpread.size() > 0) {
                        laidCount = 0 + game.playerSpread.size();
                    }
                    if (game.opponentSpread.size() > 0) {
                        laidCount += game.opponentSpread.size();
                    }
                    int opponentTotal = 0;
                    for (int i = 0; i < opponentHand.size(); i++) {
                        // Hand totals through addRank: the opponent's into opponentTotal, the
                        // human's into playerTotal.
                        opponentTotal = HandTotals.addRank(game, opponentHand.get(i), opponentTotal);
                    }
                    int playerTotal = 0;
                    for (int i = 0; i < game.handCards.size(); i++) {
                        playerTotal = HandTotals.addRank(game, (String) game.handCards.get(i), playerTotal);
                    }
                    // Coin flip (0 or 1). With no spreads and opponentTotal = 12 it drops half the
                    // time; with opponentTotal = 14 it never drops by this rule.
                    int coin = game.random.nextInt(2);
                    if (laidCount == 0 && opponentTotal <= 13 && coin == 1) {
                        drop = 1;
                    } else {
                        drop = 0;
                    }
                    // Later rules override earlier ones. Two cards against two cancels the coin,
                    // but a following rule can set drop again. For example, one opponent card
                    // totalling 5 against three human cards totalling 20 forces a drop.
                    if (opponentHand.size() == 2 && game.handCards.size() == 2) {
                        drop = 0;
                    }
                    if (opponentHand.size() == 1 && game.handCards.size() > 1 && opponentTotal < playerTotal) {
                        drop = 1;
                    }
                    // A hand of three or more totalling under 12, against a human hand of three or
                    // more, drops regardless of the coin; for example, 3 cards totalling 9 against
                    // 4 cards.
                    if (opponentHand.size() > 2 && opponentTotal < 12 && game.opponentCards.size() > 2 && game.handCards.size() > 2) {
                        drop = 1;
                    }
                    // Two cards against a human hand of five or more always drops.
                    if (opponentHand.size() == 2 && game.handCards.size() > 4) {
                        drop = 1;
                    }
                }
                // A drop is only made in mode 0 with no hit on its spread since its last turn.
                // Otherwise the decision is ignored and the turn draws.
                if (drop != 0 && game.opponent.hitCount == 0 && game.gameMode == 0) {
                    game.drop(1);
                    return;
                }
                ArrayList<String> discardPile = game.discardPile;
                if (discardPile.size() > 0) {
                    // withTop is a copy of the hand plus the discard candidate, so spread checks
                    // do not change opponentCards.
                    ArrayList<String> withTop = new ArrayList<>();
                    for (int i = 0; i < game.opponentCards.size(); i++) {
                        withTop.add(game.opponentCards.get(i));
                    }
                    withTop.add((String) Lists.fromEnd(discardPile, 1));
                    String top = discardPile.get(discardPile.size() - 1);
                    boolean takeDiscard = false;
                    // The result is stored on game.foundSpreads, replacing the previous turn's
                    // list. Only a spread that contains a card equal to top counts.
                    if ((game.foundSpreads = game.findSpreads(withTop)).size() > 0) {
                        ArrayList<ArrayList<String>> spreads = game.foundSpreads;
                        // stop at the first spread that uses the top discard card
                        search:
                        for (int i = 0; i < spreads.size(); i++) {
                            for (int j = 0; j < spreads.get(i).size(); j++) {
                                if (spreads.get(i).get(j).equals(top)) {
                                    Logger.log("..." + spreads.get(i).get(j));
                                    takeDiscard = true;
                                    break search;
                                }
                            }
                        }
                    }
                    // The discard is also taken when it lets the opponent hit a spread its hand
                    // alone cannot. The human's spread is checked only when the opponent has no
                    // spread or cannot hit its own spread with withTop.
                    if (!takeDiscard) {
                        if (game.opponentSpread.size() > 0 && game.canHitSpread(game.opponentSpread, withTop)) {
                            takeDiscard = !game.canHitSpread(game.opponentSpread, game.opponentCards);
                        } else if (game.playerSpread.size() <= 0 || !game.canHitSpread(game.playerSpread, withTop)) {
                            takeDiscard = false;
                        } else {
                            takeDiscard = !game.canHitSpread(game.playerSpread, game.opponentCards);
                        }
                    }
                    if (!takeDiscard) {
                        ArrayList<String> hand = game.opponentCards;
                        String topCard = (String) Lists.fromEnd(discardPile, 1);
                        ArrayList<String> leftover = new ArrayList<>();
                        ArrayList<String> cards = new ArrayList<>();
                        for (int i = 0; i < hand.size(); i++) {
                            cards.add(hand.get(i));
                            leftover.add(hand.get(i));
                        }
                        ArrayList<ArrayList<String>> pairs = new ArrayList<>();
                        // Ordered pairs are built in both directions, so 3 cards give 6 pairs and
                        // a matching couple is added to matched twice.
                        for (int i = 0; i < cards.size(); i++) {
                            for (int j = 0; j < cards.size(); j++) {
                                if (i != j) {
                                    ArrayList<String> pair = new ArrayList<>();
                                    pair.add(cards.get(i));
                                    pair.add(cards.get(j));
                                    pairs.add(pair);
                                }
                            }
                        }
                        ArrayList<String> matched = new ArrayList<>();
                        for (int i = 0; i < pairs.size(); i++) {
                            String first = pairs.get(i).get(0);
                            String second = pairs.get(i).get(1);
                            // A pair matches when the two rank values are equal, or when both
                            // cards share the text before the first "-" and one of the two rank
                            // comparisons links them.
                            if (game.rankOf(first) == game.rankOf(second) || first.split("-")[0].equals(second.split("-")[0]) && (HandTotals.addRank(game,
                                    first, 1) == game.rankOf(second).intValue() || game.rankOf(first).intValue() - 1 == game.rankOf(second).intValue())) {
                                matched.add(first);
                                matched.add(second);
                            }
                        }
                        new ArrayList<>();
                        // leftover is left holding only the cards that matched no other card.
                        game.removeCards(leftover, matched);
                        // take the discard when a leftover card ranks at or above it
                        boolean pickUp = false;
                        // With two or more leftovers, the discard is picked up when any of them
                        // ranks at or above it; leftovers ranked 9 and 4 against a top of 7 pick
                        // it up. An empty leftover list always draws from the deck.
                        if (leftover.size() > 1) {
                            for (int i = 0; i < leftover.size(); i++) {
                                if (game.rankOf(leftover.get(i)).intValue() > game.rankOf(topCard).intValue()
                                        || game.rankOf(leftover.get(i)) == game.rankOf(topCard)) {
                                    pickUp = true;
                                    break;
                                }
                            }
                        } else if (leftover.size() == 1) {
                            for (int i = 1; i < leftover.size() && game.rankOf(leftover.get(i)).intValue()
                                    < game.rankOf(matched.get(i)).intValue(); i++) {
                                if (game.rankOf(leftover.get(i)).intValue() > game.rankOf(topCard).intValue()
                                        || game.rankOf(leftover.get(i)) == game.rankOf(topCard)) {
                                    pickUp = true;
                                    break;
                                }
                            }
                        }
                        if (!pickUp) {
                            // The deck's head is index 0 and is removed after the draw, so the
                            // deck must not be empty here, or get(0) throws.
                            game.drawFromDeck(game.deck.get(0), 1);
                            game.deck.remove(0);
                        } else {
                            game.pickFromDiscard((String) Lists.fromEnd(discardPile, 1), 1);
                        }
                    } else {
                        game.pickFromDiscard((String) Lists.fromEnd(discardPile, 1), 1);
                    }
                } else {
                    game.drawFromDeck(game.deck.get(0), 1);
                    game.deck.remove(0);
                }
                // Updated after either kind of draw, but not after a drop, which returns earlier.
                // handFull is set once the hand reaches six cards.
                game.opponentCardCount = game.opponentCards.size();
                if (game.opponentCards.size() == 6) {
                    game.handFull = true;
                    return;
                }
                return;
            }
            case 3:
                game.runOnUiThread(new UiTaskRunnable(this, 9));
                return;
            case 4:
                game.runOnUiThread(new UiTaskRunnable(this, 10));
                return;
            case 5:
                game.runOnUiThread(new UiTaskRunnable(this, 13));
                return;
            case 6:
                game.runOnUiThread(new UiTaskRunnable(this, 14));
                return;
            case 7:
                game.runOnUiThread(new UiTaskRunnable(this, 15));
                return;
            case 8:
                // The pause overlay is shown only while the helper reports a pause; the tap prompt
                // is shown regardless.
                if (game.gameHelper.paused) {
                    game.pauseView.setVisibility(View.VISIBLE);
                }
                game.tapHereText.setText("");
                game.tapHereText.setVisibility(View.VISIBLE);
                game.tapHereText.setText(game.getResources().getString(R.string.tap_here));
                return;
            case 9:
                // Each total starts at 0 and is built by folding addRank over the hand; an empty
                // hand totals 0.
                if (game.opponentCards.size() > 0) {
                    opponentPoints = 0;
                    for (int i = 0; i < game.opponentCards.size(); i++) {
                        opponentPoints = HandTotals.addRank(game, (String) game.opponentCards.get(i), opponentPoints);
                    }
                } else {
                    opponentPoints = 0;
                }
                if (game.handCards.size() > 0) {
                    playerPoints = 0;
                    for (int i = 0; i < game.handCards.size(); i++) {
                        playerPoints = HandTotals.addRank(game, (String) game.handCards.get(i), playerPoints);
                    }
                } else {
                    playerPoints = 0;
                }
                // A total of 49, 50 or 11 on either side sets instantWin and ends the round; a
                // human total of 50 is one example. Otherwise play moves on only while the deck
                // has cards, and an empty deck does nothing here.
                if (playerPoints == 49 || playerPoints == 50 || playerPoints == 11 || opponentPoints == 49 || opponentPoints == 50 || opponentPoints == 11) {
                    game.instantWin = true;
                    game.finishRound(false, false);
                    return;
                } else if (game.deck.size() > 0) {
                    game.nextTurn(game.currentPlayer);
                    return;
                } else {
                    return;
                }
            case 10:
                // When the game is not active, only updatePending is set, so the update can be
                // done later.
                if (!PlayingTwoPlayers.isActive(game)) {
                    game.updatePending = true;
                    return;
                }
                return;
            case 11:
                game.runOnUiThread(new UiTaskRunnable(this, 22));
                return;
            case 12:
                game.opponentSpread.size();
                // Lays the opponent's spread and strips its cards from the hand. An empty hand
                // ends the round; otherwise code 24 runs after opponentDelay.
                PlayingTwoPlayers.layOpponentSpread(game);
                // Cards are stripped from the hand only when the laid spread holds any.
                if (this.game.opponentSpread.size() > 0) {
                    ArrayList<String> opponentCards = this.game.opponentCards;
                    this.game.removeCards(opponentCards, this.game.opponentSpread);
                    this.game.opponentCards = opponentCards;
                }
                this.game.refreshCards();
                if (this.game.opponentCards.size() > 0) {
                    PlayingTwoPlayers.gameHandler.postDelayed(new UiTaskRunnable(this, 24), this.game.opponentDelay);
                    return;
                } else {
                    this.game.finishRound(false, false);
                    return;
                }
            case 13:
                game.spreadLayout.removeAllViews();
                // The loop writes indices 0 to 2 into an array sized by laidSpread, so laidSpread
                // must hold at least three cards here.
                this.game.spreadCardViews = new ImageView[this.game.laidSpread.size()];
                for (int i = 0; i < 3; i++) {
                    ImageView imageView = new ImageView(this.game.getApplicationContext());
                    this.game.spreadCardViews[i] = new ImageView(this.game.getApplicationContext());
                    // Card views scale with screen height: width is 64/1280 of it, and height
                    // keeps a 64:89 ratio. At 1280 that gives 64×89 with a −40 overlap margin; at
                    // 1920, 96×133 with −60.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((this.game.gameHelper.screenHeight * 64) / 1280, (((this.game.gameHelper.screenHeight * 64) / 1280) * 89) / 64);
                    if (i == 0) {
                        imageView.setLayoutParams(layoutParams);
                        this.game.spreadCardViews[i].setLayoutParams(layoutParams);
                    } else {
                        layoutParams.leftMargin = -((this.game.gameHelper.screenHeight * 40) / 1280);
                        imageView.setLayoutParams(layoutParams);
                        this.game.spreadCardViews[i].setLayoutParams(layoutParams);
                    }
                    if (this.game.laidSpread.size() > 0) {
                        imageView.setBackgroundResource(this.game.cardDrawable(this.game.laidSpread.get(i)));
                        this.game.spreadCardViews[i].setBackgroundResource(this.game.cardDrawable(this.game.laidSpread.get(i)));
                        this.game.spreadLayout.addView(this.game.spreadCardViews[i]);
                    }
                }
                if (this.game.laidSpread.size() > 0) {
                    ArrayList<String> opponentCards = this.game.opponentCards;
                    this.game.removeCards(opponentCards, this.game.laidSpread);
                    this.game.opponentCards = opponentCards;
                }
                for (int i = 0; i < this.game.spreadCardViews.length; i++) {
                    // Each laid card gets a listener carrying its index, the value 0 and this
                    // task.
                    this.game.spreadCardViews[i].setOnClickListener(new CardSpreadClickListener(i, 0, this));
                }
                this.game.refreshCards();
                // Continues the turn with code 25 after opponentDelay.
                PlayingTwoPlayers.gameHandler.postDelayed(new UiTaskRunnable(this, 25), this.game.opponentDelay);
                return;
            case 14:
                game.runOnUiThread(new UiTaskRunnable(this, 27));
                return;
            case 15:
                // Steps 15, 16 and 17 post GameActionTask codes 0, 1 and 2 on the UI thread.
                game.runOnUiThread(new GameActionTask(this, 0));
                return;
            case 16:
                game.runOnUiThread(new GameActionTask(this, 1));
                return;
            case 17:
                game.runOnUiThread(new GameActionTask(this, 2));
                return;
            case 18:
                // The turn is switched first, and the chaal sound plays only if the game is
                // active, sound is not muted and the SoundPool exists. It plays at 0.99 volume on
                // both channels, priority 1, with no loop and normal rate.
                PlayingTwoPlayers.switchTurn(game);
                if (PlayingTwoPlayers.isActive(game)) {
                    SoundManager soundManager = this.game.soundManager;
                    soundManager.getClass();
                    if (!Preference.isMuted()) {
                        SoundPool soundPool = SoundManager.soundPool;
                        if (soundPool != null) {
                            soundPool.play(SoundManager.chaalSound, 0.99f, 0.99f, 1, 0, 1.0f);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // The pot is twice the boot, computed in long so large boots cannot overflow int.
                // Below 1,000,000 it is shown through numberFormat, otherwise through
                // formatCompactNumber; boot 400000 shows 800000 in full, and boot 600000 shows
                // 1200000 compactly.
                if (game.boot * 2L < 1000000L) {
                    long boot = game.boot;
                    game.potText.setText("" + game.gameHelper.numberFormat.format(boot * 2L));
                    return;
                }
                long boot = game.boot;
                game.potText.setText("" + game.gameHelper.formatCompactNumber(boot * 2L));
                return;
        }
    }
}
