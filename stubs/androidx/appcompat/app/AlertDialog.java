// Stand-in for AppCompat's AlertDialog, here the framework AlertDialog, and its Builder: P holds
// the params, create() builds the dialog from them.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {

    public AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final AlertController.AlertParams P;

        public Builder(Context context) {
            this.P = new AlertController.AlertParams(context);
        }

        public AlertDialog create() {
            AlertController.AlertParams params = P;
            AlertDialog dialog = new AlertDialog(params.mContext);
            dialog.setTitle(params.mTitle);
            dialog.setMessage(params.mMessage);
            if (params.mPositiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.mPositiveButtonText, params.mPositiveButtonListener);
            }
            dialog.setCancelable(params.mCancelable);
            return dialog;
        }
    }
}
