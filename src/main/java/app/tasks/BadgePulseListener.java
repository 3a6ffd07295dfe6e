package app.tasks;

import android.animation.Animator;

/**
 * End listener of the result screens' tongits badge pulse (WinnerTwoPlayer, WinnerThreePlayer).
 * It is handed only an id and no view, so the pulse needs nothing further once it has played.
 */
public final class BadgePulseListener implements Animator.AnimatorListener {
    public final int id;

    public BadgePulseListener(int id) {
        this.id = id;
    }

    @Override
    public final void onAnimationStart(Animator animator) { }

    @Override
    public final void onAnimationEnd(Animator animator) { }

    @Override
    public final void onAnimationCancel(Animator animator) { }

    @Override
    public final void onAnimationRepeat(Animator animator) { }
}
