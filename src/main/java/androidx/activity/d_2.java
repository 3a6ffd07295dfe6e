package androidx.activity;

import android.content.Intent;

import com.selnozo.tonk.BaseAct;
import com.selnozo.tonk.Dashboard;
import com.selnozo.tonk.Splash;

/**
 * Runnable whose task is picked by j, in the manner of j_2: each case casts k to its own type.
 */
public final class d_2 implements Runnable {
    // Selects which task run() performs
    public final int j;
    // Object the selected task works on
    public Object k;

    public d_2(Object obj, int taskId) {
        this.j = taskId;
        this.k = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.j) {
            case 1:
                // m_2's fully-drawn executor: run the waiting runnable once.
                m_2 executor = (m_2) this.k;
                Runnable runnable = executor.k;
                if (runnable != null) {
                    runnable.run();
                    executor.k = null;
                }
                return;
            case 7:
                // The user left through home or recents: onRestart clears the flag on return.
                ((BaseAct) this.k).restartPending = true;
                return;
            case 14:
                // The splash delay is over: the main menu follows and Splash leaves the stack.
                Splash splash = (Splash) this.k;
                splash.startActivity(new Intent(splash, Dashboard.class));
                splash.finish();
                return;
            default:
                return;
        }
    }
}
