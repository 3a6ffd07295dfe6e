// Stand-in for Material's MaterialColors: theme colour lookup and alpha blending.
package com.google.android.material.color;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public class MaterialColors {
    /** The theme's colour for attr, or black when the theme doesn't set it. */
    public static int getColor(View view, int attr) {
        TypedValue value = new TypedValue();
        if (view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            return value.data;
        }
        return Color.BLACK;
    }

    /** overlay drawn over background at the given opacity. */
    public static int layer(int background, int overlay, float alpha) {
        float a = alpha * Color.alpha(overlay) / 255f;
        int r = Math.round(Color.red(overlay) * a + Color.red(background) * (1 - a));
        int g = Math.round(Color.green(overlay) * a + Color.green(background) * (1 - a));
        int b = Math.round(Color.blue(overlay) * a + Color.blue(background) * (1 - a));
        return Color.argb(Color.alpha(background), r, g, b);
    }
}
