// Stand-in for Material's ClearTextEndIconDelegate: its field and the state refresh.
package com.google.android.material.textfield;

import android.view.View;
import android.widget.EditText;

public class ClearTextEndIconDelegate {
    public EditText editText;
    public View endIcon;

    /** The clear icon shows only while there is text to clear. */
    public void updateState() {
        if (endIcon != null) {
            endIcon.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
