package app.tasks;

import com.selnozo.tonk.PlayingTwoPlayers;

/**
 * Runnable whose task is picked by taskId, in the manner of UiTaskRunnable. screen is the screen
 * the task works on and data what it carries.
 */
public final class ScreenDataRunnable implements Runnable {
    // Selects which task run() performs
    public final int taskId;
    // What the task carries
    public final Object data;
    // Screen the task works on
    public final Object screen;

    public ScreenDataRunnable(Object screen, int taskId, Object data) {
        this.taskId = taskId;
        this.screen = screen;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                // A two-player hand is over and data holds its result: the winner screen opens
                // on the UI thread (UiTaskRunnable id 12).
                ((PlayingTwoPlayers) this.screen).runOnUiThread(new UiTaskRunnable(this, 12));
                return;
            case 5:
                // The Store's product query (screen: Store, data: Bundle with ITEM_ID_LIST), run once the
                // billing service connects. Store shows fixed prices and reads no product details,
                // so there is nothing to update.
                return;
            default:
                return;
        }
    }
}
