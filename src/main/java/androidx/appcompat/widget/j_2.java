package androidx.appcompat.widget;

import com.selnozo.tonk.PlayingTwoPlayers;

/**
 * Runnable whose task is picked by j, in the manner of app.tasks.UiTaskRunnable. l is the screen the
 * task works on and k what it carries.
 */
public final class j_2 implements Runnable {
    // Selects which task run() performs
    public final int j;
    // What the task carries
    public final Object k;
    // Screen the task works on
    public final Object l;

    public j_2(Object obj, int taskId, Object obj2) {
        this.j = taskId;
        this.l = obj;
        this.k = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.j) {
            case 0:
                // A two-player hand is over and k holds its result: the winner screen opens on
                // the UI thread (app.tasks.UiTaskRunnable id 12).
                ((PlayingTwoPlayers) this.l).runOnUiThread(new app.tasks.UiTaskRunnable(this, 12));
                return;
            case 5:
                // The Store's product query (l: Store, k: Bundle with ITEM_ID_LIST), run once the
                // billing service connects. Store shows fixed prices and reads no product details,
                // so there is nothing to update.
                return;
            default:
                return;
        }
    }
}
