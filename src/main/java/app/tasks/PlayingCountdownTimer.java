/*
 * One-second countdown whose mode picks both the target type and the behaviour. Mode 0 drives the
 * hint: each tick lowers the game's hintCountdown toward zero, and on finish the hint view is
 * shown or hidden. Any other mode drives the pause before a new game: each tick writes the
 * remaining whole seconds into the status text, and on finish the game is marked ready and
 * startNewGame is called with nextDealer. The target passed in must match the mode, since each
 * branch casts it.
 */
package app.tasks;

import android.os.CountDownTimer;
import android.view.View;

import com.selnozo.tonk.PlayingTwoPlayers;
import com.selnozo.tonk.R;

public final class PlayingCountdownTimer extends CountDownTimer {

    public final int mode;
    public final View.OnClickListener target;

    public PlayingCountdownTimer(
            View.OnClickListener target,
            long millisInFuture,
            int mode) {

        // Ticks every 1000 ms; the displayed seconds truncate, so 4300 ms left shows 4.
        super(millisInFuture, 1000);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onTick(long millisUntilFinished) {

        switch (mode) {

            // ---------- CASE 0 ----------
            case 0:
                PlayingTwoPlayers game =
                        (PlayingTwoPlayers) target;

                // Stops at zero so the counter never goes negative however many ticks arrive.
                if (game.hintCountdown > 0)
                    game.hintCountdown--;

                break;

            // ---------- DEFAULT ----------
            default:
                PlayingTableClickListener listener =
                        (PlayingTableClickListener) target;

                listener.game.statusText.setText("");

                PlayingTwoPlayers twoPlayers = listener.game;

                twoPlayers.statusText.setVisibility(View.VISIBLE);

                twoPlayers.statusText.setText(
                        twoPlayers.getResources().getString(R.string.NewGamestartsin)
                                + (int) (millisUntilFinished / 1000)
                                + twoPlayers.getResources().getString(R.string.seconds));

                break;
        }
    }

    @Override
    public final void onFinish() {

        switch (mode) {

            // ---------- CASE 0 ----------
            case 0:
                PlayingTwoPlayers game =
                        (PlayingTwoPlayers) target;

                if (game.showHint) {

                    // The hint only appears while the status text is hidden; when the status text
                    // is visible the hint is hidden and showHint stays true.
                    if (game.statusText.getVisibility() == View.GONE
                            || game.statusText.getVisibility() == View.INVISIBLE) {

                        game.hintView.setVisibility(View.VISIBLE);
                        game.showHint = false;

                    } else {

                        game.hintView.setVisibility(View.GONE);
                    }

                } else {

                    game.hintView.setVisibility(View.GONE);
                }

                break;

            // ---------- DEFAULT ----------
            default:
                PlayingTableClickListener listener =
                        (PlayingTableClickListener) target;

                PlayingTwoPlayers twoPlayers = listener.game;

                // Clearing newGameDelay makes the next result-dialog dismissal in
                // PlayingTableClickListener skip this countdown.
                twoPlayers.newGameDelay = 0;

                twoPlayers.newGameReady = true;

                twoPlayers.statusText.setVisibility(View.GONE);

                twoPlayers.startNewGame(twoPlayers.nextDealer);

                break;
        }
    }
}
