// Stand-in for AppCompat's AlertController.AlertParams (renamed f_2): what the dialog will show.
package f;

import android.content.Context;
import android.content.DialogInterface;

public class f_2 {
    public final Context a;
    // Title
    public CharSequence d;
    // Message
    public CharSequence f;
    // Positive button text and its listener
    public CharSequence g;
    public DialogInterface.OnClickListener h;
    // Whether Back cancels the dialog
    public boolean i = true;

    public f_2(Context context) {
        this.a = context;
    }
}
