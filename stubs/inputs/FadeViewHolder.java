// Stand-in for Material's TextInputLayout end-icon delegate (renamed): the icon it fades.
package inputs;

import android.view.View;

public class FadeViewHolder {
    public View iconView;
}
