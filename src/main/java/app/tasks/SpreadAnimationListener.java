package app.tasks;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.selnozo.tonk.PlayingTwoPlayers;

/**
 * Drives the deal animation in PlayingTwoPlayers. Action 1 deals to opponentSeat and any other
 * nonzero value deals to player 0. Action 0 only posts work to the UI thread when the animation
 * ends.
 */
public final class SpreadAnimationListener implements Animation.AnimationListener {
    public final int action;
    public final PlayingTwoPlayers game;

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    public SpreadAnimationListener(PlayingTwoPlayers game, int action) {
        this.action = action;
        this.game = game;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        int action = this.action;
        PlayingTwoPlayers game = this.game;
        switch (action) {
            case 0:
                return;
            case 1:
                // If the game is no longer active, it is stopped and the count and sound are
                // skipped.
                if (!PlayingTwoPlayers.isActive(game)) {
                    game.stopGame();
                    return;
                }
                // deckCount drops as each card leaves the deck, before the card lands.
                game.updateDeckCount(--game.cardsLeft);
                // This is rechecked after the deck update, so no sound plays if the game went
                // inactive meanwhile.
                if (PlayingTwoPlayers.isActive(game)) {
                    SoundManager.playCardDealing();
                }
                return;
            default:
                if (!PlayingTwoPlayers.isActive(game)) {
                    game.stopGame();
                    return;
                }
                game.updateDeckCount(--game.cardsLeft);
                if (PlayingTwoPlayers.isActive(game)) {
                    SoundManager.playCardDealing();
                }
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int action = this.action;
        PlayingTwoPlayers game = this.game;
        switch (action) {
            case 0:
                game.runOnUiThread(new UiTaskRunnable(this, 18));
                return;
            case 1:
                if (!PlayingTwoPlayers.isActive(game)) {
                    game.stopGame();
                    return;
                }
                // dealtCount counts landed cards for both players and is compared to dealTotal
                // below.
                game.dealtCount++;
                if (game.flyingCard.getAnimation() != null) {
                    game.flyingCard.clearAnimation();
                }
                // opponentDealIndex is pre-incremented, so dealCard receives the new value.
                int opponentIndex = ++game.opponentDealIndex;
                PlayingTwoPlayers.dealCard(game, game.opponentSeat, opponentIndex);
                // Once every card is dealt the chain stops. The flying card is hidden, and the
                // hands are redrawn only if opponentDealing. Then dealing finishes and the round
                // begins.
                if (game.dealtCount >= game.dealTotal) {
                    if (game.flyingCard.getAnimation() != null) {
                        game.flyingCard.clearAnimation();
                    }
                    game.flyingCard.setVisibility(View.GONE);
                    if (game.opponentDealing) {
                        game.deckView.setVisibility(View.VISIBLE);
                        game.onSpreadFinished();
                    }
                    PlayingTwoPlayers.finishDealing(game);
                    game.beginRound();
                    return;
                }
                // Otherwise the deck stays visible and the next card's animation
                // starts from here, so each animation end triggers the following deal.
                game.deckView.setVisibility(View.VISIBLE);
                if (game.userDealing) {
                    AnimationSet animationSet = game.userDealAnimation;
                    if (animationSet != null) {
                        game.flyingCard.startAnimation(animationSet);
                    }
                    if (PlayingTwoPlayers.isActive(game)) {
                            SoundManager.playCardDealing();
                    }
                }
                return;
            default:
                if (!PlayingTwoPlayers.isActive(game)) {
                    game.stopGame();
                    return;
                }
                game.dealtCount++;
                if (game.flyingCard.getAnimation() != null) {
                    game.flyingCard.clearAnimation();
                }
                // The player's cards go to seat 0.
                PlayingTwoPlayers.dealCard(game, 0, ++game.userDealIndex);
                if (game.dealtCount >= game.dealTotal) {
                    if (game.flyingCard.getAnimation() != null) {
                        game.flyingCard.clearAnimation();
                    }
                    game.flyingCard.setVisibility(View.GONE);
                    if (game.opponentDealing) {
                        game.deckView.setVisibility(View.VISIBLE);
                        game.onSpreadFinished();
                    }
                    PlayingTwoPlayers.finishDealing(game);
                    game.beginRound();
                    return;
                }
                // The chain continues only while opponentDealing; the opponent branch above needs
                // userDealing instead.
                if (game.opponentDealing) {
                    AnimationSet animationSet = game.opponentDealAnimation;
                    if (animationSet != null) {
                        game.flyingCard.startAnimation(animationSet);
                    }
                    if (PlayingTwoPlayers.isActive(game)) {
                            SoundManager.playCardDealing();
                    }
                }
                return;
        }
    }
}
