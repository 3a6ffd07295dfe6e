// Stand-in for Material's DropdownMenuEndIconDelegate: SUPPORTED stands for its IS_LOLLIPOP, and
// toggle() flips the end icon's checked state.
package com.google.android.material.textfield;

public class DropdownMenuEndIconDelegate extends EndIconDelegate {
    public static final boolean SUPPORTED = true;
    public boolean checked;

    public void toggle() {
        checked = !checked;
        if (iconView != null) {
            iconView.setActivated(checked);
        }
    }
}
