/*
 * Radio button that can tint its button with colors taken from the current Material theme. The
 * constructor wraps the context in a theme overlay, applies any tint found at styleable index 0,
 * and records the flag at index 1. When the view is attached with that flag set and no tint
 * present, setUseMaterialThemeColors builds a four-state tint list once and caches it in tintList.
 */
package com.google.android.material.radiobutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.selnozo.tonk.R;

import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * State sets in the order getMaterialThemeColorsTintList fills its colors array: enabled
     * checked, enabled unchecked, disabled checked, disabled unchecked. A negative attribute id
     * means that state must be absent.
     */
    public static final int[][] checkedStates = {
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked},
    };
    /**
     * Built lazily and reused after the first call, so theme colors are read only once.
     */
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        // MaterialThemeOverlay.wrap may return another context, so getContext() is read back below
        // and styled attributes resolve against the wrapped theme.
        super(
                MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
                attrs);
        context = getContext();
        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        attrs,
                        com.google.android.material.R.styleable.MaterialRadioButton,
                        R.attr.radioButtonStyle,
                        R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // A tint given in attributes or style is applied right away. Because onAttachedToWindow
        // then finds a non-null tint list, that tint also keeps theme colors from replacing it.
        if (a.hasValue(0)) {
            CompoundButtonCompat.setButtonTintList(
                    this, MaterialResources.getColorStateList(context, a, 0));
        }
        useMaterialThemeColors = a.getBoolean(1, false);
        a.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (tintList == null) {
            int[][] states = checkedStates;
            int[] colors = new int[states.length];
            // Each color is blended over colorSurface with MaterialColors.layer. The unchecked and
            // disabled shades are colorOnSurface at 54% or 38% alpha flattened onto the surface,
            // and only the enabled checked shade uses colorControlActivated, at full strength.
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0F);
            colors[1] =
                    MaterialColors.layer(
                            colorSurface, colorOnSurface, 0.54F);
            colors[2] =
                    MaterialColors.layer(
                            colorSurface, colorOnSurface, 0.38F);
            colors[3] =
                    MaterialColors.layer(
                            colorSurface, colorOnSurface, 0.38F);
            tintList = new ColorStateList(states, colors);
        }
        return tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialThemeColors) {
            // Theme colors go in only when no tint is already set. Before Lollipop the current
            // tint is read through the AppCompat support getter instead of CompoundButtonCompat.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? CompoundButtonCompat.getButtonTintList(this)
                    : getSupportButtonTintList())
                    == null) {
                setUseMaterialThemeColors(true);
            }
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // false passes null to setButtonTintList rather than the cached list.
        CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? this.getMaterialThemeColorsTintList() : null);
    }
}
