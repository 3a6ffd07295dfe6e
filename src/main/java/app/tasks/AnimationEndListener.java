/*
 * Handles the end of a view animation on one of two game screens, choosing the work by mode. Modes
 * 0 and 1 hide one chip view of the three-player game. In mode 0 the chip at index 0 also counts
 * the winnings up over 500 ms, schedules task 11, and reports the chips collected. Any other mode
 * removes a coin view from the scratch-win screen, and the last coin notifies the scratch card
 * screen and closes the win screen.
 */
package app.tasks;

import android.animation.ValueAnimator;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import com.selnozo.tonk.BaseAct;
import com.selnozo.tonk.PlayingThreePlayers;
import com.selnozo.tonk.ScratchCard;
import com.selnozo.tonk.ScratchWon;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final BaseAct activity;
    public final int index;
    public final int mode;

    public AnimationEndListener(BaseAct activity, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (mode) {
            case 0:
                PlayingThreePlayers players = (PlayingThreePlayers) activity;
                players.chipViews[index].setVisibility(View.GONE);
                // Only the first chip's listener runs the follow-up, so it happens once per
                // collection rather than once per chip.
                if (index == 0) {
                    // Count the winnings up from zero
                    int winnings = (int) (players.winMultiplier * players.bootAmount);
                    ValueAnimator animator = new ValueAnimator();
                    animator.setObjectValues(new Object[]{0, Integer.valueOf(winnings)});
                    animator.setDuration(500);
                    animator.addUpdateListener(new AlphaAnimatorUpdateListener(players, 0));
                    animator.start();
                    // The 700 ms delay outlasts the 500 ms count-up, so task 11 runs after the
                    // count has finished.
                    PlayingThreePlayers.handler.postDelayed(new PlayingThreePlayersTask(players, 11), 700);
                    players.onChipsCollected();
                }
                break;
            case 1:
                ((PlayingThreePlayers) activity).chipViews[index].setVisibility(View.GONE);
                break;
            default:
                ScratchWon scratchWon = (ScratchWon) activity;
                scratchWon.rootView.removeView(scratchWon.coinViews[index]);
                if (index == scratchWon.coinCount - 1) {
                    // The handler is static and is checked for null; when it is null the message
                    // is skipped, but the screen still finishes.
                    if (ScratchCard.handler != null) {
                        Message message = new Message();
                        message.arg1 = 1001;
                        ScratchCard.handler.sendMessage(message);
                    }
                    scratchWon.finish();
                    break;
                }
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) { }

    @Override
    public final void onAnimationStart(Animation animation) { }
}
