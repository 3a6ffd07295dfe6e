/*
 * Runs the scratch card and spinner end to end as a user reaches them, using AppHost to open
 * MiniGames, tap a button and follow the screen that was started. Each play costs diamonds, read
 * through Preference.getCoins, and a prize is added to the chip balance once the coin animation
 * ends. Timed steps are passed by moving the main looper clock with idle(). Touches are sent as
 * raw MotionEvents, so the scratch view's own touch handling runs. Fields of the screens such as
 * cardTexts, random, spinnerWheel and sliceValues are read or replaced directly to find the prize
 * or force a draw.
 */
package com.selnozo.tonk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.GameHelper;
import utils.Preference;
import utils.ScratchTextView;

/** The mini games as a user reaches them from the MiniGames menu: scratch card and spinner. */
@RunWith(RobolectricTestRunner.class)
public class MiniGamesTest {

    /**
     * The text a losing card holds, used to tell losers from the prize card.
     */
    private static final String LOSER = "Better\nLuck\nNext\nTime";

    @Before
    public void setUp() {
        GameHelper.getInstance().screenHeight = 1280;
        GameHelper.getInstance().screenWidth = 720;
        // The scratch check runs at once instead of on a pool thread; its result is still posted.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Opens MiniGames and taps the given button, returning the screen it starts. */
    private static Activity openFromMenu(int buttonId) {
        // AppHost.open builds the activity through setup() and idles, so the menu is ready for a
        // click.
        Activity menu = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MiniGames.class));
        menu.findViewById(buttonId).performClick();
        // follow returns the menu itself if the tap started nothing, and the casts in the tests
        // then fail.
        return AppHost.follow(menu);
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Rubs a finger over the whole view in rows, as a user scratching it off. */
    private static void scratchAll(View view) {
        // Every event of the gesture shares one down time, so the view treats it as a single
        // stroke.
        long down = SystemClock.uptimeMillis();
        // Rows 6 pixels apart, from y = 0 to the view's height inclusive.
        int step = 6;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y <= view.getHeight(); y += step) {
            // Alternates direction per row: row 0 at y = 0 goes left to right, row 1 at y = 6 goes
            // right to left, and so on, so that each move continues from where the last one ended.
            boolean right = (y / step) % 2 == 0;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, right ? 0 : view.getWidth(), y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, right ? view.getWidth() : 0, y, 0));
            // Idling after each row lets the posted scratch checks run while the finger is still
            // down.
            ShadowLooper.idleMainLooper();
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 0, view.getHeight(), 0));
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void scratchCardScratchedPastThresholdShowsAndCreditsPrize() {
        Preference.setCoins(10);
        long chips = Preference.getChips();
        ScratchCard card = (ScratchCard) openFromMenu(R.id.scratchcardbtn);

        card.findViewById(R.id.scratchcardbtn1).performClick();
        idle(1100);
        // A play costs 2 diamonds, so 10 becomes 8, and the label shows the new count.
        assertEquals(8, Preference.getCoins());
        assertEquals("8", text(card, R.id.scratchcoinstore));

        ScratchTextView winner = null;
        for (ScratchTextView v : card.cardTexts) {
            // Keeps the last card that is not a loser, which holds the prize amount as its text.
            if (!v.getText().toString().equals(LOSER)) {
                winner = v;
            }
        }
        String prize = winner.getText().toString();
        scratchAll(winner);

        // Only the card scratched counts: the others are covered again.
        for (int i = 0; i < card.cardCount; i++) {
            // Only the scratched card stays visible, and every other card becomes INVISIBLE.
            assertEquals(card.cardTexts[i] == winner ? View.VISIBLE : View.INVISIBLE, card.cardTexts[i].getVisibility());
        }
        Activity won = AppHost.follow(card);
        assertTrue(won instanceof ScratchWon);
        assertEquals("Congratulations", text(won, R.id.message));
        assertEquals(prize, text(won, R.id.coinmessage));

        won.findViewById(R.id.coincollectbtn).performClick();
        // The prize text is an integer number of chips, and it is added to the balance read before
        // the play.
        long expected = chips + Integer.parseInt(prize);
        assertEquals(expected, Preference.getChips());
        assertEquals(String.valueOf(expected), text(won, R.id.scratchcoinstore));
        // A second tap while the coins fly pays nothing more.
        View collect = won.findViewById(R.id.coincollectbtn);
        // A tap sent as a raw down and up pair at time 0, within the 10 ms before the coins land,
        // must leave the balance unchanged.
        collect.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        collect.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(10);
        assertEquals(expected, Preference.getChips());

        // After the last coin lands the result closes and the scratch card deals afresh.
        idle(2100);
        assertTrue(won.isFinishing());
        Intent again = shadowOf(card).getNextStartedActivity();
        assertEquals(ScratchCard.class.getName(), again.getComponent().getClassName());

        // Back on a result leaves the scratch card ready too.
        Activity dealt = AppHost.open(again);
        // A new result screen built from the same intent, where back alone is expected to make the
        // dealt card start another ScratchCard.
        AppHost.open(won.getIntent()).onBackPressed();
        idle(10);
        assertEquals(ScratchCard.class.getName(), shadowOf(dealt).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scratchCardKeepsOneLosingCardWhenAPrizeDrawIsTheLowest() {
        Preference.setCoins(10);
        ScratchCard card = (ScratchCard) openFromMenu(R.id.scratchcardbtn);
        // The first prize draw is the lowest value the draw can give.
        card.random = new Random() {
            int draws;

            @Override
            public int nextInt(int bound) {
                return draws++ == 0 ? 0 : 7;
            }
        };
        card.findViewById(R.id.scratchcardbtn1).performClick();

        int losers = 0;
        for (ScratchTextView v : card.cardTexts) {
            if (v.getText().toString().equals(LOSER)) {
                losers++;
            }
        }
        // Exactly one card must show the losing text even though the first prize draw returned 0.
        assertEquals(1, losers);
    }

    @Test
    public void spinCreditsPrizeOfSliceItStopsOn() {
        Preference.setCoins(10);
        long chips = Preference.getChips();
        Spinner spinner = (Spinner) openFromMenu(R.id.spinnerbtn);

        spinner.findViewById(R.id.spinnowbtn).performClick();
        // 1,600 ms passes the charge, taking diamonds from 10 to 8. The further 7,100 ms lets the
        // wheel stop and shows the watch button.
        idle(1600);
        assertEquals(8, Preference.getCoins());
        Animation rotation = spinner.spinnerWheel.getAnimation();
        idle(7100);
        assertEquals(View.VISIBLE, spinner.findViewById(R.id.watchnow).getVisibility());

        // The angle the wheel rests at picks the slice: 30 degrees each.
        Transformation t = new Transformation();
        // Sampling just past the end of the rotation gives its final transformation.
        rotation.getTransformation(rotation.getStartTime() + rotation.getDuration() + 1, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // A rotation matrix holds the sine in MSKEW_Y and the cosine in MSCALE_X, so atan2 gives
        // the resting angle in degrees between -180 and 180. A pivot adds only translation and
        // does not change it.
        double degrees = Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
        // Normalizes to 0 to 360 degrees and rounds to the nearest 30-degree slice. For example,
        // -45 becomes 315, 315 / 30 = 10.5, which rounds to slice 11, while 359 rounds to 12 and
        // wraps to slice 0.
        int slice = (int) Math.round(((degrees % 360) + 360) % 360 / 30) % 12;

        spinner.findViewById(R.id.watchnow).performClick();
        idle(100);
        // The coins fly at their picture's size.
        for (ImageView coin : spinner.coinViews) {
            assertEquals(View.VISIBLE, coin.getVisibility());
            // A nonzero size shows that the coins were laid out at their picture's size, not left
            // at zero.
            assertTrue(coin.getWidth() > 0 && coin.getHeight() > 0);
        }
        idle(1400);
        // The chips gained equal the value of the slice the wheel rests on.
        long expected = chips + spinner.sliceValues[slice];
        assertEquals(expected, Preference.getChips());
        // The last coin brings Spin back.
        assertEquals(View.VISIBLE, spinner.findViewById(R.id.spinnowbtn).getVisibility());
        assertTrue(spinner.findViewById(R.id.spinnowbtn).isEnabled());
        // The label shows diamonds, still 8 after the single spin.
        assertEquals("8", text(spinner, R.id.chipsbtn));
    }

    @Test
    public void bothRefusedWithTooFewDiamonds() {
        // One diamond is fewer than the 2 a play costs, so both games refuse.
        Preference.setCoins(1);
        ScratchCard card = (ScratchCard) openFromMenu(R.id.scratchcardbtn);
        card.findViewById(R.id.scratchcardbtn1).performClick();
        idle(1100);
        assertOutOfCoins(card);
        assertEquals(View.VISIBLE, card.findViewById(R.id.scratchcardbtn1).getVisibility());
        // The scratch card is not playing and its play button stays visible.
        assertFalse(card.isPlaying);

        Spinner spinner = (Spinner) openFromMenu(R.id.spinnerbtn);
        spinner.findViewById(R.id.spinnowbtn).performClick();
        // 9,000 ms is longer than a full spin, so a wheel that started anyway would have stopped
        // by now. It must not have offered the watch button.
        idle(9000);
        assertOutOfCoins(spinner);
        assertTrue(spinner.findViewById(R.id.spinnowbtn).isEnabled());
        assertEquals(View.INVISIBLE, spinner.findViewById(R.id.watchnow).getVisibility());
    }

    private static void assertOutOfCoins(Activity screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.outofcoins1), ((TextView) dialog.findViewById(R.id.alertpopupmessage)).getText().toString());
        // The refused play takes no diamonds, and the dialog offers only the Buy Chips button.
        assertEquals(1, Preference.getCoins());
        assertEquals(View.GONE, dialog.findViewById(R.id.alertpopupbtn2).getVisibility());
        // Buy Chips leads to the Store.
        dialog.findViewById(R.id.alertpopupbtn).performClick();
        assertEquals(Store.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }
}
