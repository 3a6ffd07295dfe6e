/*
 * Handles the two buttons of the rate dialog on the two-player winner screen. Both play the click
 * sound and dismiss the dialog; any action other than 0 also stores rateUs as true and opens the
 * app's store page with an ACTION_VIEW intent.
 */
package app.tasks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selnozo.tonk.WinnerTwoPlayer;

import utils.Preference;

public final class WinnerClickListener implements View.OnClickListener {
    public final int action;
    public final WinnerTwoPlayer screen;

    public WinnerClickListener(WinnerTwoPlayer screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        WinnerTwoPlayer screen = this.screen;
        switch (action) {
            case 0:
                SoundManager.playButtonClick();
                screen.rateDialog.dismiss();
                return;
            default:
                SoundManager.playButtonClick();
                screen.rateDialog.dismiss();
                // rateUs is written before the store opens, so it is kept even if startActivity
                // throws because no app handles the intent.
                Preference.editor.putBoolean("rateUs", true).apply();
                screen.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")));
                return;
        }
    }
}
