/*
 * Runs as each flying coin of the spinner screen finishes its animation, hiding that coin. The
 * coin at the midpoint index credits the chip value of the chosen slice to the stored balance and
 * shows the chip balance in place of the coin balance. The last coin stops the wheel and coin
 * animations, re-enables and shows the spin controls, and switches back to the coin balance. Any
 * other coin only hides itself.
 */
package app.tasks;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.selnozo.tonk.Spinner;

import utils.Preference;

public final class SpinnerCoinAnimationListener implements Animation.AnimationListener {
    public final Spinner spinner;
    public final int index;
    /**
     * Index into spinner.sliceValues that gives the chips credited at the midpoint.
     */
    public final int sliceIndex;

    public SpinnerCoinAnimationListener(Spinner spinner, int index, int sliceIndex) {
        this.spinner = spinner;
        this.index = index;
        this.sliceIndex = sliceIndex;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        spinner.coinViews[index].setVisibility(View.GONE);
        // Integer division puts the credit at index 5 with 10 coins and at index 4 with 9 coins.
        int midpointIndex = spinner.coinCount / 2;

        // The won chips are credited halfway through; the last coin resets the wheel
        if (index == midpointIndex) {
            Preference.setChips(
                    Preference.getChips() + spinner.sliceValues[sliceIndex]
            );

            spinner.chipBalanceText.setText(
                    Preference.formatCount(
                            Preference.getChips()
                    )
            );

            spinner.coinBalanceText.setVisibility(View.INVISIBLE);

            spinner.chipBalanceText.setVisibility(View.VISIBLE);
        } else if (index == spinner.coinCount - 1) {
            if (spinner.spinnerWheel.getAnimation() != null) {
                spinner.spinnerWheel.clearAnimation();
            }

            for (ImageView coinView : spinner.coinViews) {
                if (coinView.getAnimation() != null) {
                    coinView.clearAnimation();
                }
            }

            spinner.spinNowButton.setEnabled(true);
            spinner.closeButton.setEnabled(true);
            spinner.spinNowButton.setClickable(true);
            spinner.collectButton.setClickable(true);

            spinner.collectButton.setVisibility(View.INVISIBLE);

            spinner.collectHintText.setVisibility(View.INVISIBLE);

            spinner.diamondIcon.setVisibility(View.INVISIBLE);

            spinner.chipBalanceText.setVisibility(View.INVISIBLE);

            spinner.coinBalanceText.setVisibility(View.VISIBLE);

            spinner.spinNowButton.setVisibility(View.VISIBLE);

            spinner.paycoinsText.setVisibility(View.VISIBLE);

            spinner.coinAmountText.setVisibility(View.VISIBLE);

            String formatted =
                    Preference.formatCount(
                            Preference.getCoins()
                    );
            // The coin balance shows again in place of the chip balance.
            spinner.coinBalanceText.setText(formatted);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) { }

    @Override
    public final void onAnimationStart(Animation animation) { }
}
