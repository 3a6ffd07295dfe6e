package app.tasks;

/**
 * Carries the activity and the animation parts of one card flight. Posted from any thread, it runs
 * the flight (UiTaskRunnable id 11) on the activity's UI thread.
 */
public final class CardFlightRunnable implements Runnable {
    public final Object activity;
    public final Object animationSet;
    public final Object scale;
    public final Object translate;

    public CardFlightRunnable(Object activity, Object animationSet, Object scale, Object translate) {
        this.activity = activity;
        this.animationSet = animationSet;
        this.scale = scale;
        this.translate = translate;
    }

    @Override
    public final void run() {
        ((android.app.Activity) activity).runOnUiThread(new UiTaskRunnable(this, 11));
    }
}
