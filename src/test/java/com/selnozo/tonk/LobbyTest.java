/*
 * Checks the lobby, the boot picker and the table list, each opened directly with the extras that
 * the previous screen would pass. setUp seeds the screen size in GameHelper and Preference. Chips
 * and boots are set in the shared Preference store before a screen opens and read back after a
 * click, and next() idles the main looper before reading the shadow's recorded intent. The picker
 * does not start a game itself: after a pick it finishes, and the lobby that opened it starts the
 * game, which is why game intents are read from the lobby. Table picks pass the GridView's item
 * click.
 */
package com.selnozo.tonk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.GameHelper;
import utils.Preference;

/** Issue 4: the lobby (Dashboard2), the boot picker (PrivateTable) and the table list (Tables). */
@RunWith(RobolectricTestRunner.class)
public class LobbyTest {

    /**
     * Runs before each test, so every screen opens with a known size.
     */
    @Before
    public void setUp() {
        // What Splash leaves behind: the screen size, so no screen is redirected to Dashboard.
        GameHelper.getInstance().screenHeight = 1280;
        GameHelper.getInstance().screenWidth = 720;
        // commit() writes synchronously, so the sizes are stored before the first activity reads
        // them.
        Preference.editor.putInt("widthm", 1280).putInt("heightm", 720).commit();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume before the screen is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Dashboard2 lobby(int openType) {
        // The opentype extra chooses the player count: 2 for two players and 0 for three, matching
        // what the menu passes.
        return open(Dashboard2.class, new Intent().putExtra("opentype", openType));
    }

    private static Intent next(Activity activity) {
        // Idling first lets intents started from posted work be recorded. The method returns null
        // when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertStarts(Intent it, Class<?> cls, int type) {
        assertNotNull(it);
        assertEquals(cls.getName(), it.getComponent().getClassName());
        // Type defaults to -1 here, so a missing extra fails the check instead of matching 0.
        assertEquals(type, it.getIntExtra("Type", -1));
    }

    // ---- Dashboard2 ----

    @Test
    public void lobbyShowsStoredBootsClampedToChips() {
        // 6,000 chips, with stored boots of 5,000 for knock and 1,000 for no-knock in the
        // two-player lobby. isFirstTimechips is false so that the stored values are used rather
        // than defaults.
        Preference.setChips(6000);
        Preference.editor.putBoolean("isFirstTimechips", false)
                .putLong("ValueK2", 5000).putLong("ValueNK2", 1000).commit();
        Dashboard2 d2 = lobby(2);
        // 6000 chips allow at most a 3000 boot.
        assertEquals("3,000", ((TextView) d2.findViewById(R.id.knockentrycoinsamount)).getText().toString());
        assertEquals("1,000", ((TextView) d2.findViewById(R.id.noknockentrycoinsamount)).getText().toString());
        // The clamped 3,000 is written back to boot2, while the no-knock boot keeps 1,000 because
        // it already fits.
        assertEquals(3000, Preference.prefs.getLong("boot2", 0));
        assertEquals(1000, Preference.prefs.getLong("bootNoKnock2", 0));
    }

    @Test
    public void newPlayerLobbyStartsAtSmallestBoot() {
        // With nothing stored, each boot starts at 500 and is saved under both the boot keys and
        // ValueK2.
        Dashboard2 d2 = lobby(0);
        assertEquals("500", ((TextView) d2.findViewById(R.id.knockentrycoinsamount)).getText().toString());
        assertEquals(500, Preference.prefs.getLong("boot", 0));
        assertEquals(500, Preference.prefs.getLong("bootNoKnock", 0));
        assertEquals(500, Preference.prefs.getLong("ValueK2", 0));
    }

    @Test
    public void knockPlayStartsThreePlayerKnockGame() {
        Dashboard2 d2 = lobby(0);
        d2.findViewById(R.id.knockplayerbtn).performClick();
        // The three-player knock button starts a game with Type 0, finishes the lobby and sets the
        // game type to 0.
        assertStarts(next(d2), PlayingThreePlayers.class, 0);
        assertTrue(d2.isFinishing());
        assertEquals(0, Preference.getTypeGame());
    }

    @Test
    public void noKnockPlayStartsTwoPlayerNoKnockGame() {
        Dashboard2 d2 = lobby(2);
        d2.findViewById(R.id.noknockplayerbtn).performClick();
        // The two-player no-knock button starts Type 1 and sets the game type to 3, so the type
        // depends on both mode and player count.
        assertStarts(next(d2), PlayingTwoPlayers.class, 1);
        assertTrue(d2.isFinishing());
        assertEquals(3, Preference.getTypeGame());
    }

    @Test
    public void entryButtonsOpenBootPickerAndLobbyStays() {
        Dashboard2 d2 = lobby(2);
        d2.findViewById(R.id.knockentrybtn).performClick();
        Intent it = next(d2);
        assertEquals(PrivateTable.class.getName(), it.getComponent().getClassName());
        // The knock entry passes playnowbtn true. The no-knock check below uses a default of true,
        // so it passes only if the extra is present and false.
        assertTrue(it.getBooleanExtra("playnowbtn", false));
        assertEquals(2, it.getIntExtra("opentype", -1));
        d2.findViewById(R.id.noknockentrybtn).performClick();
        assertFalse(next(d2).getBooleanExtra("playnowbtn", true));
        assertFalse(d2.isFinishing());
    }

    @Test
    public void privateTableButtonOpensTablesAndBackCloses() {
        Dashboard2 d2 = lobby(0);
        d2.findViewById(R.id.privatetablebtn).performClick();
        Intent it = next(d2);
        assertEquals(Tables.class.getName(), it.getComponent().getClassName());
        assertEquals(0, it.getIntExtra("opentype", -1));
        // A second lobby is used because the first has already started Tables. Its back button is
        // expected to finish it.
        Dashboard2 other = lobby(0);
        other.findViewById(R.id.backbtn).performClick();
        assertTrue(other.isFinishing());
    }

    // ---- out of chips ----

    @Test
    public void lobbyOutOfChipsDialogBuyOpensStoreAndCloseDismisses() {
        // 500 chips are too few for either play button at the 500 boot.
        Preference.setChips(500);
        Dashboard2 d2 = lobby(2);
        d2.findViewById(R.id.knockplayerbtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(d2.getString(R.string.outofcoins),
                ((TextView) dialog.findViewById(R.id.alertpopupmessage)).getText().toString());
        dialog.findViewById(R.id.btnclose).performClick();
        assertFalse(dialog.isShowing());
        // Nothing starts and the lobby stays open after Close.
        assertNull(next(d2));
        assertFalse(d2.isFinishing());

        d2.findViewById(R.id.noknockplayerbtn).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.alertpopupbtn).performClick();
        assertEquals(Store.class.getName(), next(d2).getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    // ---- PrivateTable pick through MessageRouter route 1 ----

    private static TextView pickButton(PrivateTable pt, int position) {
        GridView grid = pt.findViewById(R.id.privatetablegridview1);
        // getView with a null convertView builds a new row for that position, so clicking its
        // button runs the adapter's own listener.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.privatetablecreatebtn);
    }

    @Test
    public void twoPlayerKnockPickStartsGameAtThatBoot() {
        // A new player: 10,000 chips and the default 10 diamonds, after a Tables game at 5,000.
        Preference.setTypeGame(1);
        // Type 1 and a bet of 5,000 are left behind as an earlier Tables game would leave them.
        // The checks below show that the pick replaces both.
        GameHelper.getInstance().betAmount = 5000;
        Dashboard2 d2 = lobby(2);
        d2.findViewById(R.id.knockentrybtn).performClick();
        PrivateTable pt = open(PrivateTable.class, next(d2));
        GridView grid = pt.findViewById(R.id.privatetablegridview1);
        // Boots whose double fits in 10,000 chips: 500 to 5,000.
        assertEquals(7, grid.getAdapter().getCount());
        TextView pick = pickButton(pt, 1);
        assertEquals("Choose", pick.getText().toString());
        pick.performClick();
        // The picker finishes after a pick, and the game intent is read from the lobby, which
        // starts it and then finishes too.
        assertTrue(pt.isFinishing());
        Intent game = next(d2);
        assertStarts(game, PlayingTwoPlayers.class, 0);
        assertTrue(d2.isFinishing());
        // The picked boot is stored under boot2 and ValueK2, shown on the lobby's knock label, and
        // read by the game as its boot.
        assertEquals(1000, Preference.prefs.getLong("boot2", 0));
        assertEquals(1000, Preference.prefs.getLong("ValueK2", 0));
        assertEquals("1,000", ((TextView) d2.findViewById(R.id.knockentrycoinsamount)).getText().toString());
        assertEquals(1000, open(PlayingTwoPlayers.class, game).boot);
    }

    @Test
    public void threePlayerNoKnockPickStartsNoKnockGame() {
        Preference.setTypeGame(1);
        Dashboard2 d2 = lobby(0);
        d2.findViewById(R.id.noknockentrybtn).performClick();
        PrivateTable pt = open(PrivateTable.class, next(d2));
        pickButton(pt, 3).performClick();
        assertStarts(next(d2), PlayingThreePlayers.class, 1);
        // The three-player no-knock pick stores 2,000 under bootNoKnock and ValueNK3.
        assertEquals(2000, Preference.prefs.getLong("bootNoKnock", 0));
        assertEquals(2000, Preference.prefs.getLong("ValueNK3", 0));
        // The game reads the picked boot, not an earlier Tables stake.
        assertEquals(3, Preference.getTypeGame());
    }

    @Test
    public void pickWithTooFewChipsShowsOutOfChips() {
        Dashboard2 d2 = lobby(2);
        d2.findViewById(R.id.knockentrybtn).performClick();
        PrivateTable pt = open(PrivateTable.class, next(d2));
        // The balance drops while the picker is open.
        Preference.setChips(900);
        pickButton(pt, 0).performClick();
        assertNull(next(d2));
        assertFalse(d2.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- Tables ----

    private static Tables tables(int openType) {
        return open(Tables.class, new Intent().putExtra("opentype", openType));
    }

    private static void pickTable(Tables t, int position) {
        // The row comes from the adapter, and the item click is sent with position as both
        // position and id.
        GridView grid = t.findViewById(R.id.activitytablelist);
        // Past the 1,000 ms double-tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void threePlayerTablePickStartsGameAtTableStake() {
        Tables t = tables(0);
        t.findViewById(R.id.noknocktext).performClick();
        // After switching to no-knock, position 2 of the three-player list has a 2,000 stake. Both
        // the table amount and the bet take it, and chips stay at 10,000 when the game starts.
        pickTable(t, 2);
        assertStarts(next(t), PlayingThreePlayers.class, 1);
        assertTrue(t.isFinishing());
        assertEquals(2000, GameHelper.getInstance().tableAmount);
        assertEquals(2000, GameHelper.getInstance().betAmount);
        assertEquals(10000, GameHelper.currentChips);
        assertEquals(1, Preference.getTypeGame());
    }

    @Test
    public void twoPlayerTablePickInNormalMode() {
        Tables t = tables(2);
        t.findViewById(R.id.noknocktext).performClick();
        // Switching back to normal mode makes the two-player pick start Type 0.
        t.findViewById(R.id.normaltext).performClick();
        pickTable(t, 0);
        assertStarts(next(t), PlayingTwoPlayers.class, 0);
    }

    @Test
    public void tableBeyondChipsOpensOutOfChipsDialog() {
        Tables t = tables(0);
        GridView grid = t.findViewById(R.id.activitytablelist);
        // The last table costs more than the default chips, so the dialog offers only the Store
        // button, with the second button gone.
        pickTable(t, grid.getAdapter().getCount() - 1);
        assertNull(next(t));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.alertpopupbtn2).getVisibility());
        dialog.findViewById(R.id.alertpopupbtn).performClick();
        assertEquals(Store.class.getName(), next(t).getComponent().getClassName());
        assertFalse(dialog.isShowing());
        assertFalse(t.isFinishing());
    }

    @Test
    public void firstTableNeedsOnlyThousandChips() {
        Preference.setChips(1000);
        Tables t = tables(0);
        // With exactly 1,000 chips, table 1 is refused and table 0 is accepted, so the first
        // table's minimum is 1,000.
        pickTable(t, 1);
        assertNull(next(t));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnclose).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        pickTable(t, 0);
        assertStarts(next(t), PlayingThreePlayers.class, 0);
    }
}
