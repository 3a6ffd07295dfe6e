// Stand-in for Material's PasswordToggleEndIconDelegate: the field it masks or shows, and the icon
// state it refreshes.
package com.google.android.material.textfield;

import android.widget.EditText;

public class PasswordToggleEndIconDelegate {
    public EditText passwordField;
    public boolean masked;

    public void updateState() {
        masked = passwordField != null && passwordField.getTransformationMethod() != null;
    }
}
