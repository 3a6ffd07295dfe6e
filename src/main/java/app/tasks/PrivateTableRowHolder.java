/*
 * Caches one row's chip label and button so recycled rows skip lookups.
 */
package app.tasks;

import android.widget.Button;
import android.widget.TextView;

public final class PrivateTableRowHolder {

    public TextView chipsText;
    public Button createButton;

}
