package app.tasks;

import android.content.Intent;
import android.view.View;

import androidx.activity.ReportFullyDrawnExecutorImpl;

import com.selnozo.tonk.BaseAct;
import com.selnozo.tonk.Dashboard;
import com.selnozo.tonk.PlayingThreePlayers;
import com.selnozo.tonk.PlayingTwoPlayers;
import com.selnozo.tonk.Profile;
import com.selnozo.tonk.R;
import com.selnozo.tonk.Splash;


/**
 * Runnable whose task is picked by taskId, in the manner of UiTaskRunnable: each case casts target
 * to its own type.
 */
public final class ScreenTaskRunnable implements Runnable {
    // Selects which task run() performs
    public final int taskId;
    // Object the selected task works on
    public Object target;

    public ScreenTaskRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 1:
                // ReportFullyDrawnExecutorImpl: run the waiting runnable once.
                ReportFullyDrawnExecutorImpl executor = (ReportFullyDrawnExecutorImpl) this.target;
                Runnable runnable = executor.currentRunnable;
                if (runnable != null) {
                    runnable.run();
                    executor.currentRunnable = null;
                }
                return;
            case 7:
                // The user left through home or recents: onRestart clears the flag on return.
                ((BaseAct) this.target).restartPending = true;
                return;
            case 14:
                // The splash delay is over: the main menu follows and Splash leaves the stack.
                Splash splash = (Splash) this.target;
                splash.startActivity(new Intent(splash, Dashboard.class));
                splash.finish();
                return;
            case 13:
                // A profile opened from a game closes itself after its 4 seconds, back to the table.
                Profile profile = (Profile) this.target;
                if (!profile.isFinishing()) {
                    profile.onBackPressed();
                }
                return;
            case 9:
                // Three-player twin of UiTaskRunnable case 18: the player's dealt cards are shown
                // face up and animated; when that ends, case 10 redraws the hand.
                PlayingThreePlayers dealt = ((PlayingThreePlayersAnimationListener) this.target).players;
                for (int i = 0; i < dealt.userCards.size(); i++) {
                    dealt.userCardViews[i].setVisibility(View.VISIBLE);
                    dealt.userCardViews[i].setBackgroundResource(dealt.getCardResource((String) dealt.userCards.get(i)));
                    dealt.userCardViews[i].startAnimation(dealt.dealAnimation);
                }
                dealt.dealAnimation.setAnimationListener(new SpinnerAnimationListener(this.target, 0));
                return;
            case 10:
                // Twin of UiTaskRunnable case 17: target is the listener set in case 9.
                ((PlayingThreePlayersAnimationListener) ((SpinnerAnimationListener) this.target).target).players.updateHand(0, false);
                return;
            case 11:
                // Twin of UiTaskRunnable case 21: one tick of the new-hand countdown. At 0 the timer
                // stops, the text hides and the next hand starts at the current boot.
                PlayingThreePlayers counting = (PlayingThreePlayers) ((DelayedUiTask) this.target).activity;
                counting.waitSeconds--;
                if (counting.waitSeconds <= 0) {
                    if (counting.countdownTimer != null) {
                        counting.countdownTimer.cancel();
                        counting.countdownTimer = null;
                    }
                    counting.canLeave = true;
                    counting.countdownText.setVisibility(View.GONE);
                    counting.startNewRound(counting.bootAmount);
                    return;
                }
                counting.countdownText.setText(counting.getResources().getString(R.string.NewGamestartsin) + counting.waitSeconds + counting.getResources().getString(R.string.seconds));
                return;
            case 8:
                // Runs on the Dashboard 300 ms after route 0 clears isFirstTime; nothing visible is
                // done.
                return;
            case 12:
                // 1500 ms after UiTaskRunnable case 11: the two-player opening card has landed, so
                // the moving copy gives way to the top of the discard pile.
                PlayingTwoPlayers landed = (PlayingTwoPlayers) ((CardFlightRunnable) ((UiTaskRunnable) this.target).target).activity;
                landed.movingCardView.clearAnimation();
                landed.movingCardView.setVisibility(View.GONE);
                if (landed.discardPile.size() > 0) {
                    landed.discardTopView.setBackgroundResource(landed.cardDrawable(landed.discardPile.get(landed.discardPile.size() - 1)));
                    landed.discardTopView.setVisibility(View.VISIBLE);
                }
                return;
            default:
                return;
        }
    }
}
