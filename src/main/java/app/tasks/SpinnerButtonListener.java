/*
 * Click handler for the two buttons of the spinner's out-of-coins dialog, each of which plays the
 * click sound and dismisses the dialog. Mode 0 also opens the store screen with a right-to-left
 * slide, and any other mode only closes the dialog.
 */
package app.tasks;

import android.content.Intent;
import android.view.View;

import com.selnozo.tonk.R;
import com.selnozo.tonk.Spinner;
import com.selnozo.tonk.Store;

public final class SpinnerButtonListener implements View.OnClickListener {
    public final int mode;
    public final Spinner spinner;

    public SpinnerButtonListener(Spinner spinner, int mode) {
        this.mode = mode;
        this.spinner = spinner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                SoundManager.playButtonClick();

                spinner.startActivity(
                    new Intent(
                        spinner.getApplicationContext(),
                        Store.class
                    )
                );

                // This call comes right after startActivity so that the custom transition applies
                // to that launch.
                spinner.overridePendingTransition(R.anim.fromrighttoleft, R.anim.none);
                spinner.outOfCoinsDialog.dismiss();

                break;

            default:
                SoundManager.playButtonClick();
                spinner.outOfCoinsDialog.dismiss();

                break;
        }
    }
}
