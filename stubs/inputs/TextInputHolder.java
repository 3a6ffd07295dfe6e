// Stand-in for Material's clear-text end-icon delegate (renamed): its field and the state refresh.
package inputs;

import android.view.View;
import android.widget.EditText;

public class TextInputHolder {
    public EditText editText;
    public View endIcon;

    /** The clear icon shows only while there is text to clear. */
    public void updateState() {
        if (endIcon != null) {
            endIcon.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
