// Stand-in for Material's MaterialShapeDrawable: its drawable state and the path-dirty flag.
package com.google.android.material.shape;

import android.graphics.drawable.ColorDrawable;

public class MaterialShapeDrawable extends ColorDrawable {
    public final MaterialShapeDrawableState drawableState = new MaterialShapeDrawableState();
    public boolean pathDirty;

    /** The drawable's state: its interpolation. */
    public static class MaterialShapeDrawableState {
        public float interpolation = 1f;
    }
}
