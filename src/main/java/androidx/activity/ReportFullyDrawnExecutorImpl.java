package androidx.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import app.tasks.ScreenTaskRunnable;

import java.util.concurrent.Executor;

/**
 * Executor that runs the given runnable on the next draw of the activity's decor view.
 */
public final class ReportFullyDrawnExecutorImpl implements Executor, ViewTreeObserver.OnDrawListener, Runnable {

    // Runnable to run on the next draw
    public Runnable currentRunnable;
    // Whether this listener is registered on the view tree
    public boolean onDrawScheduled;
    // Uptime after which the listener stops waiting for a runnable
    public final long endWatchTimeMillis;
    public final ComponentActivity activity;

    public final void viewCreated(View view) {
        if (!this.onDrawScheduled) {
            this.onDrawScheduled = true;
            view.getViewTreeObserver().addOnDrawListener(this);
        }
    }

    /**
     * After a run, listening goes on while reporter.reportedFullyDrawn is false. With no runnable, it waits until
     * endWatchTimeMillis. Removal is posted because a draw listener cannot be removed during
     * onDraw.
     */
    public final void onDraw() {
        Runnable runnable = this.currentRunnable;
        if (runnable != null) {
            runnable.run();
            this.currentRunnable = null;
            FullyDrawnReporter reporter = this.activity.fullyDrawnReporter;
            synchronized (reporter.lock) {
                if (!reporter.reportedFullyDrawn) {
                    return;
                }
            }
        } else if (SystemClock.uptimeMillis() <= this.endWatchTimeMillis) {
            return;
        }
        this.onDrawScheduled = false;
        Window window = this.activity.getWindow();
        window.getDecorView().post(this);
    }

    public ReportFullyDrawnExecutorImpl(ComponentActivity activity) {
        this.activity = activity;
        this.endWatchTimeMillis = SystemClock.uptimeMillis() + 10000;
    }

    public final void execute(Runnable runnable) {
        this.currentRunnable = runnable;
        Window window = this.activity.getWindow();
        View decor = window.getDecorView();
        // invalidate is allowed only on the main thread; other threads use postInvalidate.
        if (this.onDrawScheduled) {
            Looper mainLooper = Looper.getMainLooper();
            if (Looper.myLooper() == mainLooper) {
                decor.invalidate();
            } else {
                decor.postInvalidate();
            }
        } else {
            decor.postOnAnimation(new ScreenTaskRunnable(this, 1));
        }
    }

    public final void run() {
        Window window = this.activity.getWindow();
        window.getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
