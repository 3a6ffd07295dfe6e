/*
 * Handles taps on the two-player table. Action 0 serves the hand's card views: it finds which view
 * was tapped, lays out the hand's horizontal positions, and raises or lowers cards to build a
 * selection that is either a same-rank set or a same-suit run, keeping cardRaised, selectedCards
 * and the game's selection state in step. A quick second tap on a lone raised card discards it.
 * Any other action belongs to the result dialog: it dismisses the dialog and, when a delay is set,
 * starts a PlayingCountdownTimer in mode 1 that later starts the next game.
 */
package app.tasks;

import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.selnozo.tonk.PlayingTwoPlayers;
import layout.LayoutMath;
import logging.Logger;

public final class PlayingTableClickListener
        implements View.OnClickListener {

    /**
     * 0 selects the card-tap behaviour; every other value gives the result-dialog behaviour.
     */
    public final int action;
    /**
     * Game activity whose views, hand lists and layout arrays every branch reads and writes;
     * PlayingCountdownTimer also reaches it through this listener.
     */
    public final PlayingTwoPlayers game;

    /**
     * Binds the game and action; one instance serves either the card views (action 0) or a control
     * that closes the result dialog.
     */
    public PlayingTableClickListener(PlayingTwoPlayers game, int action) {
        this.action = action;
        this.game = game;
    }

    @Override
    public final void onClick(View v) {
        PlayingTwoPlayers game = this.game;
        switch (this.action) {

            // ---------- CASE 0 ----------
            case 0:
                // Linear search for the index of the tapped view; i indexes cardViews, cardRaised,
                // cardLeftMargins and handCards alike, so those arrays must line up by position.
                for (int i = 0; i < game.cardViews.length; i++) {

                    // There is no break on a match, so the loop keeps scanning, but only the
                    // tapped view matches.
                    if (v != game.cardViews[i]) continue;

                    // Taps are ignored while cards are disabled, while the popup view is showing,
                    // or when it is not the player's turn.
                    if (game.cardsEnabled && game.popupView.getVisibility() == View.GONE && game.playerTurn) {

                        SystemClock.elapsedRealtime();

                        // Card views past the current hand size hold no card and are ignored, so
                        // handCards.get(i) below stays in range.
                        if (i < game.handCards.size()) {

                            // Spacing is scaled from a 1280-pixel-high reference: h is the base
                            // left offset, w a quarter card width per missing card, and y the step
                            // between cards. For screenHeight 1280, cardWidth 160 and a four-card
                            // hand, h=350, w=40, z=2, y=85, giving left margins 430, 515, 600,
                            // 685.
                            int h = 350 * game.gameHelper.screenHeight / 1280;
                            int w = game.cardWidth / 4;

                            // z counts empty slots below six, so a smaller hand starts further
                            // right; hands of six or more clamp to zero and start at h.
                            int z = 6 - game.handCards.size();
                            if (z < 0) z = 0;

                            int y = 85 * game.gameHelper.screenHeight / 1280;

                            if (game.handCards.size() > 0) {
                                // Margins are recomputed on every tap, so all later placement in
                                // this call uses positions for the current hand size; the whole
                                // array is filled, including slots beyond the hand.
                                game.cardLeftMargins[0] = (z * w) + h;
                                for (int t = 1; t < game.cardLeftMargins.length; t++) {
                                    game.cardLeftMargins[t] = game.cardLeftMargins[t - 1] + y;
                                }
                            }

                            // Lift applied to a raised card, scaled from a 720-pixel-wide
                            // reference: 15 pixels at 720 wide, 22 at 1080 (15*1080/720 = 22.5,
                            // truncated).
                            int upsize = 15 * game.gameHelper.screenWidth / 720;

                            // Tapping a lowered card tries to add it to the selection; tapping a
                            // raised one falls to the else branch at the bottom, which discards or
                            // clears.
                            if (!game.cardRaised[i]) {

                                // With nothing selected the card always starts a new selection,
                                // whatever its rank or suit.
                                if (game.selectedCount() == 0) {

                                    // ---------- nothing selected yet ----------
                                    game.selectedCards.clear();

                                    // A new FrameLayout.LayoutParams is built for each move, sized
                                    // to cardWidth by cardHeight and anchored top-left so
                                    // leftMargin and topMargin place the card.
                                    FrameLayout.LayoutParams p =
                                            new FrameLayout.LayoutParams(
                                                    game.cardWidth,
                                                    game.cardHeight,
                                                    Gravity.LEFT | Gravity.TOP);

                                    p.leftMargin = game.cardLeftMargins[i];
                                    // Raised top: handTop plus the card's offset scaled by
                                    // cardHeight/720, minus upsize. The row is 6 minus the hand
                                    // size, so a six-card hand reads row 0 and a one-card hand row
                                    // 5. With cardHeight 240, offset 36 and upsize 15, the top is
                                    // handTop + 12 - 15 = handTop - 3.
                                    p.topMargin =
                                            game.handTop +
                                                    (game.cardHeight * game.cardTopOffsets[6 - game.handCards.size()][i]
                                                            / 720) - upsize;

                                    // Rotation comes from cardRotations using the same hand-size
                                    // row as the offset, so the fan angle matches the card's slot.
                                    game.cardViews[i].setRotation(
                                            game.cardRotations[6 - game.handCards.size()][i]);
                                    game.cardViews[i].setLayoutParams(p);
                                    game.cardViews[i].setVisibility(View.VISIBLE);

                                    // cardRaised, selectedCards and setCardSelected are updated
                                    // together; the lowering loops later rely on cardRaised alone
                                    // to find which views to move back.
                                    game.cardRaised[i] = true;
                                    game.selectedCards.add(game.handCards.get(i));
                                    game.setCardSelected(i, true);
                                    // onCardPicked receives the card string after the lists are
                                    // updated, so it sees the card already in selectedCards.
                                    game.onCardPicked((String) game.handCards.get(i));

                                    // A single raised card gets both buttons enabled; the
                                    // multi-card branch below recomputes this after each added
                                    // card.
                                    game.updateButtons(true, true);

                                } else {

                                    Logger.log("<<<< multiplecardupplaying : index  "
                                            + i + "<< upsize " + upsize);

                                    // The 6 - hand-size row used below is non-negative only for
                                    // hands of at most six, which this guard ensures.
                                    if (i < game.handCards.size()
                                            && game.handCards.size() <= 6) {

                                        String clickedCard = (String) game.handCards.get(i);

                                        // Both counts are checked, selectedCount() from the game
                                        // and the local list size, and the rank and suit logic
                                        // below runs only when both are positive.
                                        if (game.selectedCount() > 0 &&
                                                game.selectedCards.size() > 0) {

                                            String firstCard =
                                                    (String) game.selectedCards.get(0);

                                            // count ends equal to the selection size only when
                                            // every selected card shares the tapped card's rank,
                                            // making sameRank true. For example, with 8 and 8
                                            // selected and an 8 tapped, count is 2 and the set
                                            // grows.
                                            int count = 0;
                                            for (int t = 0;
                                                 t < game.selectedCards.size();
                                                 t++) {

                                                if (game.getRank(
                                                        (String) game.selectedCards.get(t))
                                                        == game.getRank(clickedCard))
                                                    count++;
                                            }

                                            // An empty selection would make this true trivially,
                                            // which the guard above rules out.
                                            boolean sameRank =
                                                    (game.selectedCards.size() == count);

                                            Logger.log("TTTTT:RETURNVA:" + sameRank);

                                            // Not a set: the tapped card is checked as a run
                                            // extension, which needs a common suit first.
                                            if (!sameRank) {

                                                // Suits are compared against the text before the
                                                // first "-" in the tapped card's name; every
                                                // selected card must match for a run to be tried.
                                                int suitCount = 0;

                                                for (int t = 0;
                                                     t < game.selectedCards.size();
                                                     t++) {

                                                    if (game.getSuit(
                                                            (String) game.selectedCards.get(t))
                                                            .equals(
                                                                    clickedCard.split("-")[0]))
                                                        suitCount++;
                                                }

                                                boolean sameSuit =
                                                        (game.selectedCards.size() == suitCount);

                                                // Same suit: the tapped card may extend the run only
                                                // if it sits one rank above or below some selected
                                                // card.
                                                if (sameSuit) {

                                                    int clickedRank =
                                                            game.getRank(clickedCard);

                                                    // flag turns 1 as soon as the card is accepted; it
                                                    // stays 0 when no selected card is adjacent or when
                                                    // the rank-2 rule below rejects it.
                                                    int flag = 0;

                                                    // Each selected card is tested in turn against the
                                                    // tapped card's rank, with aces adjusted per pass.
                                                    for (int t = 0;
                                                         t < game.selectedCards.size();
                                                         t++) {

                                                        int selectedRank = game.getRank(
                                                                (String) game.selectedCards.get(t));

                                                        // an ace counts high or low depending on the sequence
                                                        if (selectedRank == 1) {

                                                            // A selected ace becomes 14 when a king or queen is
                                                            // tapped into a high sequence, stays 1 when a 2 or 3
                                                            // is tapped into a low sequence, becomes 14 for a 2
                                                            // outside a low sequence, and 1 for a king outside a
                                                            // high one. Other cases leave it at 1.
                                                            if ((clickedRank == 13
                                                                    && game.isHighSequence(clickedRank,
                                                                    game.selectedCards))
                                                                    || (clickedRank == 12
                                                                    && game.isHighSequence(clickedRank,
                                                                    game.selectedCards)))
                                                                selectedRank = 14;
                                                            else if ((clickedRank == 2
                                                                    && game.isLowSequence(clickedRank,
                                                                    game.selectedCards))
                                                                    || (clickedRank == 3
                                                                    && game.isLowSequence(clickedRank,
                                                                    game.selectedCards)))
                                                                selectedRank = 1;
                                                            else if (clickedRank == 2
                                                                    && !game.isLowSequence(clickedRank,
                                                                    game.selectedCards))
                                                                selectedRank = 14;
                                                            else if (clickedRank == 13
                                                                    && !game.isHighSequence(clickedRank,
                                                                    game.selectedCards))
                                                                selectedRank = 1;
                                                        }

                                                        // A tapped ace is raised to 14 when any selected
                                                        // card is a king, and the change persists for the
                                                        // remaining passes of the outer loop. For example,
                                                        // with K and Q selected, the tapped ace becomes 14
                                                        // and the king's pass matches 13 + 1 = 14.
                                                        if (clickedRank == 1) {
                                                            for (int k = 0;
                                                                 k < game.selectedCards.size();
                                                                 k++) {
                                                                int rank =
                                                                        game.getRank(
                                                                                (String) game.selectedCards.get(k));
                                                                if (rank == 13)
                                                                    clickedRank = 14;
                                                            }
                                                        }

                                                        // The tapped card is one below this selected card;
                                                        // adjacency to any selected card is enough, not only
                                                        // to the run's ends. With 5 and 6 selected, a tapped
                                                        // 4 matches on the 5's pass.
                                                        if (selectedRank - 1 == clickedRank) {

                                                            FrameLayout.LayoutParams p =
                                                                    new FrameLayout.LayoutParams(
                                                                            game.cardWidth,
                                                                            game.cardHeight,
                                                                            Gravity.LEFT | Gravity.TOP);

                                                            p.leftMargin =
                                                                    game.cardLeftMargins[i];
                                                            p.topMargin =
                                                                    game.handTop +
                                                                            ((game.cardHeight *
                                                                                    game.cardTopOffsets[6 - game.handCards.size()][i]) / 720) - upsize;

                                                            game.cardViews[i].setRotation(
                                                                    game.cardRotations[6 - game.handCards.size()][i]);
                                                            game.cardViews[i].setLayoutParams(p);
                                                            game.cardViews[i].setVisibility(View.VISIBLE);

                                                            game.cardRaised[i] = true;
                                                            game.selectedCards.add(
                                                                    game.handCards.get(i));
                                                            // In the run path onCardPicked is called before
                                                            // setCardSelected, the reverse of the
                                                            // first-selection path.
                                                            game.onCardPicked(
                                                                    (String) game.handCards.get(i));
                                                            game.setCardSelected(i, true);
                                                            flag = 1;
                                                            // Stops after the first match so the card is added
                                                            // once.
                                                            break;

                                                        } else if (selectedRank + 1 == clickedRank) {

                                                            // An ascending match of a tapped 2 is refused when
                                                            // this selected card's raw rank is 0 and three or
                                                            // more cards are already selected; the card then
                                                            // falls to the restart path below.
                                                            if (clickedRank == 2 &&
                                                                    game.getRank((String) game.selectedCards.get(t)) == 0 &&
                                                                    game.selectedCount() >= 3) {
                                                                flag = 0;
                                                                break;
                                                            }

                                                            FrameLayout.LayoutParams p =
                                                                    new FrameLayout.LayoutParams(
                                                                            game.cardWidth,
                                                                            game.cardHeight,
                                                                            Gravity.LEFT | Gravity.TOP);

                                                            p.leftMargin =
                                                                    game.cardLeftMargins[i];
                                                            p.topMargin =
                                                                    game.handTop +
                                                                            ((game.cardHeight *
                                                                                    game.cardTopOffsets[6 - game.handCards.size()][i]) / 720) - upsize;

                                                            game.cardViews[i].setRotation(
                                                                    game.cardRotations[6 - game.handCards.size()][i]);
                                                            game.cardViews[i].setLayoutParams(p);
                                                            game.cardViews[i].setVisibility(View.VISIBLE);

                                                            game.cardRaised[i] = true;
                                                            game.selectedCards.add(
                                                                    game.handCards.get(i));
                                                            game.onCardPicked(
                                                                    (String) game.handCards.get(i));
                                                            game.setCardSelected(i, true);
                                                            flag = 1;
                                                            break;
                                                        }
                                                    }

                                                    // No adjacent card: every raised card is lowered,
                                                    // and the tapped card starts a fresh single
                                                    // selection.
                                                    if (flag == 0) {

                                                        for (int cardIndex = 0;
                                                             cardIndex < game.handCards.size();
                                                             cardIndex++) {

                                                            if (game.cardRaised[cardIndex]) {

                                                                FrameLayout.LayoutParams p =
                                                                        new FrameLayout.LayoutParams(
                                                                                game.cardWidth,
                                                                                game.cardHeight,
                                                                                Gravity.LEFT | Gravity.TOP);

                                                                p.leftMargin =
                                                                        game.cardLeftMargins[cardIndex];
                                                                // Lowered cards take their top from
                                                                // LayoutMath.scaledOffset with the same height,
                                                                // offset and 720 divisor as the raised formula, but
                                                                // no upsize term.
                                                                p.topMargin =
                                                                        LayoutMath.scaledOffset(game.cardHeight,
                                                                                game.cardTopOffsets[6 - game.handCards.size()][cardIndex],
                                                                                720, game.handTop);

                                                                game.cardViews[i].setRotation(
                                                                        game.cardRotations[6 - game.handCards.size()][i]);
                                                                game.cardViews[cardIndex].setLayoutParams(p);
                                                                game.cardViews[cardIndex].setVisibility(View.VISIBLE);

                                                                // The tapped card was lowered on entry and this loop
                                                                // only lowers, so the check below finds it lowered.
                                                                game.cardRaised[cardIndex] = false;
                                                                game.setCardSelected(cardIndex, false);
                                                            }
                                                        }

                                                        if (!game.cardRaised[i]) {

                                                            FrameLayout.LayoutParams p =
                                                                    new FrameLayout.LayoutParams(
                                                                            game.cardWidth,
                                                                            game.cardHeight,
                                                                            Gravity.LEFT | Gravity.TOP);

                                                            p.leftMargin =
                                                                    game.cardLeftMargins[i];
                                                            p.topMargin =
                                                                    game.handTop +
                                                                            ((game.cardHeight *
                                                                                    game.cardTopOffsets[6 - game.handCards.size()][i]) / 720) - upsize;

                                                            game.cardViews[i].setRotation(
                                                                    game.cardRotations[6 - game.handCards.size()][i]);
                                                            game.cardViews[i].setLayoutParams(p);
                                                            game.cardViews[i].setVisibility(View.VISIBLE);

                                                            // Old entries are cleared and resetSelection is
                                                            // called before the tapped card is added, so the
                                                            // list ends with exactly this one card.
                                                            if (game.selectedCards.size() > 0) {
                                                                game.selectedCards.clear();
                                                                game.resetSelection();
                                                            }

                                                            game.cardRaised[i] = true;
                                                            game.setCardSelected(i, true);

                                                            game.selectedCards.add(
                                                                    game.handCards.get(i));
                                                            game.onCardPicked(
                                                                    (String) game.handCards.get(i));
                                                            game.updateButtons(true, true);
                                                        }
                                                    }

                                                } else {

                                                    // Neither same rank nor same suit: the selection is
                                                    // dropped and rebuilt around the tapped card, the
                                                    // same outcome as an unmatched run.
                                                    for (int cardIndex = 0;
                                                         cardIndex < game.handCards.size();
                                                         cardIndex++) {

                                                        if (game.cardRaised[cardIndex]) {

                                                            FrameLayout.LayoutParams p =
                                                                    new FrameLayout.LayoutParams(
                                                                            game.cardWidth,
                                                                            game.cardHeight,
                                                                            Gravity.LEFT | Gravity.TOP);

                                                            p.leftMargin =
                                                                    game.cardLeftMargins[cardIndex];
                                                            p.topMargin =
                                                                    LayoutMath.scaledOffset(game.cardHeight,
                                                                            game.cardTopOffsets[6 - game.handCards.size()][cardIndex],
                                                                            720, game.handTop);

                                                            game.cardViews[i].setRotation(
                                                                    game.cardRotations[6 - game.handCards.size()][i]);
                                                            game.cardViews[cardIndex].setLayoutParams(p);
                                                            game.cardViews[cardIndex].setVisibility(View.VISIBLE);

                                                            game.cardRaised[cardIndex] = false;
                                                            game.setCardSelected(cardIndex, false);
                                                        }
                                                    }

                                                    game.resetSelection();
                                                    game.selectedCards.clear();

                                                    // The tapped card was lowered on entry, so this
                                                    // check passes and the card becomes the sole
                                                    // selection with both buttons enabled.
                                                    if (!game.cardRaised[i]) {

                                                        FrameLayout.LayoutParams p =
                                                                new FrameLayout.LayoutParams(
                                                                        game.cardWidth,
                                                                        game.cardHeight,
                                                                        Gravity.LEFT | Gravity.TOP);

                                                        p.leftMargin =
                                                                game.cardLeftMargins[i];
                                                        p.topMargin =
                                                                game.handTop +
                                                                        ((game.cardHeight *
                                                                                game.cardTopOffsets[6 - game.handCards.size()][i]) / 720) - upsize;

                                                        game.cardViews[i].setRotation(
                                                                game.cardRotations[6 - game.handCards.size()][i]);
                                                        game.cardViews[i].setLayoutParams(p);
                                                        game.cardViews[i].setVisibility(View.VISIBLE);

                                                        game.cardRaised[i] = true;
                                                        game.selectedCards.add(
                                                                game.handCards.get(i));
                                                        game.onCardPicked(
                                                                (String) game.handCards.get(i));
                                                        game.setCardSelected(i, true);

                                                        game.updateButtons(true, true);
                                                    }
                                                }

                                            } else {

                                                // Same-rank set: the tapped card is added after
                                                // comparing its rank with the first selected card's.
                                                // With 9 selected and another 9 tapped, the set
                                                // grows to two.
                                                if (game.getRank(firstCard)
                                                        == game.getRank(clickedCard)) {

                                                    FrameLayout.LayoutParams p =
                                                            new FrameLayout.LayoutParams(
                                                                    game.cardWidth,
                                                                    game.cardHeight,
                                                                    Gravity.LEFT | Gravity.TOP);

                                                    p.leftMargin =
                                                            game.cardLeftMargins[i];
                                                    p.topMargin =
                                                            game.handTop +
                                                                    ((game.cardHeight *
                                                                            game.cardTopOffsets[6 - game.handCards.size()][i]) / 720) - upsize;

                                                    game.cardViews[i].setRotation(
                                                            game.cardRotations[6 - game.handCards.size()][i]);
                                                    game.cardViews[i].setLayoutParams(p);
                                                    game.cardViews[i].setVisibility(View.VISIBLE);

                                                    game.cardRaised[i] = true;
                                                    game.selectedCards.add(
                                                            game.handCards.get(i));
                                                    game.onCardPicked(
                                                            (String) game.handCards.get(i));
                                                    game.setCardSelected(i, true);
                                                }
                                            }

                                            // Spread needs at least three selected cards.
                                            if (game.selectedCount() >= 3)
                                                game.setSpreadEnabled(true);
                                            else {
                                                // A restart leaves one card selected, so this branch
                                                // also turns spread off after any restart.
                                                game.setSpreadEnabled(false);
                                                Logger.log("<<<< KNOCK BTN 22");
                                            }
                                        }
                                    }

                                    // Both buttons are enabled only with exactly one card
                                    // selected; any larger selection disables them.
                                    if (game.selectedCount() == 1)
                                        game.updateButtons(true, true);
                                    else
                                        game.updateButtons(false, false);
                                }

                            } else {

                                // Timing is measured from lastCardClickTime, set by the previous
                                // tap on any hand card. With a raise at 10000 ms and a tap on it
                                // at 10250 ms, 250 < 400 and the card is discarded; at 10500 ms,
                                // 500 is too slow and all cards are lowered instead.
                                long currentTime =
                                        SystemClock.elapsedRealtime();

                                // a quick second tap on a single raised card discards it
                                if ((currentTime - game.lastCardClickTime) < 400
                                        && game.selectedCount() == 1)
                                    game.discardCard(
                                            (String) game.handCards.get(i));
                                else {

                                    for (int cardIndex = 0;
                                         cardIndex < game.handCards.size();
                                         cardIndex++) {

                                        // Skips hand indices past the end of cardRaised so the
                                        // lowering loop cannot read beyond it.
                                        if (cardIndex >= game.cardRaised.length) continue;

                                        if (game.cardRaised[cardIndex]) {

                                            FrameLayout.LayoutParams p =
                                                    new FrameLayout.LayoutParams(
                                                            game.cardWidth,
                                                            game.cardHeight,
                                                            Gravity.LEFT | Gravity.TOP);

                                            p.leftMargin =
                                                    game.cardLeftMargins[cardIndex];
                                            p.topMargin =
                                                    LayoutMath.scaledOffset(game.cardHeight,
                                                            game.cardTopOffsets[6 - game.handCards.size()][cardIndex],
                                                            720, game.handTop);

                                            // Unlike the lowering loops above, this one leaves
                                            // each view's rotation unchanged.
                                            game.cardViews[cardIndex].setLayoutParams(p);
                                            game.cardViews[cardIndex].setVisibility(View.VISIBLE);

                                            game.cardRaised[cardIndex] = false;
                                            game.setCardSelected(cardIndex, false);
                                        }
                                    }

                                    // Tapping a raised card without the quick-tap condition
                                    // empties the whole selection: views are lowered, buttons and
                                    // spread disabled, and both the list and the game's selection
                                    // state reset.
                                    game.updateButtons(false, false);
                                    game.selectedCards.clear();
                                    game.setSpreadEnabled(false);
                                    Logger.log("<<<< KNOCK BTN 11");
                                    game.resetSelection();
                                }
                            }

                            // Stamped after every handled tap on a hand card, whether it raised,
                            // lowered or discarded, so the next quick-tap check measures from
                            // here.
                            game.lastCardClickTime =
                                    SystemClock.elapsedRealtime();
                        }
                    }
                }
                break;

            // ---------- DEFAULT ----------
            default: {
                // The click sound plays before the delay check, on both paths.
                SoundManager.playButtonClick();

                Logger.log(">>>> Timeeeeeeeee >>>> " + game.newGameDelay);

                // A nonzero delay is turned into milliseconds, 5 gives 5000, and passed to a mode
                // 1 timer; that mode casts its target to this listener to reach the game, so this
                // listener must be the one passed.
                if (game.newGameDelay != 0)
                    new PlayingCountdownTimer(
                            PlayingTableClickListener.this,
                            game.newGameDelay * 1000, 1)
                            .start();
                else {
                    // With no delay the game is only marked ready and the status text hidden; no
                    // countdown runs and startNewGame is not called here.
                    game.newGameReady = true;
                    game.statusText.setVisibility(View.GONE);
                }

                // The result dialog is dismissed on both paths, after the timer has been started.
                game.resultDialog.dismiss();
                break;
            }
        }
    }
}
