// Stand-in for Material's generated R.styleable.MaterialRadioButton (renamed): buttonTint, then
// useMaterialThemeColors.
package styleable;

import com.selnozo.tonk.R;

public class Styleables {
    public static final int[] MATERIAL_RADIO_BUTTON_ATTRS = {android.R.attr.buttonTint, R.attr.useMaterialThemeColors};
}
