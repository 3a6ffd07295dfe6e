package app.tasks;

import android.os.Handler;
import android.view.View;

import util.Lists;
import logging.Logger2;

import com.selnozo.tonk.PlayingThreePlayers;

import java.util.ArrayList;

/**
 * Modes 0 and 1 feed one opponent's queue to processQueue with the same logic. Mode 2 hands off to
 * the UI thread as mode 3. Mode 3 ends the deal animation and then deals on or proceeds. Other
 * modes call runForSeat.
 */
public final class GameStartRunnable implements Runnable {

    public final int mode;
    public final PlayingThreePlayers players;
    public final int seat;

    /**
     * Argument order: i3 is the seat and i2 is the mode.
     */
    public GameStartRunnable(PlayingThreePlayers tPlayers2, int i3, int i2) {
        this.mode = i2;
        this.players = tPlayers2;
        this.seat = i3;

    }

    @Override
    public final void run() {
        int mde = this.mode;
        ArrayList hiddenSeats;
        // x stays 2 for seat 2 and becomes 1 for seat 1, so it always matches the seat passed to
        // processQueue.
        int x = 2;
        PlayingThreePlayers tPlayers = this.players;
        int sit = this.seat;
        switch (mde) {
            case 0:

                // Seats other than 1 and 2 do nothing.
                if (sit != 1 && sit != 2) {

                    Handler handler = PlayingThreePlayers.handler;
                    tPlayers.getClass();

                } else if (sit == 1) {
                    // An empty queue ends the run without calling processQueue.
                    if (tPlayers.playerOneHand.size() <= 0) {
                        break;
                    }
                    hiddenSeats = tPlayers.playerOneHand;
                    x = 1;
                    tPlayers.playOpponentTurn(x, hiddenSeats);
                } else if (sit == x) {
                    if (tPlayers.playerTwoHand.size() <= 0) {
                        break;
                    }
                    hiddenSeats = tPlayers.playerTwoHand;
                    tPlayers.playOpponentTurn(x, hiddenSeats);
                }

                break;

            case 1:
                if (sit != 1 && sit != 2) {

                    Handler handler1 = PlayingThreePlayers.handler;
                    tPlayers.getClass();


                } else if (sit == 1) {

                    if (tPlayers.playerOneHand.size() <= 0) {
                        break;
                    }
                    hiddenSeats = tPlayers.playerOneHand;
                    x = 1;
                    tPlayers.playOpponentTurn(x, hiddenSeats);


                } else if (sit == 2) {
                    if (tPlayers.playerTwoHand.size() <= 0) {
                        break;
                    }
                    hiddenSeats = tPlayers.playerTwoHand;
                    tPlayers.playOpponentTurn(x, hiddenSeats);
                }

                break;

            case 2:
                Handler handler3 = PlayingThreePlayers.handler;
                tPlayers.getClass();
                tPlayers.runOnUiThread(new GameStartRunnable(tPlayers, sit, 3));
                break;
            case 3:

                if (tPlayers.dealingCard.getAnimation() != null) {
                    tPlayers.dealingCard.clearAnimation();
                }
                tPlayers.dealingCard.setVisibility(View.GONE);

                // The top card view is updated only when open cards exist.
                hiddenSeats = tPlayers.discardPile;
                if (hiddenSeats.size() > 0) {
                    tPlayers.discardTopView.setBackgroundResource(tPlayers.getCardResource((String) Lists.fromEnd(hiddenSeats, 1)));
                    tPlayers.discardTopView.setVisibility(View.VISIBLE);
                }

                try {
                    if (sit == tPlayers.firstOpponentSeat) {
                        tPlayers.showCards(tPlayers.playerOneCardsLayout, tPlayers.firstOpponent.cards);
                        // While both the deal queue and this seat's queue hold cards, dealing
                        // continues with dealTo(2) and proceed is skipped.
                        if (tPlayers.spreadCards.size() > 0 && tPlayers.playerOneHand.size() > 0) {
                            int seatIndex = 2;
                            tPlayers.startHitTurn(seatIndex);
                            break;
                        }
                        // When dealing is done and cards are not spread yet, the opponent's card
                        // count becomes spreadCount before proceed.
                        if (tPlayers.firstOpponent.cards.size() > 0 && !tPlayers.spreadStarted) {
                            tPlayers.userCardCount = tPlayers.firstOpponent.cards.size();
                        }

                    } else if (sit == tPlayers.secondOpponentSeat) {
                        tPlayers.showCards(tPlayers.playerTwoCardsLayout, tPlayers.secondOpponent.cards);
                        if (tPlayers.spreadCards.size() <= 0 || tPlayers.playerTwoHand.size() <= 0) {
                            if (tPlayers.secondOpponent.cards.size() > 0 && !tPlayers.spreadStarted) {
                                tPlayers.userCardCount = tPlayers.secondOpponent.cards.size();
                                Logger2.log("<<<< spreadCradFor startuser >>>> " + tPlayers.userCardCount);
                            }
                        } else {
                            // The second opponent hands on to dealTo(0) in the same way.
                            tPlayers.startHitTurn(0);
                            break;
                        }
                    } else {
                        // A seat matching neither opponent ends here without proceed.
                        break;
                    }
                    tPlayers.setUserTurn(true, false);

                } catch (Exception e) {
                    // Errors from showing or dealing are printed and not rethrown.
                    e.printStackTrace();
                }

                break;

            default:

                PlayingThreePlayers.runForSeat(tPlayers, sit);
                break;
        }

    }
}
