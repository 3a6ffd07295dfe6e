// Stand-in for AndroidX CompoundButtonCompat.setButtonTintList (renamed).
package tint;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

public class Equality {
    public static void applyTint(CompoundButton button, ColorStateList tint) {
        button.setButtonTintList(tint);
    }
}
