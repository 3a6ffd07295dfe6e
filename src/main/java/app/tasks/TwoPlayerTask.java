package app.tasks;

import android.media.SoundPool;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.j_2;
import com.selnozo.tonk.PlayingTwoPlayers;
import com.selnozo.tonk.R;
import helpers.HandTotals;
import logging.Logger2;

import java.util.ArrayList;

import util.Lists;
import utils.Preference;

/**
 * Runnable that performs one step of a two-player round on game. Many steps only post a j_2 with a
 * fixed code to the UI thread, and steps that touch views must run there too.
 */
public final class TwoPlayerTask implements Runnable {
    public final int step;
    public final PlayingTwoPlayers game;

    public TwoPlayerTask(PlayingTwoPlayers playingTwoPlayers, int i) {
        this.step = i;
        this.game = playingTwoPlayers;
    }

    @Override
    public final void run() {
        int i;
        int i2;
        int i3 = this.step;
        PlayingTwoPlayers playingTwoPlayers = this.game;
        switch (i3) {
            // Offers the human a draw: the action controls are hidden (8 is GONE) and the deck
            // blinks. The discard blinks only when the pile has cards.
            case 0:
                playingTwoPlayers.drawOptionsShown = true;
                playingTwoPlayers.actionLayout.setVisibility(8);
                playingTwoPlayers.actionButton.setVisibility(8);
                playingTwoPlayers.deckHighlight.setVisibility(0);
                playingTwoPlayers.deckHighlight.startAnimation(playingTwoPlayers.blinkAnimation);
                if (playingTwoPlayers.discardPile.size() > 0) {
                    playingTwoPlayers.discardHighlight.setVisibility(0);
                    playingTwoPlayers.discardHighlight.startAnimation(playingTwoPlayers.blinkAnimation);
                    return;
                }
                return;
            case 1:
                playingTwoPlayers.runOnUiThread(new j_2(this, 8));
                return;
            // Computer's draw turn: it may drop on the first move, otherwise it takes the top
            // discard or the deck's first card.
            case 2: {
                ArrayList<String> arrayList = playingTwoPlayers.opponentCards;
                // decide whether the computer drops instead of drawing
                if (playingTwoPlayers.gameMode == 1) {
                    i = 0;
                } else {
                    int i4 = 0;
                    // Counts cards already laid in either spread. Any spread on the table rules
                    // out the random drop below.
                    if (playingTwoPlayers.playerSpread.size() > 0) {
                        i4 = 0 + playingTwoPlayers.playerSpread.size();
                    }
                    if (playingTwoPlayers.opponentSpread.size() > 0) {
                        i4 += playingTwoPlayers.opponentSpread.size();
                    }
                    int i5 = 0;
                    for (int i6 = 0; i6 < arrayList.size(); i6++) {
                        // Hand totals through addRank: the opponent's into i5, the human's into
                        // i7.
                        i5 = HandTotals.addRank(playingTwoPlayers, arrayList.get(i6), i5);
                    }
                    int i7 = 0;
                    for (int i8 = 0; i8 < playingTwoPlayers.handCards.size(); i8++) {
                        i7 = HandTotals.addRank(playingTwoPlayers, (String) playingTwoPlayers.handCards.get(i8), i7);
                    }
                    // Coin flip (0 or 1). With no spreads and i5 = 12 it drops half the time; with
                    // i5 = 14 it never drops by this rule.
                    int nextInt = playingTwoPlayers.random.nextInt(2);
                    if (i4 == 0 && i5 <= 13 && nextInt == 1) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    // The following rules run in order, and later ones override earlier ones.
                    if (arrayList.size() == 2 && playingTwoPlayers.handCards.size() == 2) {
                        i = 0;
                    }
                    if (arrayList.size() == 1 && playingTwoPlayers.handCards.size() > 1 && i5 < i7) {
                        i = 1;
                    }
                    if (arrayList.size() > 2 && i5 < 12 && playingTwoPlayers.opponentCards.size() > 2 && playingTwoPlayers.handCards.size() > 2) {
                        i = 1;
                    }
                    if (arrayList.size() == 2 && playingTwoPlayers.handCards.size() > 4) {
                        i = 1;
                    }
                }
                // A drop is only made on move 0 in mode 0. Otherwise the decision is ignored and
                // the turn draws.
                if (i != 0 && playingTwoPlayers.opponent.moveCount == 0 && playingTwoPlayers.gameMode == 0) {
                    playingTwoPlayers.drop(1);
                    return;
                }
                ArrayList<String> discardPile = playingTwoPlayers.discardPile;
                if (discardPile.size() > 0) {
                    // Hand plus the top discard, to see whether taking it would complete a spread.
                    ArrayList<String> arrayList2 = new ArrayList<>();
                    for (int i9 = 0; i9 < playingTwoPlayers.opponentCards.size(); i9++) {
                        arrayList2.add(playingTwoPlayers.opponentCards.get(i9));
                    }
                    arrayList2.add((String) Lists.fromEnd(discardPile, 1));
                    String str = discardPile.get(discardPile.size() - 1);
                    boolean z2 = false;
                    // foundSpreads is overwritten here with the spreads of that trial hand.
                    if ((playingTwoPlayers.foundSpreads = playingTwoPlayers.findSpreads(arrayList2)).size() > 0) {
                        ArrayList<ArrayList<String>> arrayList3 = playingTwoPlayers.foundSpreads;
                        // stop at the first spread that uses the top discard card
                        search:
                        for (int i10 = 0; i10 < arrayList3.size(); i10++) {
                            for (int i11 = 0; i11 < arrayList3.get(i10).size(); i11++) {
                                if (arrayList3.get(i10).get(i11).equals(str)) {
                                    Logger2.log("..." + arrayList3.get(i10).get(i11));
                                    z2 = true;
                                    break search;
                                }
                            }
                        }
                    }
                    if (!z2) {
                        // With no new spread, the discard is taken only if it lets the hand hit a
                        // spread it could not hit before. The opponent's spread is tried first,
                        // and the human's only when that fails.
                        if (playingTwoPlayers.opponentSpread.size() > 0 && playingTwoPlayers.canHitSpread(playingTwoPlayers.opponentSpread, arrayList2)) {
                            z2 = !playingTwoPlayers.canHitSpread(playingTwoPlayers.opponentSpread, playingTwoPlayers.opponentCards);
                        } else if (playingTwoPlayers.playerSpread.size() <= 0 || !playingTwoPlayers.canHitSpread(playingTwoPlayers.playerSpread, arrayList2)) {
                            z2 = false;
                        } else {
                            z2 = !playingTwoPlayers.canHitSpread(playingTwoPlayers.playerSpread, playingTwoPlayers.opponentCards);
                        }
                    }
                    // Fallback: find cards that pair up, then judge the rest against the top
                    // discard.
                    if (!z2) {
                        ArrayList<String> hand = playingTwoPlayers.opponentCards;
                        String topCard = (String) Lists.fromEnd(discardPile, 1);
                        ArrayList<String> leftover = new ArrayList<>();
                        ArrayList<String> cards = new ArrayList<>();
                        for (int i12 = 0; i12 < hand.size(); i12++) {
                            cards.add(hand.get(i12));
                            leftover.add(hand.get(i12));
                        }
                        ArrayList<ArrayList<String>> pairs = new ArrayList<>();
                        // Ordered pairs of distinct positions, so each pair appears twice: 4 cards
                        // give 12 pairs.
                        for (int i13 = 0; i13 < cards.size(); i13++) {
                            for (int i14 = 0; i14 < cards.size(); i14++) {
                                if (i13 != i14) {
                                    ArrayList<String> pair = new ArrayList<>();
                                    pair.add(cards.get(i13));
                                    pair.add(cards.get(i14));
                                    pairs.add(pair);
                                }
                            }
                        }
                        ArrayList<String> matched = new ArrayList<>();
                        for (int i15 = 0; i15 < pairs.size(); i15++) {
                            String first = pairs.get(i15).get(0);
                            String second = pairs.get(i15).get(1);
                            // A pair matches on equal rank, or on the same text before the first
                            // "-" together with one of the two rank-step checks.
                            if (playingTwoPlayers.rankOf(first) == playingTwoPlayers.rankOf(second) || first.split("-")[0].equals(second.split("-")[0]) && (HandTotals.addRank(playingTwoPlayers,
                                    first, 1) == playingTwoPlayers.rankOf(second).intValue() || playingTwoPlayers.rankOf(first).intValue() - 1 == playingTwoPlayers.rankOf(second).intValue())) {
                                // Both orders can match, so matched may hold a card more than
                                // once.
                                matched.add(first);
                                matched.add(second);
                            }
                        }
                        new ArrayList<>();
                        playingTwoPlayers.removeCards(leftover, matched);
                        // take the discard when a leftover card ranks at or above it
                        boolean pickUp = false;
                        if (leftover.size() > 1) {
                            for (int i16 = 0; i16 < leftover.size(); i16++) {
                                if (playingTwoPlayers.rankOf(leftover.get(i16)).intValue() > playingTwoPlayers.rankOf(topCard).intValue()
                                        || playingTwoPlayers.rankOf(leftover.get(i16)) == playingTwoPlayers.rankOf(topCard)) {
                                    pickUp = true;
                                    break;
                                }
                            }
                        } else if (leftover.size() == 1) {
                            for (int i17 = 1; i17 < leftover.size() && playingTwoPlayers.rankOf(leftover.get(i17)).intValue()
                                    < playingTwoPlayers.rankOf(matched.get(i17)).intValue(); i17++) {
                                if (playingTwoPlayers.rankOf(leftover.get(i17)).intValue() > playingTwoPlayers.rankOf(topCard).intValue()
                                        || playingTwoPlayers.rankOf(leftover.get(i17)) == playingTwoPlayers.rankOf(topCard)) {
                                    pickUp = true;
                                    break;
                                }
                            }
                        }
                        if (!pickUp) {
                            // deck must not be empty, because get(0) throws otherwise.
                            playingTwoPlayers.drawFromDeck(playingTwoPlayers.deck.get(0), 1);
                            playingTwoPlayers.deck.remove(0);
                        } else {
                            playingTwoPlayers.pickFromDiscard((String) Lists.fromEnd(discardPile, 1), 1);
                        }
                    } else {
                        playingTwoPlayers.pickFromDiscard((String) Lists.fromEnd(discardPile, 1), 1);
                    }
                } else {
                    playingTwoPlayers.drawFromDeck(playingTwoPlayers.deck.get(0), 1);
                    playingTwoPlayers.deck.remove(0);
                }
                // handFull is set only when the hand reaches exactly 6 cards.
                playingTwoPlayers.opponentCardCount = playingTwoPlayers.opponentCards.size();
                if (playingTwoPlayers.opponentCards.size() == 6) {
                    playingTwoPlayers.handFull = true;
                    return;
                }
                return;
            }
            case 3:
                playingTwoPlayers.runOnUiThread(new j_2(this, 9));
                return;
            case 4:
                playingTwoPlayers.runOnUiThread(new j_2(this, 10));
                return;
            case 5:
                playingTwoPlayers.runOnUiThread(new j_2(this, 13));
                return;
            case 6:
                playingTwoPlayers.runOnUiThread(new j_2(this, 14));
                return;
            case 7:
                playingTwoPlayers.runOnUiThread(new j_2(this, 15));
                return;
            case 8:
                // The pause overlay is shown only while paused. The hint is cleared before the tap
                // text is set.
                if (playingTwoPlayers.gameHelper.paused) {
                    playingTwoPlayers.pauseView.setVisibility(0);
                }
                playingTwoPlayers.tapHereText.setText("");
                playingTwoPlayers.tapHereText.setVisibility(0);
                playingTwoPlayers.tapHereText.setText(playingTwoPlayers.getResources().getString(R.string.tap_here));
                return;
            // Totals both hands. A total of 49, 50 or 11 in either hand ends the round at once as
            // an instant win. Otherwise the next turn starts only while the deck has cards, and
            // nothing happens when it is empty.
            case 9:
                PlayingTwoPlayers playingTwoPlayers16 = this.game;
                if (playingTwoPlayers16.opponentCards.size() > 0) {
                    i = 0;
                    for (int i12 = 0; i12 < playingTwoPlayers16.opponentCards.size(); i12++) {
                        i = HandTotals.addRank(playingTwoPlayers16, (String) playingTwoPlayers16.opponentCards.get(i12), i);
                    }
                } else {
                    i = 0;
                }
                PlayingTwoPlayers playingTwoPlayers17 = this.game;
                if (playingTwoPlayers17.handCards.size() > 0) {
                    PlayingTwoPlayers playingTwoPlayers18 = this.game;
                    i2 = 0;
                    for (int i13 = 0; i13 < playingTwoPlayers18.handCards.size(); i13++) {
                        i2 = HandTotals.addRank(playingTwoPlayers18, (String) playingTwoPlayers18.handCards.get(i13), i2);
                    }
                } else {
                    i2 = 0;
                }
                if (i2 == 49 || i2 == 50 || i2 == 11 || i == 49 || i == 50 || i == 11) {
                    playingTwoPlayers.instantWin = true;
                    playingTwoPlayers.finishRound(false, false);
                    return;
                } else if (playingTwoPlayers.deck.size() > 0) {
                    playingTwoPlayers.nextTurn(playingTwoPlayers.currentPlayer);
                    return;
                } else {
                    return;
                }
            // Outside the active state, the update is deferred by flagging updatePending.
            case 10:
                if (!PlayingTwoPlayers.isActive(playingTwoPlayers)) {
                    playingTwoPlayers.updatePending = true;
                    return;
                }
                return;
            case 11:
                playingTwoPlayers.runOnUiThread(new j_2(this, 22));
                return;
            case 12:
                playingTwoPlayers.opponentSpread.size();
                // Lays the opponent's spread and strips its cards from the hand. An empty hand
                // ends the round; otherwise code 24 runs after opponentDelay.
                PlayingTwoPlayers.layOpponentSpread(playingTwoPlayers);
                if (this.game.opponentSpread.size() > 0) {
                    ArrayList<String> opponentCards = this.game.opponentCards;
                    this.game.removeCards(opponentCards, this.game.opponentSpread);
                    this.game.opponentCards = opponentCards;
                }
                this.game.refreshCards();
                if (this.game.opponentCards.size() > 0) {
                    PlayingTwoPlayers.gameHandler.postDelayed(new j_2(this, 24), this.game.opponentDelay);
                    return;
                } else {
                    this.game.finishRound(false, false);
                    return;
                }
            // laidSpread must hold exactly 3 cards: the array is sized by it, the loop fills slots
            // 0 to 2, and every slot gets a listener below.
            case 13:
                playingTwoPlayers.spreadLayout.removeAllViews();
                this.game.spreadCardViews = new ImageView[this.game.laidSpread.size()];
                for (int i14 = 0; i14 < 3; i14++) {
                    ImageView imageView = new ImageView(this.game.getApplicationContext());
                    this.game.spreadCardViews[i14] = new ImageView(this.game.getApplicationContext());
                    // Card size scales from a 1280-pixel screen height with a ratio of 89:64. A
                    // height of 1920 gives 96 by 133 (8544 / 64 rounds down), and cards after the
                    // first overlap by 60.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((this.game.gameHelper.screenHeight * 64) / 1280, (((this.game.gameHelper.screenHeight * 64) / 1280) * 89) / 64);
                    if (i14 == 0) {
                        imageView.setLayoutParams(layoutParams);
                        this.game.spreadCardViews[i14].setLayoutParams(layoutParams);
                    } else {
                        layoutParams.leftMargin = -((this.game.gameHelper.screenHeight * 40) / 1280);
                        imageView.setLayoutParams(layoutParams);
                        this.game.spreadCardViews[i14].setLayoutParams(layoutParams);
                    }
                    if (this.game.laidSpread.size() > 0) {
                        imageView.setBackgroundResource(this.game.cardDrawable(this.game.laidSpread.get(i14)));
                        this.game.spreadCardViews[i14].setBackgroundResource(this.game.cardDrawable(this.game.laidSpread.get(i14)));
                        this.game.spreadLayout.addView(this.game.spreadCardViews[i14]);
                    }
                }
                if (this.game.laidSpread.size() > 0) {
                    ArrayList<String> opponentCards2 = this.game.opponentCards;
                    this.game.removeCards(opponentCards2, this.game.laidSpread);
                    this.game.opponentCards = opponentCards2;
                }
                for (int i15 = 0; i15 < this.game.spreadCardViews.length; i15++) {
                    // Each view reports its index in the spread.
                    this.game.spreadCardViews[i15].setOnClickListener(new CardSpreadClickListener(i15, 0, this));
                }
                this.game.refreshCards();
                // Continues the turn with code 25 after opponentDelay.
                PlayingTwoPlayers.gameHandler.postDelayed(new j_2(this, 25), this.game.opponentDelay);
                return;
            case 14:
                playingTwoPlayers.runOnUiThread(new j_2(this, 27));
                return;
            case 15:
                playingTwoPlayers.runOnUiThread(new GameActionTask(this, 0));
                return;
            case 16:
                playingTwoPlayers.runOnUiThread(new GameActionTask(this, 1));
                return;
            case 17:
                playingTwoPlayers.runOnUiThread(new GameActionTask(this, 2));
                return;
            // Switches the turn, then plays the sound only when active, not muted and the pool
            // exists.
            case 18:
                PlayingTwoPlayers.switchTurn(playingTwoPlayers);
                if (PlayingTwoPlayers.isActive(playingTwoPlayers)) {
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
            // The pot is twice the bet, computed in long. Below 1,000,000 it is fully formatted,
            // so a bet of 400,000 shows 800,000; a bet of 600,000 gives 1,200,000 in compact form.
            default:
                if (playingTwoPlayers.boot * 2L < 1000000L) {
                    long j = playingTwoPlayers.boot;
                    playingTwoPlayers.potText.setText("" + playingTwoPlayers.gameHelper.numberFormat.format(j * 2L));
                    return;
                }
                long j3 = playingTwoPlayers.boot;
                playingTwoPlayers.potText.setText("" + playingTwoPlayers.gameHelper.formatCompactNumber(j3 * 2L));
                return;
        }
    }
}
