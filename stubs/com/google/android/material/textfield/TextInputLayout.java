// Stand-in for Material's TextInputLayout: its collapsing-text helper.
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.material.internal.CollapsingTextHelper;

public class TextInputLayout extends LinearLayout {
    public final CollapsingTextHelper collapsingTextHelper = new CollapsingTextHelper();

    /**
     * Builds no child views, unlike the library.
     */
    public TextInputLayout(Context context) {
        super(context);
    }
}
