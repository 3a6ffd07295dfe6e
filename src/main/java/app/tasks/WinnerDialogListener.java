/*
 * Click handler for the winner screen's dialogs, with mode picking the action. Modes 0 and 1 close
 * alertDialog, modes 2 and 3 close rateUsDialog, and modes 1 and 3 then open a store listing
 * through an ACTION_VIEW intent. Every mode plays the click sound first.
 */
package app.tasks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selnozo.tonk.WinnerThreePlayer;

import utils.Preference;

public final class WinnerDialogListener
        implements View.OnClickListener {

    public final int mode;
    public final WinnerThreePlayer winner;

    public WinnerDialogListener(WinnerThreePlayer winner, int mode) {
        this.mode = mode;
        this.winner = winner;
    }

    @Override
    public final void onClick(View view) {

        switch (mode) {

            // ---------- CASE 0 ----------
            case 0: {

                WinnerThreePlayer screen =
                        this.winner;

                SoundManager.playButtonClick();

                // Closes alertDialog only; no navigation follows.
                screen.alertDialog.dismiss();

                break;
            }

            // ---------- CASE 1 ----------
            case 1: {

                WinnerThreePlayer screen =
                        this.winner;

                SoundManager.playButtonClick();

                screen.alertDialog.dismiss();

                // The listing opens with startActivity on the winner screen after the dialog has
                // been dismissed.
                Intent intent = new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=com.twocardgame.tongits"));

                screen.startActivity(intent);

                break;
            }

            // ---------- CASE 2 ----------
            case 2: {

                WinnerThreePlayer screen =
                        this.winner;

                SoundManager.playButtonClick();

                // Closes the rating dialog without storing anything, so the rateUs flag is left as
                // it was.
                screen.rateUsDialog.dismiss();

                break;
            }

            // ---------- CASE 3 ----------
            case 3: {

                WinnerThreePlayer screen =
                        this.winner;

                SoundManager.playButtonClick();

                screen.rateUsDialog.dismiss();

                // Before leaving, true is stored under "rateUs"; apply updates the in-memory
                // preferences at once and writes to disk in the background.
                Preference.editor.putBoolean("rateUs", true).apply();

                Intent intent = new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=com.twocardgame.tongits"));

                screen.startActivity(intent);

                break;
            }

            // ---------- CASE 4 ----------
            case 4: {

                SoundManager.playButtonClick();

                // this action always fails
                throw new NullPointerException();
            }

            // ---------- DEFAULT ----------
            default: {

                SoundManager.playButtonClick();

                // this action always fails
                throw new NullPointerException();
            }
        }
    }
}
