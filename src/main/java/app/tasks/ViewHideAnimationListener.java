/*
 * Animator listener shared by the scratch card and spinner screens. When the animation ends it
 * hides the animated view and resets its vertical offset. If the screen's flag shows a game has
 * begun, it also charges 2 coins, hides the play button and refreshes the coin label. Mode 0
 * treats the activity as a scratch card and checks isReady, while any other mode treats it as the
 * spinner and checks isSpinning.
 */
package app.tasks;

import android.animation.Animator;
import android.util.Log;
import android.view.View;

import com.selnozo.tonk.BaseAct;
import com.selnozo.tonk.ScratchCard;
import com.selnozo.tonk.Spinner;

import utils.Preference;

public final class ViewHideAnimationListener implements Animator.AnimatorListener {
    public final BaseAct activity;
    public final int mode;
    public final View view;

    public ViewHideAnimationListener(BaseAct activity, View view, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) { }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                view.setVisibility(View.INVISIBLE);
                // Resetting translationY puts the hidden view back at its resting place for the
                // next time it is shown.
                view.setTranslationY(0.0f);
                ScratchCard scratchCard = (ScratchCard) activity;
                // When the flag is off, the view is only hidden and no coins are charged.
                if (scratchCard.isReady) {
                    Log.e("1", "pay");
                    scratchCard.playButton.setClickable(false);
                    scratchCard.playButton.setVisibility(View.INVISIBLE);
                    // Playing costs 2 coins
                    Preference.setCoins(Preference.getCoins() - 2L);

                    scratchCard.coinStoreText.setText(
                            String.format("%s", Preference.getCoins())
                    );
                }

                break;

            default:
                view.setVisibility(View.INVISIBLE);
                view.setTranslationY(0.0f);

                Spinner spinner = (Spinner) activity;

                if (spinner.isSpinning) {
                    Log.e("1", "pay");
                    spinner.spinNowButton.setClickable(false);
                    spinner.spinNowButton.setVisibility(View.INVISIBLE);
                    // Spinning costs 2 coins
                    Preference.setCoins(Preference.getCoins() - 2L);

                    // The label is read back from the stored balance after the deduction, so it
                    // shows the saved value.
                    spinner.coinBalanceText.setText(String.format("%s", Preference.getCoins()));
                }

                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) { }

    @Override
    public final void onAnimationStart(Animator animator) { }
}
