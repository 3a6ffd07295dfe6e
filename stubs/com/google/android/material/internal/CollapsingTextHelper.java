// Stand-in for Material's CollapsingTextHelper: setExpansionFraction() sets the expansion
// fraction.
package com.google.android.material.internal;

public class CollapsingTextHelper {
    public float fraction;

    public void setExpansionFraction(float expansionFraction) {
        fraction = expansionFraction;
    }
}
