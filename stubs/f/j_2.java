// Stand-in for AppCompat's AlertDialog.Builder (renamed j_2): k holds the params, b() builds the
// dialog from them.
package f;

import android.content.Context;
import android.content.DialogInterface;

public class j_2 {
    public final f_2 k;

    public j_2(Context context) {
        this.k = new f_2(context);
    }

    public k_2 b() {
        f_2 params = k;
        k_2 dialog = new k_2(params.a);
        dialog.setTitle(params.d);
        dialog.setMessage(params.f);
        if (params.g != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.g, params.h);
        }
        dialog.setCancelable(params.i);
        return dialog;
    }
}
