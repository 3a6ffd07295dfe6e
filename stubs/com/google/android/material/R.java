// Stand-in for Material's generated R: only R.styleable.MaterialRadioButton (buttonTint, then
// useMaterialThemeColors).
package com.google.android.material;

public final class R {
    public static final class styleable {
        public static final int[] MaterialRadioButton = {android.R.attr.buttonTint, com.selnozo.tonk.R.attr.useMaterialThemeColors};
    }
}
