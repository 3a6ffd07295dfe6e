/*
 * AsyncTask whose mode chooses the work and the target type. Mode 0 loads the Dashboard
 * leaderboard in the background, and mode 1, set by the Store constructor, binds the in-app
 * billing service with a new BillingServiceConnection. Other modes measure how much of a
 * ScratchTextView's scratch layer is cleared, and in mode 2 onPostExecute feeds that fraction back
 * to the view and its ScratchCard, hiding the other cards on first change and opening ScratchWon
 * once 90% is reached.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;

import com.selnozo.tonk.Dashboard;
import com.selnozo.tonk.ScratchCard;
import com.selnozo.tonk.ScratchWon;
import com.selnozo.tonk.Store;

import java.nio.ByteBuffer;

import utils.ScratchTextView;

public final class ScratchAsyncTask extends AsyncTask {

    /**
     * Not final, unlike target; doInBackground and onPostExecute read it at the time they run.
     */
    public int mode = 0;

    public final KeyEvent.Callback target;

    public ScratchAsyncTask(KeyEvent.Callback target, int mode) {
        super();
        this.mode = mode;

        this.target = target;

    }

    public ScratchAsyncTask(Store store) {
        this(store, 1);
    }

    public final void runAction() {
        switch (mode) {
            case 0: {
                try {
                    // Failures while loading are printed and swallowed, so the task still returns
                    // null.
                    Dashboard.loadLeaderboard((Dashboard) target);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            default: {
                Store store = (Store) target;
                store.serviceConnection = new BillingServiceConnection(this);
                final Intent serviceIntent = new Intent(
                        "com.android.vending.billing.InAppBillingService.BIND");
                // Setting the package restricts the intent to that one app, making the bind
                // explicit; the connection object is stored on the Store before bindService
                // receives it.
                serviceIntent.setPackage("com.android.vending");
                store.bindService(serviceIntent, store.serviceConnection,
                        Context.BIND_AUTO_CREATE);

            }
            break;
        }

    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.mode) {
            case 0:
            case 1:
                runAction();
                return null;

            default: {
                ScratchTextView scratchView = (ScratchTextView) target;
                try {
                    Bitmap bitmap = scratchView.scratchBitmap;
                    float percent;
                    // A missing bitmap counts as nothing scratched.
                    if (bitmap == null) {
                        percent = 0.0f;
                    } else {
                        // The buffer spans rowBytes times height; for a bitmap with 400 row bytes
                        // and 100 rows that is 40000 bytes, and 30000 zero bytes give 0.75.
                        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
                        bitmap.copyPixelsToBuffer(buffer);
                        byte[] bytes = buffer.array();
                        // share of zero bytes left in the scratch layer
                        int cleared = 0;
                        for (int index = 0; index < bytes.length; index++) {
                            if (bytes[index] == 0) {
                                cleared++;
                            }
                        }
                        percent = (float) cleared / bytes.length;
                    }
                    return percent;
                } finally {
                    // pendingTasks drops in finally, so it falls even when reading the bitmap
                    // throws.
                    scratchView.pendingTasks--;
                }
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {

            case 2: {
                Float percent = (Float) result;
                ScratchTextView scratchView = (ScratchTextView) target;
                // Results arriving after the view reached 0.9 are ignored, so once a result
                // crosses 0.9 later results change nothing.
                float previous = scratchView.scratchedPercent;

                // once 90% is scratched the card is finished
                if (!(previous >= 0.9f)) {

                    scratchView.scratchedPercent = percent;

                    if (previous != percent.floatValue()) {
                        ScratchCard card = (ScratchCard) scratchView.revealListener;
                        // On the first changed result while playing, isRevealing blocks repeats:
                        // the scratched view's text becomes resultText and every other card is
                        // covered, hidden and emptied.
                        if (!card.isRevealing && card.isPlaying) {
                            card.isRevealing = true;
                            for (int index = 0; index < card.cardCount; index++) {
                                ScratchTextView[] views = card.cardTexts;
                                if (scratchView == views[index]) {
                                    card.resultText = (String) views[index].getText();
                                } else {
                                    card.coverViews[index].setVisibility(View.VISIBLE);
                                    views[index].setVisibility(View.INVISIBLE);
                                    views[index].setText("");
                                }
                            }
                        }
                    }

                    // If completed, reveal the card
                    if (scratchView.scratchedPercent >= 0.9f) {
                        ScratchCard card = (ScratchCard) scratchView.revealListener;
                        if (card.isPlaying) {
                            // resultText is passed under "getscratchcoins"; it holds the text of
                            // the view that first changed.
                            Intent intent = new Intent(card, ScratchWon.class);
                            intent.putExtra("getscratchcoins", card.resultText);
                            card.startActivity(intent);
                        }
                    }
                }
                break;

            }

            default:
                super.onPostExecute(result);
        }
    }

}
