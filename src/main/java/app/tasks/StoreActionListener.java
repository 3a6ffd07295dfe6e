/*
 * Closes a Store dialog after a click sound: action 1 dismisses confirmDialog, and 0, 2 or any
 * other id dismiss alertDialog.
 */
package app.tasks;

import android.view.View;

import com.selnozo.tonk.Store;

public final class StoreActionListener implements View.OnClickListener {

    public final int actionId;
    public final Store store;

    public StoreActionListener(final Store store, final int actionId) {
        this.actionId = actionId;
        this.store = store;
    }

    @Override
    public final void onClick(final View v) {
        switch (actionId) {
            case 0:
                store.soundManager.playButtonClick();
                store.alertDialog.dismiss();
                break;
            case 1:
                store.soundManager.playButtonClick();
                store.confirmDialog.dismiss();
                break;
            // Case 2 shares the default branch, so it behaves like any unknown action id.
            case 2:
            default:
                store.soundManager.playButtonClick();
                store.alertDialog.dismiss();
                break;
        }
    }
}
