// Stand-in for AppCompat's AlertDialog (renamed k_2), here the framework AlertDialog.
package f;

import android.app.AlertDialog;
import android.content.Context;

public class k_2 extends AlertDialog {

    public k_2(Context context) {
        super(context);
    }
}
