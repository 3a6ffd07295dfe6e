package helpers;

import com.selnozo.tonk.PlayingThreePlayers;
import com.selnozo.tonk.PlayingTwoPlayers;

/**
 * Running totals of the card values in a hand, for the table games.
 */
public final class HandTotals {

    /** n plus the value of card in the two-player game, for summing a hand. */
    public static int addRank(PlayingTwoPlayers game, String card, int n) {
        return n + game.rankOf(card).intValue();
    }

    /** total plus the Tonk value of card in the three-player game, for summing a hand. */
    public static int addCardValue(PlayingThreePlayers game, String card, int total) {
        return total + game.cardValue(card);
    }
}
