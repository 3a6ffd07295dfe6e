// Stand-in for Material's BottomSheetBehavior: the drag helper, the state and setState(), as
// GameActionTask case 9 and AnimatorUpdateHandler reach them, and its StateSettlingTracker.
package com.google.android.material.bottomsheet;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.shape.MaterialShapeDrawable;

public class BottomSheetBehavior {
    public MaterialShapeDrawable materialShapeDrawable;
    public ViewDragHelper viewDragHelper;
    public int state;

    public void setState(int state) {
        this.state = state;
    }

    /** StateSettlingTracker: continueSettlingToState() posts the settling to the target state. */
    public static class StateSettlingTracker {
        public boolean isContinueSettlingRunnablePosted;
        public Object behavior;
        public int targetState;

        public void continueSettlingToState(int state) {
            targetState = state;
            isContinueSettlingRunnablePosted = true;
        }
    }
}
