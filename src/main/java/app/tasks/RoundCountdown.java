/*
 * Countdown timer with one-second ticks that drives two timers of the three-player screen, chosen
 * by mode. In mode 0 each tick shows the new-game label with the seconds left, and the finish
 * clears the wait, allows leaving, hides the label and starts a round at the current boot amount.
 * Any other mode lowers remainingTime on each tick and, at the finish, decides whether the pending
 * popup is shown.
 */
package app.tasks;

import android.os.CountDownTimer;
import android.view.View;

import com.selnozo.tonk.PlayingThreePlayers;
import com.selnozo.tonk.R;

public final class RoundCountdown extends CountDownTimer {
    public final int mode;
    public final PlayingThreePlayers players;

    public RoundCountdown(PlayingThreePlayers players, long millisInFuture, int mode) {
        super(millisInFuture, 1000);

        this.mode = mode;
        this.players = players;
    }

    @Override
    public final void onFinish() {
        int mode = this.mode;
        PlayingThreePlayers players = this.players;

        switch (mode) {
            case 0:
                players.waitSeconds = 0;
                players.canLeave = true;
                players.countdownText.setVisibility(View.GONE);
                players.startNewRound(players.bootAmount);
                break;

            default:
                // The popup waits while the new-game countdown label is on screen, and
                // popupPending is cleared only when the popup is actually shown.
                if (players.popupPending && (players.countdownText.getVisibility() == View.GONE || players.countdownText.getVisibility() == View.INVISIBLE)) {
                    players.popupView.setVisibility(View.VISIBLE);
                    players.popupPending = false;
                } else {
                    players.popupView.setVisibility(View.GONE);
                }
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        int mode = this.mode;
        PlayingThreePlayers players = this.players;

        switch (mode) {
            case 0:
                players.countdownText.setVisibility(View.VISIBLE);

                String prefix = players.getResources().getString(R.string.NewGamestartsin);
                // Integer division rounds down, so 2999 ms left shows 2.
                int seconds = (int) (millisUntilFinished / 1000L);
                String suffix = players.getResources().getString(R.string.seconds);

                players.countdownText.setText(prefix + seconds + suffix);
                break;

            default:
                int remaining = players.remainingTime;

                // The guard stops remainingTime at zero instead of letting it go negative.
                if (remaining > 0) {
                    players.remainingTime = remaining - 1;
                }

                break;
        }
    }
}
