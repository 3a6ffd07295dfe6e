/*
 * Drives the card-dealing animation, with one card dealt for each finished animation. kind 1
 * credits the second opponent, kind 2 the player and any other nonzero kind the first opponent.
 * Each end handler counts the card and deals it. It then either finishes the deal once dealtCount
 * reaches dealTotal or starts the next seat's animation on the shared dealingCard view. Seats
 * rotate from the first opponent to the second opponent to the player, skipping any seat whose
 * deal flag is false. Start handlers decrement the deck counter, every step aborts the deal once
 * the game is inactive, and kind 0 only hands off to a screen task.
 */
package app.tasks;

import android.view.View;
import android.view.animation.Animation;

import com.selnozo.tonk.PlayingThreePlayers;

public final class PlayingThreePlayersAnimationListener implements Animation.AnimationListener
{
	public final int kind;
	public final PlayingThreePlayers players;

	public PlayingThreePlayersAnimationListener(PlayingThreePlayers players, int kind)
	{
		this.kind = kind;
		this.players = players;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		switch (kind)
		{
			case 0:
			{
				// kind 0 does no dealing and only posts ScreenTaskRunnable action 9 to the UI
				// thread.
				players.runOnUiThread(new ScreenTaskRunnable(this, 9));
				break;
			}
			case 1:
			{
				if (!PlayingThreePlayers.isActive(players))
					players.abortDealing();
				else
				{
					// The count rises before the completion check, so if dealTotal were 15, the
					// end of the fifteenth animation makes dealtCount 15 and finishes the deal
					// instead of starting another card.
					players.dealtCount++;

					// Clearing the finished animation frees dealingCard to run the next seat's
					// animation.
					if(players.dealingCard.getAnimation()!=null)
						players.dealingCard.clearAnimation();

					players.opponentTwoDealt++;
					// The per-seat counter is raised first, so dealCard receives the updated
					// count, for example 1 for this seat's first card when the counter started at
					// 0.
					PlayingThreePlayers.dealCard(players, players.secondOpponentSeat, players.opponentTwoDealt);

					if(players.dealtCount >= players.dealTotal)
					{
						if(players.dealingCard.getAnimation()!=null)
							players.dealingCard.clearAnimation();

						players.dealingCard.setVisibility(View.GONE);

						// To finish, the moving card is hidden, and each dealt opponent's card
						// stack is shown and its hand view refreshed. onDealFinished then runs
						// before beginPlay.
						if(players.dealToOpponentOne)
						{
							players.opponentOneCards.setVisibility(View.VISIBLE);
							players.updatePlayerOneHand();
						}

						if(players.dealToOpponentTwo)
						{
							players.opponentTwoCards.setVisibility(View.VISIBLE);
							players.updatePlayerTwoHand();
						}

						PlayingThreePlayers.onDealFinished(players);
						players.beginPlay();
					}
					else
					{
						players.opponentTwoCards.setVisibility(View.VISIBLE);

						if(players.dealToPlayer)
						{
							if(players.playerDealAnim!=null)
								players.dealingCard.startAnimation(players.playerDealAnim);

							// If the game went inactive while the next animation was starting,
							// this break leaves the switch and the dealing sound is skipped.
							if(!PlayingThreePlayers.isActive(players))
								break;

							SoundManager.playCardDealing();
						}
						else if(players.dealToOpponentOne)
						{
							if(players.opponentOneDealAnim!=null)
								players.dealingCard.startAnimation(players.opponentOneDealAnim);

							if(!PlayingThreePlayers.isActive(players))
								break;

							SoundManager.playCardDealing();
						}
					}
				}
				break;
			}
			case 2:
			{
				if(!PlayingThreePlayers.isActive(players))
					players.abortDealing();
				else
				{
					players.dealtCount++;

					if(players.dealingCard.getAnimation()!=null)
						players.dealingCard.clearAnimation();

					players.playerDealt++;
					PlayingThreePlayers.dealCard(players, 0, players.playerDealt);

					if(players.dealtCount >= players.dealTotal)
					{
						if(players.dealingCard.getAnimation()!=null)
							players.dealingCard.clearAnimation();

						players.dealingCard.setVisibility(View.GONE);

						if(players.dealToOpponentOne)
						{
							players.opponentOneCards.setVisibility(View.VISIBLE);
							players.updatePlayerOneHand();
						}

						if(players.dealToOpponentTwo)
						{
							players.opponentTwoCards.setVisibility(View.VISIBLE);
							players.updatePlayerTwoHand();
						}

						PlayingThreePlayers.onDealFinished(players);
						players.beginPlay();
					}
					else
					{
						// After the player, the first opponent is dealt to next, or the second
						// opponent if the first is not dealt to.
						if(players.dealToOpponentOne)
						{
							if(players.opponentOneDealAnim!=null)
								players.dealingCard.startAnimation(players.opponentOneDealAnim);

							if(!PlayingThreePlayers.isActive(players))
								break;

							SoundManager.playCardDealing();
						}
						else if(players.dealToOpponentTwo)
						{
							if(players.opponentTwoDealAnim!=null)
								players.dealingCard.startAnimation(players.opponentTwoDealAnim);

							if(!PlayingThreePlayers.isActive(players))
								break;

							SoundManager.playCardDealing();
						}
					}
				}
				break;
			}
			default:
			{
				if (!PlayingThreePlayers.isActive(players))
					players.abortDealing();
				else
				{
					players.dealtCount++;

					if(players.dealingCard.getAnimation()!=null)
						players.dealingCard.clearAnimation();

					players.opponentOneDealt++;
					PlayingThreePlayers.dealCard(players, players.firstOpponentSeat, players.opponentOneDealt);

					if(players.dealtCount >= players.dealTotal)
					{
						if(players.dealingCard.getAnimation()!=null)
							players.dealingCard.clearAnimation();

						players.dealingCard.setVisibility(View.GONE);

						if(players.dealToOpponentOne)
						{
							players.opponentOneCards.setVisibility(View.VISIBLE);
							players.updatePlayerOneHand();
						}

						if(players.dealToOpponentTwo)
						{
							players.opponentTwoCards.setVisibility(View.VISIBLE);
							players.updatePlayerTwoHand();
						}

						PlayingThreePlayers.onDealFinished(players);
						players.beginPlay();
					}
					else
					{
						// After the first opponent, the second opponent is dealt to next, or the
						// player if the second is not dealt to.
						players.opponentOneCards.setVisibility(View.VISIBLE);

						if(players.dealToOpponentTwo)
						{
							if(players.opponentTwoDealAnim!=null)
								players.dealingCard.startAnimation(players.opponentTwoDealAnim);

							if(!PlayingThreePlayers.isActive(players))
								break;

							SoundManager.playCardDealing();
						}
						else if(players.dealToPlayer)
						{
							if(players.playerDealAnim!=null)
								players.dealingCard.startAnimation(players.playerDealAnim);

							if(!PlayingThreePlayers.isActive(players))
								break;

							SoundManager.playCardDealing();
						}
					}
				}
				break;
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		switch (kind)
		{
			case 0:
			{
				break;
			}
			default:
			{
				// Every kind except 0 treats an animation start as a card leaving the deck.
				// cardsLeft drops by one and the shown count is updated, unless the game is
				// inactive, in which case the deal is aborted instead.
				if(!PlayingThreePlayers.isActive(players))
					players.abortDealing();
				else
				{
					players.cardsLeft--;
					players.updateDeckCount(players.cardsLeft);

					if(PlayingThreePlayers.isActive(players))
						SoundManager.playCardDealing();
				}
				break;
			}
		}
	}
}
