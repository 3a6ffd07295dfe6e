// Stand-in for Material's TextInputLayout: its collapsing-text helper (renamed D0), whose k() sets
// the expansion fraction.
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public final CollapsingText D0 = new CollapsingText();

    public TextInputLayout(Context context) {
        super(context);
    }

    public static class CollapsingText {
        public float fraction;

        public void k(float expansionFraction) {
            fraction = expansionFraction;
        }
    }
}
