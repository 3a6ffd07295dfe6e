// Stand-in for Material Components' Snackbar, reached only through ActionClickListener's default
// case, which nothing in the app creates.
package com.google.android.material.snackbar;

import android.view.View;

public class Snackbar extends BaseTransientBottomBar {
    /** The attributes the library reads for the action button's style. */
    public static final int[] SNACKBAR_BUTTON_STYLE_ATTR = {android.R.attr.buttonStyle};

    public Snackbar(View view) {
        super(view);
    }
}
