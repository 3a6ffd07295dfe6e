/*
 * Acts when a card view animation in the two-player game ends. In every mode the view at index is
 * hidden. For any mode other than 0, the listener for index 0 also counts the pot up from 0 over
 * 500 ms, posts TwoPlayerTask step 19 after 700 ms and calls afterCardAnimation. Start and repeat
 * events do nothing.
 */
package app.tasks;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.selnozo.tonk.PlayingTwoPlayers;

public final class CardAnimationListener implements Animation.AnimationListener {

    public final int mode;
    public final PlayingTwoPlayers game;
    public final int index;

    public CardAnimationListener(final PlayingTwoPlayers game, final int index, final int mode) {
        this.mode = mode;
        this.game = game;
        this.index = index;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {

    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        switch (mode) {
            case 0:
                // reverse animation end
                game.animatedViews[index].setVisibility(View.GONE);
                break;
            default: {
                // normal animation end
                game.animatedViews[index].setVisibility(View.GONE);
                // Only the index-0 listener starts the follow-up, so the pot count and the next
                // step run once even when several cards animate.
                if (index == 0) {

                    // The pot is boot times multiplier, cast to int; for example boot 100 and
                    // multiplier 3 give 300.
                    final int pot = (int) (game.boot * game.multiplier);

                    final var animator = new ValueAnimator();
                    animator.setObjectValues(0, pot);
                    animator.setDuration(500L);
                    animator.addUpdateListener(new AnimatorUpdateHandler(game, 0));
                    animator.start();
                    final var task = new TwoPlayerTask(game, 19);
                    // The 700 ms delay is longer than the 500 ms count-up, so step 19 runs after
                    // the counter has reached the pot.
                    PlayingTwoPlayers.gameHandler.postDelayed(task, 700L);
                    game.afterCardAnimation();

                }
                break;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {

    }
}
