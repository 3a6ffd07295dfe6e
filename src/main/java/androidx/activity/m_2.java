package androidx.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import java.util.concurrent.Executor;

/**
 * Executor that runs the given runnable on the next draw of the decor view of m.
 */
public final class m_2 implements Executor, ViewTreeObserver.OnDrawListener, Runnable {

    // Runnable to run on the next draw
    public Runnable k;
    // Whether this listener is registered on the view tree
    public boolean l;
    // Uptime after which the listener stops waiting for a runnable
    public final long j;
    public final ComponentActivity m;

    public final void a(View view) {
        if (!this.l) {
            this.l = true;
            view.getViewTreeObserver().addOnDrawListener(this);
        }
    }

    /**
     * After a run, listening goes on while reporter.reportedFullyDrawn is false. With no runnable, it waits until
     * j. Removal is posted because a draw listener cannot be removed during onDraw.
     */
    public final void onDraw() {
        Runnable runnable = this.k;
        if (runnable != null) {
            runnable.run();
            this.k = null;
            FullyDrawnReporter reporter = this.m.fullyDrawnReporter;
            synchronized (reporter.lock) {
                if (!reporter.reportedFullyDrawn) {
                    return;
                }
            }
        } else if (SystemClock.uptimeMillis() <= this.j) {
            return;
        }
        this.l = false;
        Window window = this.m.getWindow();
        window.getDecorView().post(this);
    }

    public m_2(ComponentActivity activity) {
        this.m = activity;
        this.j = SystemClock.uptimeMillis() + 10000;
    }

    public final void execute(Runnable runnable) {
        this.k = runnable;
        Window window = this.m.getWindow();
        View decor = window.getDecorView();
        // invalidate is allowed only on the main thread; other threads use postInvalidate.
        if (this.l) {
            Looper mainLooper = Looper.getMainLooper();
            if (Looper.myLooper() == mainLooper) {
                decor.invalidate();
            } else {
                decor.postInvalidate();
            }
        } else {
            decor.postOnAnimation(new d_2(this, 1));
        }
    }

    public final void run() {
        Window window = this.m.getWindow();
        window.getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
