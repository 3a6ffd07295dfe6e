/*
 * Pushes each frame of a ValueAnimator into one of three targets, chosen by mode: a game counter's
 * text, a bottom sheet's shape interpolation, or a text field's hint expansion. The target is kept
 * as Object and cast on every frame, so the mode and the target type must be paired when the
 * handler is built, or the cast throws ClassCastException.
 */
package app.tasks;

import android.animation.ValueAnimator;

import com.selnozo.tonk.PlayingTwoPlayers;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.textfield.TextInputLayout;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    public AnimatorUpdateHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator innerAnimator) {

        int currentMode = mode;
        Object currentTarget = target;

        // mode picks which kind of target this listener drives
        switch (currentMode) {

            case 0:
                PlayingTwoPlayers game = (PlayingTwoPlayers) currentTarget;
                // String concatenation renders any animated value type as text; for example, an
                // Integer 7 shows as "7".
                game.counterText.setText("" + innerAnimator.getAnimatedValue());
                break;
            case 1:
                // This is an unboxing cast, so this mode needs an animator that produces Float
                // values.
                final float animatedValue = (float) innerAnimator.getAnimatedValue();
                MaterialShapeDrawable shapeDrawable = ((BottomSheetBehavior) currentTarget).materialShapeDrawable;
                if (shapeDrawable != null) {

                    MaterialShapeDrawable.MaterialShapeDrawableState shapeState = shapeDrawable.drawableState;
                    // Frames that repeat the last value are skipped, so the path is rebuilt and
                    // redrawn only when the interpolation really changes.
                    if (shapeState.interpolation != animatedValue) {
                        shapeState.interpolation = animatedValue;
                        shapeDrawable.pathDirty = true;
                        shapeDrawable.invalidateSelf();
                    }
                }
                break;
            // Any mode other than 0 or 1 lands here and needs a TextInputLayout target and Float
            // values.
            default:
                ((TextInputLayout) currentTarget).collapsingTextHelper.setExpansionFraction((float) innerAnimator.getAnimatedValue());
                break;
        }
    }
}
