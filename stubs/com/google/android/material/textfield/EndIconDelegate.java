// Stand-in for Material's TextInputLayout EndIconDelegate: the end icon it fades.
package com.google.android.material.textfield;

import android.view.View;

public class EndIconDelegate {
    public View iconView;
}
