/*
 * Button handler for the out-of-chips dialog on the Tables screen: mode 0 plays the click sound,
 * opens Store with a right-to-left slide and closes the dialog; any other mode only plays the
 * sound and closes it.
 */
package app.tasks;

import android.content.Intent;
import android.view.View;

import com.selnozo.tonk.R;
import com.selnozo.tonk.Store;
import com.selnozo.tonk.Tables;

public final class TablesDialogListener
        implements View.OnClickListener {

    public final int mode;
    public final Tables tables;

    public TablesDialogListener(Tables tables, int mode) {
        this.mode = mode;
        this.tables = tables;
    }

    @Override
    public final void onClick(View v) {

        switch (mode) {

            // ---------- CASE 0 ----------
            case 0:
                Tables tables = this.tables;

                SoundManager.playButtonClick();

                // Store is started before the dialog is dismissed; the transition override must
                // follow startActivity to apply to it.
                tables.startActivity(
                        new Intent(tables, Store.class));

                tables.overridePendingTransition(
                        R.anim.fromrighttoleft,
                        R.anim.none);

                tables.outOfChipsDialog.dismiss();

                break;

            // ---------- DEFAULT ----------
            default:
                Tables t = this.tables;

                SoundManager.playButtonClick();

                t.outOfChipsDialog.dismiss();

                break;
        }
    }
}
