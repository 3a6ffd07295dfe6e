/*
 * Opens the result screens as a game would, with an intent carrying a JSON array of seats in the
 * data extra and an isknockplaying flag. The tests check titles, slot placement, chip and point
 * lines, the stored loss counter, and the Continue, Exit and rating actions. setUp installs one
 * main-looper Handler as the static gameHandler of both table classes and records each message
 * code it receives in gameMessages, so a test sees which code Continue sends. tearDown clears both
 * handlers so that no later test posts into this recorder.
 */
package com.selnozo.tonk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.GameHelper;
import utils.Preference;

/** The result screens as the games open them: what the hand's result shows, Continue and Exit. */
@RunWith(RobolectricTestRunner.class)
public class WinnerTest {

    /**
     * Message codes the results screens send to the game handler during one test, in order.
     */
    private final List<Integer> gameMessages = new ArrayList<>();
    private final GameHelper helper = GameHelper.getInstance();

    @Before
    public void setUp() {
        // The sizes Splash stores (long side 1280, short side 720), and a 500 boot.
        helper.screenHeight = 1280;
        helper.screenWidth = 720;
        // The lost counter starts at 3, so a loss can be seen to raise it to 4 and a win to reset
        // it to 0.
        Preference.editor.putInt("widthm", 1280).putInt("heightm", 720).putInt("lost", 3).apply();
        helper.tableBoot = 500;
        // continueClicked is reset because the shared helper keeps it between tests; three-player
        // Continue sets it.
        helper.continueClicked = false;
        // The callback returns true after recording, which marks each message as handled.
        Handler game = new Handler(Looper.getMainLooper(), msg -> gameMessages.add(msg.what) || true);
        PlayingTwoPlayers.gameHandler = game;
        PlayingThreePlayers.gameHandler = game;
    }

    @After
    public void tearDown() {
        PlayingTwoPlayers.gameHandler = null;
        PlayingThreePlayers.gameHandler = null;
    }

    /**
     * Builds one seat: si 0 is the local player and gets no pp avatar, while other seats get
     * user5. Every seat carries rw 1000, won or not.
     */
    private static JSONObject player(String name, int si, boolean won, int points, String... cards) throws Exception {
        JSONObject o = new JSONObject().put("un", name).put("si", si).put("w", won).put("points", points)
                .put("cards", new JSONArray(cards)).put("rw", 1000);
        return si != 0 ? o.put("pp", R.drawable.user5) : o;
    }

    private static <T extends Activity> T open(Class<T> type, JSONArray data) {
        // As UiTaskRunnable case 12 / WinnerLaunchRunnable build it.
        Intent intent = new Intent().putExtra("data", data.toString()).putExtra("isknockplaying", true);
        // setup() takes the activity through create, start, postCreate, resume and visible, and
        // idling the main looper then runs the work the screen posted while starting.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * Finds a TextView by its id name through the resources, so tests can address numbered slots
     * such as winnername1 to winnername3 by string.
     */
    private static String text(Activity a, String idName) {
        return ((TextView) a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName())))
                .getText().toString();
    }

    /**
     * Exit must start Dashboard with FLAG_ACTIVITY_CLEAR_TOP set and finish the results screen.
     */
    private static void assertExitGoesToDashboard(Activity screen) {
        screen.findViewById(R.id.winnerexitgamebtn).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void twoPlayerLostByTonkOutShowsDoubleLossThenContinueAndExit() throws Exception {
        GameHelper.chipBalance = 1000; // chips between 500 and 2499: the full next-hand reset
        JSONArray data = new JSONArray()
                .put(player("Guest", 0, false, 15, "h-5", "s-12"))
                .put(player("Computer", 1, true, 0).put("TongitsOUT", 1));
        WinnerTwoPlayer screen = open(WinnerTwoPlayer.class, data);

        assertEquals("You Lost", text(screen, "winnertitle"));
        assertEquals(4, Preference.prefs.getInt("lost", 0));
        // The winner (sorted first) fills the right slot, with crown, winnings and its avatar.
        assertEquals("Computer", text(screen, "winnername2"));
        assertEquals("1,000", text(screen, "winnerchip2"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.winnercrown2).getVisibility());
        assertEquals(R.drawable.user5,
                shadowOf(((ImageView) screen.findViewById(R.id.privatetablebox2)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tongits).getVisibility());
        // The player loses twice the boot after a tonk out; the points line sums the cards left, a queen as 10.
        assertEquals("Guest", text(screen, "winnername1"));
        // The loser's line shows - 1,000, twice the 500 boot, because the winner went out by tonk.
        assertEquals("- 1,000", text(screen, "winnerchip1"));
        // h-5 counts 5 and s-12 counts 10, so the line reads 5 + 10 = 15.
        assertEquals("5 + 10 = 15", text(screen, "winnerpoint1"));
        assertEquals(View.GONE, screen.findViewById(R.id.winnercrown1).getVisibility());

        // With this balance, Continue posts only code 1013 to the two-player handler and closes
        // the screen.
        screen.findViewById(R.id.winnercontinuegamebtn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(1013), gameMessages);
        assertTrue(screen.isFinishing());

        // A fresh screen is opened from the same data because the first one has finished.
        assertExitGoesToDashboard(open(WinnerTwoPlayer.class, data));
    }

    @Test
    public void twoPlayerWinShowsNoCloseButton() throws Exception {
        WinnerTwoPlayer screen = open(WinnerTwoPlayer.class, new JSONArray()
                .put(player("Guest", 0, true, 0)).put(player("Computer", 1, false, 9, "d-9")));
        assertEquals("You Won", text(screen, "winnertitle"));
        // A win resets the lost counter from 3 to 0.
        assertEquals(0, Preference.prefs.getInt("lost", -1));

        // Continue and Exit Game are the ways on: no X leaves the table dimmed behind it.
        assertEquals(View.GONE, screen.findViewById(R.id.close).getVisibility());
    }

    @Test
    public void threePlayerWonThenContinueAndExit() throws Exception {
        GameHelper.chipBalance = 300; // under 500 chips (and under five boots): the 8889 table reset
        JSONArray data = new JSONArray()
                .put(player("Bot A", 1, false, 12, "h-2", "c-13"))
                .put(player("Guest", 0, true, 0).put("knocker", true))
                .put(player("Bot B", 2, false, 5, "s-5").put("penalty", 200));
        WinnerThreePlayer screen = open(WinnerThreePlayer.class, data);

        assertEquals("You Won", text(screen, "winnertitle"));
        assertEquals(0, Preference.prefs.getInt("lost", -1));
        // Winner in the middle; the losers ordered by points: Bot B (5) right, Bot A (12) left.
        assertEquals("Guest", text(screen, "winnername2"));
        assertEquals("1,000", text(screen, "winnerchip2"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.winnercrown2).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.winnerknock2).getVisibility());
        assertEquals("Bot B", text(screen, "winnername3"));
        // Both losers here show - 500, the boot, and Bot B's 200 penalty appears on a line of its
        // own.
        assertEquals("- 500", text(screen, "winnerchip3"));
        assertEquals("Penalty  - 200", text(screen, "winnerpenalty3"));
        assertFalse("the penalty line ends above the cards", ((TextView) screen.findViewById(R.id.winnerpenalty3)).getIncludeFontPadding());
        assertEquals("Bot A", text(screen, "winnername1"));
        assertEquals("- 500", text(screen, "winnerchip1"));
        // Bot A's h-2 and c-13 give 2 + 10 = 12.
        assertEquals("2 + 10 = 12", text(screen, "winnerpoint1"));

        screen.findViewById(R.id.winnercontinuegamebtn).performClick();
        ShadowLooper.idleMainLooper();
        // With 300 chips, Continue sends 8889 and sets continueClicked.
        assertEquals(List.of(8889), gameMessages);
        assertTrue(helper.continueClicked);
        assertTrue(screen.isFinishing());

        assertExitGoesToDashboard(open(WinnerThreePlayer.class, data));
    }

    @Test
    public void threePlayerAllWinnersIsADraw() throws Exception {
        WinnerThreePlayer screen = open(WinnerThreePlayer.class, new JSONArray()
                .put(player("Bot A", 1, true, 0)).put(player("Guest", 0, true, 0)).put(player("Bot B", 2, true, 0)));
        // With all three seats marked as winners, the title reads Draw.
        assertEquals("Draw", text(screen, "winnertitle"));
    }

    @Test
    public void resultScreensOpenedWithoutExtrasClose() {
        for (Class<? extends Activity> type : List.of(WinnerTwoPlayer.class, WinnerThreePlayer.class)) {
            // Without the data extra, each screen finishes as soon as it is set up.
            assertTrue(Robolectric.buildActivity(type, new Intent()).setup().get().isFinishing());
        }
    }

    @Test
    public void winnertwoShowsATonkOutWinnerInTheMiddle() throws Exception {
        // Winnertwo shows a single seat's name in the middle slot with the tonk-out marker and its
        // card row hidden.
        Winnertwo screen = open(Winnertwo.class, new JSONArray().put(player("Guest", 0, true, 0)));
        assertEquals("Guest", text(screen, "dashboardusername2"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tongits).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.winnercardlinear2).getVisibility());
    }

    @Test
    public void ratePromptAfterTwoWinsLaterDismissesRateOpensStore() throws Exception {
        JSONArray data = new JSONArray().put(player("Guest", 0, true, 0)).put(player("Computer", 1, false, 9, "d-9"));
        // A win count of 2 when a won hand opens makes the rating dialog appear and resets
        // WinCount to 0.
        Preference.setWinCount(2);
        WinnerTwoPlayer later = open(WinnerTwoPlayer.class, data);
        assertNotNull(later.rateDialog);
        assertTrue(later.rateDialog.isShowing());
        assertEquals(0, Preference.prefs.getInt("WinCount", -1));
        // Closing the dialog leaves rateUs false, so the prompt can come back later.
        later.rateDialog.findViewById(R.id.close).performClick();
        assertFalse(later.rateDialog.isShowing());
        assertFalse(Preference.prefs.getBoolean("rateUs", false));

        Preference.setWinCount(2);
        WinnerThreePlayer rate = open(WinnerThreePlayer.class, data);
        // Rate now on the three-player screen closes the dialog, sets rateUs and starts a view
        // intent for the app's store page.
        rate.rateUsDialog.findViewById(R.id.ratenowbtn).performClick();
        assertFalse(rate.rateUsDialog.isShowing());
        assertTrue(Preference.prefs.getBoolean("rateUs", false));
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));

        Preference.setWinCount(2);
        assertNull(open(WinnerTwoPlayer.class, data).rateDialog); // rated once: never asked again
    }
}
