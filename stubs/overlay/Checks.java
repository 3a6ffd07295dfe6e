// Stand-in for Material's MaterialThemeOverlay (renamed): the app sets no theme overlay, so the
// context is used as it is.
package overlay;

import android.content.Context;
import android.util.AttributeSet;

public class Checks {
    public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return context;
    }
}
