package app.tasks;

import android.view.View;

import util.Lists;
import logging.Logger;

import com.selnozo.tonk.PlayingThreePlayers;

import java.util.ArrayList;

/**
 * Modes 0 and 1 pass one opponent's hand to playOpponentTurn alike. Mode 2 hands off to the UI
 * thread as mode 3. Mode 3 ends the deal animation and then deals on or goes on. Other
 * modes call runForSeat.
 */
public final class GameStartRunnable implements Runnable {

    public final int mode;
    public final PlayingThreePlayers players;
    public final int seat;

    /**
     * Argument order: the seat, then the mode.
     */
    public GameStartRunnable(PlayingThreePlayers players, int seat, int mode) {
        this.mode = mode;
        this.players = players;
        this.seat = seat;

    }

    @Override
    public final void run() {
        int mode = this.mode;
        ArrayList cards;
        // turnSeat stays 2 for seat 2 and becomes 1 for seat 1, so it always matches the seat passed
        // to playOpponentTurn.
        int turnSeat = 2;
        PlayingThreePlayers players = this.players;
        int seat = this.seat;
        switch (mode) {
            case 0:

                // Seats other than 1 and 2 do nothing.
                if (seat != 1 && seat != 2) {

                    players.getClass();

                } else if (seat == 1) {
                    // An empty hand ends the run without calling playOpponentTurn.
                    if (players.playerOneHand.size() <= 0) {
                        break;
                    }
                    cards = players.playerOneHand;
                    turnSeat = 1;
                    players.playOpponentTurn(turnSeat, cards);
                } else if (seat == turnSeat) {
                    if (players.playerTwoHand.size() <= 0) {
                        break;
                    }
                    cards = players.playerTwoHand;
                    players.playOpponentTurn(turnSeat, cards);
                }

                break;

            case 1:
                if (seat != 1 && seat != 2) {

                    players.getClass();


                } else if (seat == 1) {

                    if (players.playerOneHand.size() <= 0) {
                        break;
                    }
                    cards = players.playerOneHand;
                    turnSeat = 1;
                    players.playOpponentTurn(turnSeat, cards);


                } else if (seat == 2) {
                    if (players.playerTwoHand.size() <= 0) {
                        break;
                    }
                    cards = players.playerTwoHand;
                    players.playOpponentTurn(turnSeat, cards);
                }

                break;

            case 2:
                players.runOnUiThread(new GameStartRunnable(players, seat, 3));
                break;
            case 3:

                if (players.dealingCard.getAnimation() != null) {
                    players.dealingCard.clearAnimation();
                }
                players.dealingCard.setVisibility(View.GONE);

                // The top card view is updated only when open cards exist.
                cards = players.discardPile;
                if (cards.size() > 0) {
                    players.discardTopView.setBackgroundResource(players.getCardResource((String) Lists.fromEnd(cards, 1)));
                    players.discardTopView.setVisibility(View.VISIBLE);
                }

                try {
                    if (seat == players.firstOpponentSeat) {
                        players.showCards(players.playerOneCardsLayout, players.firstOpponent.spread);
                        // While both spreadCards and this seat's hand hold cards, play goes on
                        // with startHitTurn(2) and setUserTurn is skipped.
                        if (players.spreadCards.size() > 0 && players.playerOneHand.size() > 0) {
                            players.startHitTurn(2);
                            break;
                        }
                        // When that is done and cards are not spread yet, the opponent's spread
                        // size becomes userCardCount before setUserTurn.
                        if (players.firstOpponent.spread.size() > 0 && !players.spreadStarted) {
                            players.userCardCount = players.firstOpponent.spread.size();
                        }

                    } else if (seat == players.secondOpponentSeat) {
                        players.showCards(players.playerTwoCardsLayout, players.secondOpponent.spread);
                        if (players.spreadCards.size() <= 0 || players.playerTwoHand.size() <= 0) {
                            if (players.secondOpponent.spread.size() > 0 && !players.spreadStarted) {
                                players.userCardCount = players.secondOpponent.spread.size();
                                Logger.log("<<<< spreadCradFor startuser >>>> " + players.userCardCount);
                            }
                        } else {
                            // The second opponent hands on to startHitTurn(0) in the same way.
                            players.startHitTurn(0);
                            break;
                        }
                    } else {
                        // A seat matching neither opponent ends here without setUserTurn.
                        break;
                    }
                    players.setUserTurn(true, false);

                } catch (Exception e) {
                    // Errors from showing or dealing are printed and not rethrown.
                    e.printStackTrace();
                }

                break;

            default:

                PlayingThreePlayers.runForSeat(players, seat);
                break;
        }

    }
}
