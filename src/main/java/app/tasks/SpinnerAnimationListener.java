package app.tasks;

import android.view.View;
import android.view.animation.Animation;

import com.selnozo.tonk.Spinner;

import utils.Preference;

/**
 * kind fixes the type of target: 0 is a PlayingThreePlayersAnimationListener, 1 a UiTaskRunnable,
 * anything else a Spinner; any other pairing throws ClassCastException.
 */
public final class SpinnerAnimationListener implements Animation.AnimationListener
{
	public final int kind;
	public final Object target;

	public SpinnerAnimationListener(Object target, int kind)
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		switch (kind)
		{
			case 0:
				((PlayingThreePlayersAnimationListener) target).players.runOnUiThread(new ScreenTaskRunnable(this, 10));
				break;
			case 1:
				((SpreadAnimationListener) ((UiTaskRunnable) target).target).game.runOnUiThread(new UiTaskRunnable(this, 17));
				break;
			default:
				// After the spin, the spin controls give way to the collect controls, the chip
				// balance is refreshed, and close is enabled again.
				final Spinner spinner = (Spinner) target;
				spinner.collectButton.setVisibility(View.VISIBLE);
				spinner.coinBalanceText.setVisibility(View.INVISIBLE);
				spinner.chipBalanceText.setVisibility(View.VISIBLE);
				spinner.chipBalanceText.setText(Preference.formatCount(Preference.getChips()));
				spinner.collectHintText.setVisibility(View.VISIBLE);

				spinner.diamondIcon.setVisibility(View.INVISIBLE);
				spinner.spinNowButton.setVisibility(View.INVISIBLE);
				spinner.paycoinsText.setVisibility(View.INVISIBLE);
				spinner.coinAmountText.setVisibility(View.INVISIBLE);

				spinner.closeButton.setEnabled(true);
				break;
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
	}
}
