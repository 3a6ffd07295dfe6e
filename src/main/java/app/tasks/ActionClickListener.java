/*
 * Handles taps for three screens in one listener: action 0 opens the store from Dashboard2's
 * out-of-chips dialog, action 1 leaves the three-player game from its exit dialog, and any other
 * value forwards the tap to a wrapped listener and then dismisses the snackbar held in owner.
 * owner and extra are cast according to action, so the pair passed to the constructor must match
 * the action or the cast throws ClassCastException. Sound and stored counters come from the static
 * SoundManager and Preference.
 */
package app.tasks;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.selnozo.tonk.Dashboard;
import com.selnozo.tonk.Dashboard2;
import com.selnozo.tonk.PlayingThreePlayers;
import com.selnozo.tonk.R;
import com.selnozo.tonk.Store;

import java.util.Timer;

import utils.Preference;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

// One class serves several click handlers; action picks which one runs.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0, 1, or any other value for the snackbar default.
     */
    public final int action;
    /**
     * Cast to Dashboard2, PlayingThreePlayers or Snackbar depending on action.
     */
    public final Object owner;
    /**
     * Cast to the TextView that is animated in actions 0 and 1, and to the wrapped
     * View.OnClickListener otherwise.
     */
    public final Object extra;

    public ActionClickListener(Object owner, int action, Object extra) {
        this.action = action;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                final Dashboard2 dashboard2 = (Dashboard2) owner;
                TextView textView = (TextView) extra;
                SoundManager.playButtonClick();
                textView.startAnimation(dashboard2.clickAnimation);
                // The store opens before the dialog is dismissed, and the transition override
                // applies to this startActivity.
                dashboard2.startActivity(new Intent(dashboard2, Store.class));
                dashboard2.overridePendingTransition(R.anim.fromrighttoleft, R.anim.none);
                dashboard2.outOfChipsDialog.dismiss();
                return;
            case 1:
                final PlayingThreePlayers playingThreePlayers = (PlayingThreePlayers) owner;
                TextView leaveButton = (TextView) extra;
                SoundManager.playButtonClick();
                // DB_COUNT5 is read with default 0 and incremented on every tap of this branch,
                // even when canLeave is false; a stored 4 becomes 5.
                int count = Preference.prefs.getInt("DB_COUNT5", 0) + 1;
                Preference.editor.putInt("DB_COUNT5", count).apply();
                if (playingThreePlayers.canLeave) {
                    leaveButton.startAnimation(playingThreePlayers.clickAnimation);
                    // A running countdown is cancelled and its text cleared and hidden before
                    // leaving.
                    Timer timer = playingThreePlayers.countdownTimer;
                    if (timer != null) {
                        timer.cancel();
                        playingThreePlayers.countdownTimer = null;
                        playingThreePlayers.countdownText.setText("");
                        playingThreePlayers.countdownText.setVisibility(View.GONE);
                    }
                    // Each post is guarded on its own because uiHandler is a static field that may
                    // be null; messages 8888, 12121212 and 777 go out in that order.
                    if (Dashboard.uiHandler != null) {
                        Message message = new Message();
                        message.what = 8888;
                        Dashboard.uiHandler.sendMessage(message);
                    }
                    if (Dashboard.uiHandler != null) {
                        Message message = new Message();
                        message.what = 12121212;
                        Dashboard.uiHandler.sendMessage(message);
                    }
                    if (Dashboard.uiHandler != null) {
                        Message message = new Message();
                        message.what = 777;
                        Dashboard.uiHandler.sendMessage(message);
                    }
                }
                // 777 is posted whether or not canLeave is set, so an allowed leave sends it
                // twice.
                if (Dashboard.uiHandler != null) {
                    Message message = new Message();
                    message.what = 777;
                    Dashboard.uiHandler.sendMessage(message);
                }
                // The countdown resumed by the exit dialog's No is stopped too, whether or not
                // leaving was allowed, so it cannot start a hand after the screen is gone.
                if (playingThreePlayers.roundCountdown != null) {
                    playingThreePlayers.roundCountdown.cancel();
                }
                // The activity finishes on every tap of this branch; canLeave only decides the
                // animation, the timer cleanup and the first three messages.
                playingThreePlayers.finish();
                playingThreePlayers.exitDialog.dismiss();
                playingThreePlayers.overridePendingTransition(R.anim.fromrighttoleft, R.anim.none);
                return;
            default:
                BaseTransientBottomBar snackbar = (Snackbar) owner;
                View.OnClickListener onClickListener = (View.OnClickListener) extra;
                // The wrapped listener runs before the snackbar is dismissed.
                onClickListener.onClick(view);
                // The snackbar is dismissed with event code 1 only after the wrapped listener has
                // run.
                snackbar.dispatchDismiss(1);
                return;
        }
    }
}
