// Stand-in for Material's MaterialShapeDrawable (renamed y3.i_2): its state j and the dirty flag n.
package y3;

import android.graphics.drawable.ColorDrawable;

public class i_2 extends ColorDrawable {
    public final h_2 j = new h_2();
    public boolean n;
}
