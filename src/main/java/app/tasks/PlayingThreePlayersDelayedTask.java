/*
 * Runs a delayed table step. Action 0 reposts UiTaskRunnable action 7 onto the UI thread. Any
 * other action reveals the table by swapping the dealing deck and card for a fading-in deck view.
 */
package app.tasks;

import android.view.View;

import com.selnozo.tonk.PlayingThreePlayers;

public final class PlayingThreePlayersDelayedTask implements Runnable
{
	public final int action;
	public final PlayingThreePlayers players;

	public PlayingThreePlayersDelayedTask(PlayingThreePlayers players, int action)
	{
		this.action = action;
		this.players = players;
	}

	@Override
	public final void run()
	{
		switch(action)
		{
			case 0:
			{
				players.runOnUiThread(new UiTaskRunnable(this, 7));
				break;
			}
			default:
			{
				players.tableShown = true;
				players.dealingDeck.setVisibility(View.GONE);
				players.dealingCard.setVisibility(View.GONE);
				players.deckView.setVisibility(View.VISIBLE);

				players.deckView.startAnimation(players.fadeInAnim);

				// The discard top view appears only when the pile holds cards, and it uses the
				// same fade-in animation as the deck.
				if(players.discardPile.size() > 0)
				{
					players.discardTopView.setVisibility(View.VISIBLE);
					players.discardTopView.startAnimation(players.fadeInAnim);
				}
			}
		}
	}
}
