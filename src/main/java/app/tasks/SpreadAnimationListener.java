package app.tasks;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.selnozo.tonk.PlayingTwoPlayers;

/**
 * Drives the deal animation in PlayingTwoPlayers. Action 1 deals to userPlayer and any other
 * nonzero value deals to player 0. Action 0 only posts work to the UI thread when the animation
 * ends.
 */
public final class SpreadAnimationListener implements Animation.AnimationListener {
    public final int action;
    public final PlayingTwoPlayers game;

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    public SpreadAnimationListener(PlayingTwoPlayers playingTwoPlayers, int action) {
        this.action = action;
        this.game = playingTwoPlayers;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        int action = this.action;
        PlayingTwoPlayers playingTwoPlayers = this.game;
        switch (action) {
            case 0:
                return;
            case 1:
                // If the game is no longer active, it is stopped and the count and sound are
                // skipped.
                if (!PlayingTwoPlayers.isActive(playingTwoPlayers)) {
                    playingTwoPlayers.stopGame();
                    return;
                }
                // deckCount drops as each card leaves the deck, before the card lands.
                playingTwoPlayers.updateDeckCount(--playingTwoPlayers.cardsLeft);
                // This is rechecked after the deck update, so no sound plays if the game went
                // inactive meanwhile.
                if (PlayingTwoPlayers.isActive(playingTwoPlayers)) {
                    playingTwoPlayers.soundManager.getClass();
                    SoundManager.playCardDealing();
                }
                return;
            default:
                if (!PlayingTwoPlayers.isActive(playingTwoPlayers)) {
                    playingTwoPlayers.stopGame();
                    return;
                }
                playingTwoPlayers.updateDeckCount(--playingTwoPlayers.cardsLeft);
                if (PlayingTwoPlayers.isActive(playingTwoPlayers)) {
                    playingTwoPlayers.soundManager.getClass();
                    SoundManager.playCardDealing();
                }
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int action = this.action;
        PlayingTwoPlayers playingTwoPlayers = this.game;
        switch (action) {
            case 0:
                playingTwoPlayers.runOnUiThread(new UiTaskRunnable(this, 18));
                return;
            case 1:
                if (!PlayingTwoPlayers.isActive(playingTwoPlayers)) {
                    playingTwoPlayers.stopGame();
                    return;
                }
                // dealtCount counts landed cards for both players and is compared to dealTotal
                // below.
                playingTwoPlayers.dealtCount++;
                if (playingTwoPlayers.flyingCard.getAnimation() != null) {
                    playingTwoPlayers.flyingCard.clearAnimation();
                }
                // userDealIndex is pre-incremented, so dealCard receives the new value.
                int userIndex = ++playingTwoPlayers.userDealIndex;
                PlayingTwoPlayers.dealCard(playingTwoPlayers, playingTwoPlayers.userPlayer, userIndex);
                // Once every card is dealt the chain stops. The flying card is hidden, and the
                // hands are redrawn only if opponentDealing. Then dealing finishes and the round
                // begins.
                if (playingTwoPlayers.dealtCount >= playingTwoPlayers.dealTotal) {
                    if (playingTwoPlayers.flyingCard.getAnimation() != null) {
                        playingTwoPlayers.flyingCard.clearAnimation();
                    }
                    playingTwoPlayers.flyingCard.setVisibility(8);
                    if (playingTwoPlayers.opponentDealing) {
                        playingTwoPlayers.deckView.setVisibility(0);
                        playingTwoPlayers.onSpreadFinished();
                    }
                    PlayingTwoPlayers.finishDealing(playingTwoPlayers);
                    playingTwoPlayers.beginRound();
                    return;
                }
                // Otherwise the deck stays visible (0 is VISIBLE) and the next card's animation
                // starts from here, so each animation end triggers the following deal.
                playingTwoPlayers.deckView.setVisibility(0);
                if (playingTwoPlayers.userDealing) {
                    AnimationSet animationSet = playingTwoPlayers.userDealAnimation;
                    if (animationSet != null) {
                        playingTwoPlayers.flyingCard.startAnimation(animationSet);
                    }
                    if (PlayingTwoPlayers.isActive(playingTwoPlayers)) {
                        playingTwoPlayers.soundManager.getClass();
                        SoundManager.playCardDealing();
                    }
                }
                return;
            default:
                if (!PlayingTwoPlayers.isActive(playingTwoPlayers)) {
                    playingTwoPlayers.stopGame();
                    return;
                }
                playingTwoPlayers.dealtCount++;
                if (playingTwoPlayers.flyingCard.getAnimation() != null) {
                    playingTwoPlayers.flyingCard.clearAnimation();
                }
                // Opponent cards go to player index 0.
                PlayingTwoPlayers.dealCard(playingTwoPlayers, 0, ++playingTwoPlayers.opponentDealIndex);
                if (playingTwoPlayers.dealtCount >= playingTwoPlayers.dealTotal) {
                    if (playingTwoPlayers.flyingCard.getAnimation() != null) {
                        playingTwoPlayers.flyingCard.clearAnimation();
                    }
                    playingTwoPlayers.flyingCard.setVisibility(8);
                    if (playingTwoPlayers.opponentDealing) {
                        playingTwoPlayers.deckView.setVisibility(0);
                        playingTwoPlayers.onSpreadFinished();
                    }
                    PlayingTwoPlayers.finishDealing(playingTwoPlayers);
                    playingTwoPlayers.beginRound();
                    return;
                }
                // The chain continues only while opponentDealing; the user branch above needs
                // userDealing instead.
                if (playingTwoPlayers.opponentDealing) {
                    AnimationSet animationSet2 = playingTwoPlayers.opponentDealAnimation;
                    if (animationSet2 != null) {
                        playingTwoPlayers.flyingCard.startAnimation(animationSet2);
                    }
                    if (PlayingTwoPlayers.isActive(playingTwoPlayers)) {
                        playingTwoPlayers.soundManager.getClass();
                        SoundManager.playCardDealing();
                    }
                }
                return;
        }
    }
}
