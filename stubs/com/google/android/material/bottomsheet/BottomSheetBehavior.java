// Stand-in for Material's BottomSheetBehavior: the drag helper M, the state L and E() to set it,
// as GameActionTask case 9 and AnimatorUpdateHandler reach them.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    // The sheet's MaterialShapeDrawable
    public y3.i_2 i;
    public DragHelper M;
    public int L;

    public void E(int state) {
        L = state;
    }

    /** ViewDragHelper (renamed): g() tells whether settling continues. */
    public static class DragHelper {
        public boolean settling;

        public boolean g() {
            return settling;
        }
    }
}
