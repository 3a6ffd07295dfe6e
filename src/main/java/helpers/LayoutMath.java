package helpers;

import com.selnozo.tonk.PlayingThreePlayers;
import com.selnozo.tonk.PlayingTwoPlayers;

import java.util.List;

import util.Lists;

/**
 * Small arithmetic helpers for the table games.
 */
public final class LayoutMath {

    /** n plus the value of card in the two-player game, for summing a hand. */
    public static int addRank(PlayingTwoPlayers game, String card, int n) {
        return n + game.rankOf(card).intValue();
    }

    /** total plus the Tonk value of card in the three-player game, for summing a hand. */
    public static int addCardValue(PlayingThreePlayers game, String card, int total) {
        return total + game.cardValue(card);
    }

    /** The k-th element counted from the end: k = 1 is the last one. */
    public static Object fromEnd(List list, int k) {
        return Lists.fromEnd(list, k);
    }
}
