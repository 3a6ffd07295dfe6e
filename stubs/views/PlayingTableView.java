// Stands in for Material Components' Snackbar, reached only through ActionClickListener's default
// case, which nothing in the app creates.
package views;

import android.view.View;

public class PlayingTableView extends BaseTableView {
    /** The attributes the library reads for the action button's style. */
    public static final int[] ATTRS = {android.R.attr.buttonStyle};

    public PlayingTableView(View view) {
        super(view);
    }
}
