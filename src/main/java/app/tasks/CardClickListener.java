/*
 * Handles taps on card views at a three-player table. Each listener is tied to one card slot and
 * an action. Actions 0 and 2 only dismiss a visible overlay. Actions 1 and 3 also try to lay cards
 * off onto the first or second opponent's spread. Any other action lays off onto the player's own
 * revealed cards and leaves the overlay as it is.
 */
package app.tasks;

import android.view.View;

import com.selnozo.tonk.PlayingThreePlayers;

import logging.Logger;

public final class CardClickListener implements View.OnClickListener
{
	public final int action;
	public final PlayingThreePlayers players;
	public final int index;

	public CardClickListener(PlayingThreePlayers players, int index, int action)
	{
		this.action = action;
		this.players = players;
		this.index = index;
	}

	@Override
	public final void onClick(View view)
	{
		switch (action)
		{
			case 0:
			{
				// The identity check means the listener acts only for the view at index in this
				// slot array, and index must lie inside that array or the lookup throws.
				if (view == players.playerOneCardViews[index])
				{
					if(players.overlay.getVisibility()==View.VISIBLE)
						PlayingThreePlayers.hideOverlay(players);
				}
				break;
			}
			case 1:
			{
				if (view == players.playerOneCardViews[index])
				{
					if(players.overlay.getVisibility()==View.VISIBLE)
						PlayingThreePlayers.hideOverlay(players);

					if (players.canLayOff(players.firstOpponent.spread, players.hitTargets))
					{
						// prepareLayOff runs before layOff, whose argument names the spread owner:
						// 1 for the first opponent, 2 for the second and 0 for the player.
						players.prepareLayOff();
						players.layOff(1);
					}
				}
				break;
			}
			case 2:
			{
				if (view == players.playerTwoCardViews[index])
				{
					if(players.overlay.getVisibility()==View.VISIBLE)
						PlayingThreePlayers.hideOverlay(players);
				}
				break;
			}
			case 3:
			{
				if (view == players.playerTwoCardViews[index])
				{
					Logger.log(">>>>>>>>rightspreadcardsplaying onclick");

					if(players.overlay.getVisibility()==View.VISIBLE)
						PlayingThreePlayers.hideOverlay(players);

					if (players.canLayOff(players.secondOpponent.spread, players.hitTargets))
					{
						players.prepareLayOff();
						players.layOff(2);
					}
				}
				break;
			}
			default:
			{
				if (view == players.ownSpreadViews[index])
				{
					if (players.canLayOff(players.revealedCards, players.hitTargets))
					{
						players.prepareLayOff();
						players.layOff(0);
					}
				}
			}
		}
	}
}
