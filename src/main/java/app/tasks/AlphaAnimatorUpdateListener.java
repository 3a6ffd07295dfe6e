/*
 * Feeds each ValueAnimator frame either into the three-player countText as text (action 0) or into
 * the dropdown end icon's alpha (any other action).
 */
package app.tasks;

import android.animation.ValueAnimator;

import com.selnozo.tonk.PlayingThreePlayers;

import com.google.android.material.textfield.DropdownMenuEndIconDelegate;
import com.google.android.material.textfield.EndIconDelegate;

public final class AlphaAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int action;
    public final Object target;

    public AlphaAnimatorUpdateListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (action) {
            case 0:
                PlayingThreePlayers playingThreePlayers = (PlayingThreePlayers) target;
                // String.valueOf accepts any animated value type, so an int animator at 3 shows
                // "3".
                String value = String.valueOf(valueAnimator.getAnimatedValue());
                playingThreePlayers.countText.setText(value);
                return;
            default:
                EndIconDelegate endIconDelegate = (DropdownMenuEndIconDelegate) target;
                // This branch needs a float animator; a value that is not a Float throws
                // ClassCastException here.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                endIconDelegate.iconView.setAlpha(floatValue);
                return;
        }
    }
}
