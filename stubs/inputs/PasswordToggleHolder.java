// Stand-in for Material's password-visibility delegate (renamed): the field it masks or shows,
// and the icon state it refreshes.
package inputs;

import android.widget.EditText;

public class PasswordToggleHolder {
    public EditText passwordField;
    public boolean masked;

    public void updateState() {
        masked = passwordField != null && passwordField.getTransformationMethod() != null;
    }
}
