// Stands in for Material Components' BaseTransientBottomBar (the Snackbar base class), reached only
// through ActionClickListener's default case, which nothing in the app creates.
package views;

import android.view.View;

public class BaseTableView {
    public final View view;

    public BaseTableView(View view) {
        this.view = view;
    }

    /** Hides the bar; event says why (1 is an action click in the library). */
    public void dismiss(int event) {
        view.setVisibility(View.GONE);
    }
}
