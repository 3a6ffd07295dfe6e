/*
 * Dialog button handler that closes the dialog: mode 0 dismisses it, and any other mode cancels
 * it, which also fires the dialog's cancel listener if one is set.
 */
package app.tasks;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogButtonListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                dialogInterface.dismiss();
                break;

            default:
                dialogInterface.cancel();
                break;
        }
    }
}
