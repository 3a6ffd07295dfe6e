/*
 * Runs numbered game steps for a three-player table, some of which only repost other tasks. Others
 * run an opponent's turn, decide an opponent's draw, check hand totals to end or continue the
 * round, show the pot, or hide the effect view. Seat 1 always pairs with playerOneHand and seat 2
 * with playerTwoHand. A draw action either drops, ends the round on an empty deck, or takes one
 * card from the discard pile or the deck and then records the hand size.
 */
package app.tasks;

import android.view.View;

import helpers.HandTotals;
import com.selnozo.tonk.PlayingThreePlayers;

import java.util.ArrayList;

import util.Lists;

public final class PlayingThreePlayersTask implements Runnable
{
	public final int action;
	public final PlayingThreePlayers players;

	public PlayingThreePlayersTask(PlayingThreePlayers players, int action)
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
				players.runOnUiThread(new GameTask(2));
				break;
			}
			case 1:
			{
				// Actions 1 and 7 both play seat 2's turn, while actions 5, 6 and 13 play seat
				// 1's.
				players.playOpponentTurn(2, players.playerTwoHand);
				break;
			}
			case 2:
			{
				// Action 14 only reads userCards.size(), so posting it changes no state.
				players.runOnUiThread(new PlayingThreePlayersTask(players, 14));
				break;
			}
			case 3:
			{
				// list holds a copy of the hand plus one discard card, so makesSpread can test the
				// combined cards without changing playerOneHand.
				ArrayList<String> list = new ArrayList<>();

				// The left opponent (seat 1) drops only if canDrop holds, firstOpponent.hitLock is
				// zero and the table is a knock table; otherwise it draws a card, unless the deck
				// is empty, which ends the round.
				if(players.canDrop(1, players.playerOneHand) && players.firstOpponent.hitLock == 0 && players.gameType == 0)
					players.drop(1);
				else if(players.deck.isEmpty())
					players.endRound(false, false);
				else
				{
					final ArrayList discardPile = players.discardPile;

					if(discardPile.size() > 0)
					{
						for(int i=0; i<players.playerOneHand.size(); i++)
							list.add((String) players.playerOneHand.get(i));

						list.add((String) Lists.fromEnd(discardPile, 1));

						// The discard is taken when it would make a spread, or else when
						// matchesHand accepts it against the hand. Only when both fail does the
						// opponent draw from the deck.
						if(players.makesSpread(list, (String) discardPile.get(discardPile.size() - 1), 1))
							players.drawFromDiscard((String) Lists.fromEnd(discardPile, 1), 1);
						else
						{
							final ArrayList leftHand = players.playerOneHand;

							if(players.matchesHand((String) Lists.fromEnd(discardPile, 1), leftHand))
								players.drawFromDiscard((String) Lists.fromEnd(discardPile, 1), 1);
							else
							{
								// The top card is read before it is removed; an empty deck has
								// already ended the round above.
								players.drawFromDeck((String) players.deck.get(0), 1);
								players.deck.remove(0);
							}
						}
					}
					else // discard is empty, get card from deck
					{
						players.drawFromDeck((String) players.deck.get(0), 1);
						players.deck.remove(0);
					}

					// handSize follows the opponent that just drew, and handFull is set at exactly
					// six cards and is not cleared here.
					players.handSize = players.playerOneHand.size();

					if(players.playerOneHand.size() == 6)
					{
						players.handFull = true;
					}
				}
				break;
			}
			case 4:
			{
				// Seat 2 mirrors action 3, using secondOpponent and playerTwoHand.
				if(players.canDrop(2, players.playerTwoHand) && players.secondOpponent.hitLock == 0 && players.gameType == 0)
					players.drop(2);
				else if(players.deck.isEmpty())
					players.endRound(false, false);
				else
				{
					final ArrayList discardPile = players.discardPile;

					if(discardPile.size() > 0)
					{
						final ArrayList<String> list = new ArrayList<>();

						for(int i=0; i<players.playerTwoHand.size(); i++)
							list.add((String) players.playerTwoHand.get(i));

						list.add((String) Lists.fromEnd(discardPile, 1));

						if(players.makesSpread(list, (String) discardPile.get(discardPile.size() - 1), 2))
							players.drawFromDiscard((String) Lists.fromEnd(discardPile, 1), 2);
						else
						{
							final ArrayList rightHand = players.playerTwoHand;

							if(players.matchesHand((String) Lists.fromEnd(discardPile, 1), rightHand))
								players.drawFromDiscard((String) Lists.fromEnd(discardPile, 1), 2);
							else
							{
								players.drawFromDeck((String) players.deck.get(0), 2);
								players.deck.remove(0);
							}
						}
					}
					else // discard is empty, get card from deck
					{
						players.drawFromDeck((String) players.deck.get(0), 2);
						players.deck.remove(0);
					}

					players.handSize = players.playerTwoHand.size();

					if(players.playerTwoHand.size() == 6)
					{
						players.handFull = true;
					}
				}
				break;
			}
			case 5:
			{
				players.playOpponentTurn(1, players.playerOneHand);
				break;
			}
			case 6:
			{
				players.playOpponentTurn(1, players.playerOneHand);
				break;
			}
			case 7:
			{
				players.playOpponentTurn(2, players.playerTwoHand);
				break;
			}
			case 8:
			{
				players.runOnUiThread(new GameTask(3));
				break;
			}
			case 9:
			{
				int i;

				// Each total is built by feeding the running sum back into HandTotals.addCardValue
				// card by card, so an empty hand stays 0.
				int leftTotal = 0;

				if (players.playerOneHand.size() > 0)
				{
					for (i = 0; i < players.playerOneHand.size(); i++)
						leftTotal = HandTotals.addCardValue(players, (String) players.playerOneHand.get(i), leftTotal);
				}

				int rightTotal = 0;

				if (players.playerTwoHand.size() > 0)
				{
					for (i = 0; i < players.playerTwoHand.size(); i++)
						rightTotal = HandTotals.addCardValue(players, (String) players.playerTwoHand.get(i), rightTotal);
				}

				int userTotal = 0;

				if (players.userCards.size() > 0)
				{
					for (i = 0; i < players.userCards.size(); i++)
					{
						userTotal = HandTotals.addCardValue(
								players, (String) players.userCards.get(i), userTotal);
					}
				}

				boolean gameOver = false;

				// A total of 49, 50 or 11 in any of the three hands sets roundOver and ends the
				// round before the deck is consulted.
				if(userTotal == 49 || userTotal == 50 || userTotal == 11)
					gameOver = true;

				if(leftTotal == 49 || leftTotal == 50 || leftTotal == 11)
					gameOver = true;

				if(rightTotal == 49 || rightTotal == 50 || rightTotal == 11)
					gameOver = true;

				if(gameOver)
				{
					players.roundOver = true;
					players.endRound(false, false);
				}
				else
				{
					// With an empty deck the round ends instead of the next turn starting.
					if(players.deck.size() > 0)
						players.continueGame(players.currentTurn);
					else
						players.endRound(false, false);
				}
				break;
			}
			case 10:
			{
				players.runOnUiThread(new GameTask(4));
				break;
			}
			case 11:
			{
				// The 3L factor makes the multiplication long, so three times a large int bet
				// cannot wrap. For example, a bet of 400000 gives a pool of 1200000 and takes the
				// compact format, while 300000 gives 900000 and uses numberFormat.
				long pool = players.bet * 3L;

				if(pool < 1000000)
					players.potText.setText(players.gameHelper.numberFormat.format(pool));
				else
					players.potText.setText(String.valueOf(players.gameHelper.formatCompactNumber(pool)));
				break;
			}
			case 12:
			{
				// Seat 1 plays only if it still holds cards, and an empty hand ends the round.
				if(players.playerOneHand.size() > 0)
					players.playOpponentTurn(1, players.playerOneHand);
				else
					players.endRound(false, false);
				break;
			}
			case 13:
			{
				players.playOpponentTurn(1, players.playerOneHand);
				break;
			}
			case 14:
			{
				players.userCards.size();
				break;
			}
			case 15:
			{
				// Action 15 posts action 17, which falls into default and hides the effect view.
				players.runOnUiThread(new PlayingThreePlayersTask(players, 17));
				break;
			}
			case 16:
			{
				// Action 16 posts the delayed task with action 1, whose branch reveals the deck
				// and discard views.
				players.runOnUiThread(new PlayingThreePlayersDelayedTask(players, 1));
				break;
			}
			default:
			{
				// INVISIBLE rather than GONE keeps the effect view's layout space.
				if(players.effectView.getAnimation() != null)
					players.effectView.clearAnimation();

				players.effectView.setVisibility(View.INVISIBLE);
				break;
			}
		}
	}
}
