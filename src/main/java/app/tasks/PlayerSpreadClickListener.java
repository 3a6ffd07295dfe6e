/*
 * Adds the user's selected cards to a spread in the two-player game when one of the spread card
 * views is tapped. Action 0 targets rightSpreadCards and opponentSpread; any other action targets
 * leftSpreadCards and playerSpread.
 */
package app.tasks;

import android.view.View;

import com.selnozo.tonk.PlayingTwoPlayers;

import logging.Logger;

public final class PlayerSpreadClickListener implements View.OnClickListener {
    public final int action;
    public final int position;
    public final PlayingTwoPlayers game;

    public PlayerSpreadClickListener(PlayingTwoPlayers game, int position, int action) {
        this.action = action;
        this.game = game;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PlayingTwoPlayers game = this.game;
        int position = this.position;
        switch (action) {
            case 0:
                // Taps on any view other than the one at position are ignored.
                if (view == game.rightSpreadCards[position]) {
                    Logger.log(">>>>>>>>rightspreadcardsplaying onclick");
                    if (game.spreadOptions.getVisibility() == View.VISIBLE) {
                        PlayingTwoPlayers.hideSpreadOptions(game);
                    }
                    // The selection is checked before clearSelection runs; if it cannot join the
                    // spread, nothing changes.
                    if (!game.canAddToSpread(game.opponentSpread, game.selectedCards)) {
                        return;
                    }
                    game.clearSelection();
                    // action is reused as the argument to addToSpread: 1 for the opponent's spread
                    // here, 0 for the player's spread below.
                    action = 1;
                    break;
                } else {
                    return;
                }
            default:
                if (view != game.leftSpreadCards[position]) {
                    return;
                }
                if (!game.canAddToSpread(game.playerSpread, game.selectedCards)) {
                    return;
                }
                game.clearSelection();
                action = 0;
                break;
        }
        game.addToSpread(action);
    }
}
