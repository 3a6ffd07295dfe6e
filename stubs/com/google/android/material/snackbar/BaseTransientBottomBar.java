// Stand-in for Material Components' BaseTransientBottomBar (the Snackbar base class), reached only
// through ActionClickListener's default case, which nothing in the app creates.
package com.google.android.material.snackbar;

import android.view.View;

public class BaseTransientBottomBar {
    public final View view;

    public BaseTransientBottomBar(View view) {
        this.view = view;
    }

    /** Hides the bar; event says why (1 is an action click in the library). */
    public void dispatchDismiss(int event) {
        view.setVisibility(View.GONE);
    }
}
