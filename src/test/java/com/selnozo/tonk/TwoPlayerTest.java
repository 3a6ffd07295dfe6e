/*
 * Drives the two-player table screen under Robolectric, advancing the main looper by hand so that
 * dealing, animations and the computer's turn all run on simulated time. Each test opens the
 * screen through start with a stacked deck, so the dealt hands are known, and then plays by
 * clicking the real views or by calling the game's rule methods directly. When a hand ends, result
 * reads the intent the table starts for the results screen and parses its per-seat JSON, which the
 * tests check along with chip balances and stored counters. GameHelper is a shared singleton, so
 * setUp resets its sizes and boot before every test.
 */
package com.selnozo.tonk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.GameHelper;
import app.tasks.TwoPlayerTask;
import utils.Preference;

/** The two-player table: a whole hand through the screen, then the rules the hand rests on. */
@RunWith(RobolectricTestRunner.class)
public class TwoPlayerTest {

    /**
     * GameHelper.getInstance() returns the one shared helper, so values written to it here are the
     * ones the screen under test reads.
     */
    private final GameHelper helper = GameHelper.getInstance();
    private static Intent lastResult;

    @Before
    public void setUp() {
        // Sizes and boot are reset on every run because the singleton keeps whatever an earlier
        // test left there; the 500 boot gives the 1,000 pot and the 500 and 1,000 chip moves
        // asserted below.
        helper.screenHeight = 1280;
        helper.screenWidth = 720;
        helper.tableBoot = 500; // the boot Dashboard2 leaves for the table
        // Type 0 and 10000 chips are the baseline that every chip assertion counts from, such as
        // 10000 + 500 = 10500 after a plain win.
        Preference.setTypeGame(0);
        Preference.setChips(10000);
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs each posted callback that falls
     * due, which is how delayed deals, animations and computer moves happen in these tests.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Wraps the cards in a new ArrayList so tests can assign the result to game fields that the
     * screen later adds to or removes from.
     */
    private static ArrayList<String> cards(String... cards) {
        return new ArrayList<>(Arrays.asList(cards));
    }

    /**
     * Opens the table as Dashboard2 does, with the deck stacked before the deal: the cards go to
     * the player and the computer in turn, and the eleventh opens the discard pile.
     */
    private static PlayingTwoPlayers open(int type, String... top) {
        return start(type, top).get();
    }

    /**
     * Creates the activity, then moves the given cards to the head of its deck before start,
     * postCreate and resume, so the deal that follows draws them in order; removeAll before addAll
     * keeps each card only once. Returns the controller so a test can pause, resume or destroy the
     * screen.
     */
    private static ActivityController<PlayingTwoPlayers> start(int type, String... top) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayingTwoPlayers.class).putExtra("Type", type);
        ActivityController<PlayingTwoPlayers> screen = Robolectric.buildActivity(PlayingTwoPlayers.class, intent).create();
        PlayingTwoPlayers game = screen.get();
        game.deck.removeAll(Arrays.asList(top));
        game.deck.addAll(0, Arrays.asList(top));
        screen.start().postCreate(null).resume().visible();
        // Five simulated seconds let the deal finish before the test looks at hands or buttons.
        idle(5000);
        return screen;
    }

    /**
     * Clicks the card view at the same index as the card in handCards, because the views are laid
     * out in hand order; a card not in the hand gives index -1 and an out-of-bounds error.
     */
    private static void tap(PlayingTwoPlayers game, String card) {
        game.cardViews[game.handCards.indexOf(card)].performClick();
    }

    /** The result the hand hands to WinnerTwoPlayer, by seat. */
    private static JSONObject[] result(PlayingTwoPlayers game) throws Exception {
        // The results screen is launched after a delay, so the looper runs for 2.5 seconds before
        // the started intent is read.
        idle(2500);
        // The intent is also kept in lastResult so that a test can later open the results screen
        // from it.
        Intent next = lastResult = shadowOf(game).getNextStartedActivity();
        assertEquals(WinnerTwoPlayer.class.getName(), next.getComponent().getClassName());
        // The knock flag passed on must match the table mode: true only when gameMode is 0.
        assertTrue(next.getBooleanExtra("isknockplaying", false) == (game.gameMode == 0));
        // data is a JSON array with one object per seat, seat 0 being the player, holding keys
        // such as w, points, rw, cards, knocker and penalty.
        JSONArray data = new JSONArray(next.getStringExtra("data"));
        assertEquals(2, data.length());
        return new JSONObject[]{data.getJSONObject(0), data.getJSONObject(1)};
    }

    /**
     * Reads the computer's chip count from playerStore under its id, where it is stored as a
     * string.
     */
    private static long botChips(PlayingTwoPlayers game) {
        return Long.parseLong(game.playerStore.getPlayer(game.opponent.id).get("chips"));
    }

    @Test
    public void handPlayedToTonkOutReachesWinnerAndContinueDealsNext() throws Exception {
        // Deal trace: the player gets h-2, h-3, h-4, s-5 and s-6, and the computer gets c-13,
        // d-12, c-9, d-8 and c-5, which total 10+10+9+8+5 = 42. s-7 opens the discard pile,
        // leaving 52 - 11 = 41 cards in the deck.
        PlayingTwoPlayers game = open(0, "h-2", "c-13", "h-3", "d-12", "h-4", "c-9", "s-5", "d-8", "s-6", "c-5", "s-7");
        // The stored player starts at 4 wins and 9 hands, so the step up to 5 and 10 after the
        // hand can be checked.
        HashMap<String, String> me = new HashMap<>(Map.of("_id", Preference.getSavedUserId(), "chips", "10000", "win", "4", "played", "9"));
        game.playerStore.addEntry(me); // as Dashboard stores the local player
        long bot = botChips(game);
        assertEquals(cards("h-2", "h-3", "h-4", "s-5", "s-6"), game.handCards);
        assertEquals(View.VISIBLE, game.cardViews[4].getVisibility());
        assertEquals(View.GONE, game.cardViews[5].getVisibility());
        assertEquals(View.VISIBLE, game.opponentCardViews[4].getVisibility());
        assertEquals(View.VISIBLE, game.discardTopView.getVisibility());
        assertEquals("41", game.deckCountText.getText().toString());
        assertEquals("1,000", game.potText.getText().toString());
        assertTrue(game.playerTurn);
        assertTrue(game.knockButton.isEnabled());

        // Take the seven from the discard pile, then lay two runs: the hand is empty.
        game.discardTopView.performClick();
        idle(1000);
        assertEquals(6, game.handCards.size());
        // h-2, h-3 and h-4 form a run and enable the spread button; laying the spade run after it
        // empties the hand, which ends the hand as a tonk out.
        tap(game, "h-2");
        tap(game, "h-3");
        tap(game, "h-4");
        assertTrue(game.spreadButton.isEnabled());
        game.spreadButton.performClick();
        idle(1000);
        assertEquals(cards("h-2", "h-3", "h-4"), game.playerSpread);
        assertEquals(View.VISIBLE, game.leftSpreadCards[2].getVisibility());
        tap(game, "s-5");
        tap(game, "s-6");
        tap(game, "s-7");
        game.spreadButton.performClick();
        idle(1000);

        // The player wins rw 1000, twice the boot: chips go 10000 + 1000 = 11000, and the computer
        // loses the same 1000. The loser's points are its untouched 42.
        JSONObject[] seats = result(game);
        assertTrue(seats[0].getBoolean("w"));
        assertEquals(1, seats[0].getInt("TongitsOUT"));
        assertEquals(1000, seats[0].getLong("rw")); // a tonk out is paid double
        assertEquals(0, seats[0].getJSONArray("cards").length());
        assertFalse(seats[1].getBoolean("w"));
        assertEquals(42, seats[1].getInt("points"));
        assertEquals(11000, Preference.getChips());
        assertEquals(bot - 1000, botChips(game));
        assertEquals(500, helper.tableBoot);
        assertEquals(1, Preference.prefs.getInt("WinCount", 0));
        assertEquals(1, Preference.prefs.getInt("Gcnt", 0));
        assertEquals("5", game.playerStore.getPlayer(Preference.getSavedUserId()).get("win"));
        assertEquals("10", game.playerStore.getPlayer(Preference.getSavedUserId()).get("played"));

        // Continue on the results screen deals the next hand after the countdown.
        WinnerTwoPlayer winner = (WinnerTwoPlayer) AppHost.open(lastResult);
        // Continue on the results screen restarts this same game instance, and the status text
        // first counts down from 3.
        winner.findViewById(R.id.winnercontinuegamebtn).performClick();
        idle(10);
        assertTrue(game.statusText.getText().toString().startsWith("New game starts in 3"));
        // The countdown ticks on a Timer thread, so real sleeps are mixed with looper idling; the
        // loop stops once roundRunning is set or after 100 passes, about ten seconds.
        for (int i = 0; i < 100 && !game.roundRunning; i++) { // the countdown runs on a java.util.Timer
            Thread.sleep(100);
            idle(100);
        }
        // Six more seconds let the new deal finish before its five-card hands, the empty spread
        // and the points line are checked.
        idle(6000);
        assertTrue(game.roundRunning);
        assertEquals(5, game.handCards.size());
        assertEquals(5, game.opponentCards.size());
        assertTrue(game.playerSpread.isEmpty());
        assertEquals(game.getString(R.string.two_points) + game.handTotal(game.handCards), game.pointsText.getText().toString());
    }

    @Test
    public void spreadsAndHits() {
        // Same deal pattern: the player gets h-9, h-10, s-2, s-5 and d-6, and s-7 opens the
        // discard pile; type 1 is a table without a knock.
        PlayingTwoPlayers game = open(1, "h-9", "c-13", "h-10", "d-12", "s-2", "c-11", "s-5", "d-8", "d-6", "c-5", "s-7");
        // A spread is three of a rank, or three of a suit in sequence in any order. The ace runs
        // low (1, 2, 3) or high after the king (Q, K, A) but not around the corner (K, A, 2), and
        // a mixed suit, a gap or only two cards are refused.
        assertTrue(game.isValidSpread(cards("h-5", "s-5", "d-5")));
        assertTrue(game.isValidSpread(cards("c-3", "c-1", "c-2")));
        assertTrue(game.isValidSpread(cards("c-12", "c-13", "c-1")));
        assertFalse(game.isValidSpread(cards("c-13", "c-1", "c-2")));
        assertFalse(game.isValidSpread(cards("c-4", "c-5", "d-6")));
        assertFalse(game.isValidSpread(cards("c-4", "c-6", "c-7")));
        assertFalse(game.isValidSpread(cards("c-4", "c-5")));
        // findSpreads lists the set of sevens in hand order before the heart run, which comes back
        // sorted from 2 to 5; c-9 fits neither.
        assertEquals(Arrays.asList(cards("d-7", "s-7", "h-7"), cards("h-2", "h-3", "h-4", "h-5")),
                game.findSpreads(cards("h-3", "d-7", "h-5", "s-7", "h-2", "c-9", "h-4", "h-7")));
        // c-6 extends the 3-4-5 club run, while c-7 leaves a gap and d-5 is off suit, so the
        // second hand has no hit.
        assertTrue(game.canHitSpread(cards("c-3", "c-4", "c-5"), cards("d-9", "c-6")));
        assertFalse(game.canHitSpread(cards("c-3", "c-4", "c-5"), cards("c-7", "d-5")));

        // Selecting h-9 and h-10 and then a card of neither rank nor suit starts over with it.
        game.deckPile.performClick();
        // Drawing from the deck starts the player's turn, so cards can be selected.
        idle(1000);
        tap(game, "h-9");
        tap(game, "h-10");
        assertEquals(cards("h-9", "h-10"), game.selectedCards);
        tap(game, "s-2");
        assertEquals(cards("s-2"), game.selectedCards);
        assertFalse(game.spreadButton.isEnabled());

        // A card that fits the computer's spread hits it; one that doesn't is refused.
        game.opponentSpread = cards("c-9", "c-10", "c-11");
        // The computer's spread is set directly, and refreshCards redraws it so its spread views
        // can be clicked.
        game.refreshCards();
        // s-2 does not fit the club run, so the click leaves the spread at three cards with s-2
        // still selected.
        game.rightSpreadCards[0].performClick();
        assertEquals(3, game.opponentSpread.size());
        idle(500);
        tap(game, "s-2"); // a slow second tap lowers it
        assertTrue(game.selectedCards.isEmpty());
        // h-9 is a fourth nine, so the click on the set moves it from the hand onto the computer's
        // spread.
        tap(game, "h-9");
        game.opponentSpread = cards("s-9", "d-9", "c-9");
        game.rightSpreadCards[1].performClick();
        idle(1000);
        assertEquals(cards("s-9", "d-9", "c-9", "h-9"), game.opponentSpread);
        assertFalse(game.handCards.contains("h-9"));
        assertEquals(View.VISIBLE, game.rightSpreadCards[3].getVisibility());
        assertEquals(1, game.opponent.hitCount); // the computer may not drop on its next turn
    }

    @Test
    public void sameSuitCardOutOfTheRunStartsOverAndADoubleTapDiscardsIt() {
        PlayingTwoPlayers game = open(1, "h-9", "c-13", "h-10", "d-12", "s-2", "c-11", "s-5", "d-8", "d-6", "c-5", "s-7");
        game.deckPile.performClick();
        idle(1000);
        tap(game, "s-2");
        tap(game, "s-5"); // a spade, but no neighbour of the two
        assertEquals(cards("s-5"), game.selectedCards);
        // With a single card selected the action button is enabled, and a quick second tap throws
        // the card onto the discard pile and ends the player's turn.
        assertTrue(game.actionButton.isEnabled());
        tap(game, "s-5");
        idle(1000);
        assertFalse(game.handCards.contains("s-5"));
        assertFalse(game.playerTurn);
    }

    @Test
    public void dealtTotalsOf49And50And11WinAtOnce() throws Exception {
        // 10 + J + Q + K + 9 = 49 for the player, dealt.
        PlayingTwoPlayers game = open(0, "h-10", "c-2", "c-11", "d-3", "d-12", "c-4", "s-13", "d-6", "h-9", "c-8", "s-7");
        // The computer's c-2, d-3, c-4, d-6 and c-8 total 23. The player's dealt 49 wins at once
        // and pays the 500 boot: 10000 + 500 = 10500.
        JSONObject[] seats = result(game);
        assertTrue(seats[0].getBoolean("w"));
        assertEquals(1, seats[0].getInt("autoWin"));
        assertEquals(500, seats[0].getLong("rw"));
        assertEquals(10500, Preference.getChips());

        String[][][] hands = {{{"c-10", "d-10", "h-10", "s-10", "c-13"}, {"h-2", "h-3"}}, // computer 50
                {{"s-1", "s-2", "d-3", "d-4", "c-1"}, {"h-4", "h-5"}}, // computer 11
                {{"s-1", "s-2", "d-3", "d-4", "c-2"}, {"h-4", "h-5"}}}; // 12: play goes on
        // Each case resets roundRunning and instantWin because the case before ended the round,
        // then runs the check through TwoPlayerTask with the hands set directly. The computer
        // totals are 10+10+10+10+10 = 50, then 1+2+3+4+1 = 11, then 1+2+3+4+2 = 12.
        for (int i = 0; i < hands.length; i++) {
            game.roundRunning = true;
            game.instantWin = false;
            game.opponentCards = cards(hands[i][0]);
            game.handCards = cards(hands[i][1]);
            new TwoPlayerTask(game, 9).run();
            if (i < 2) {
                seats = result(game);
                assertTrue(seats[1].getBoolean("w"));
                assertEquals(1, seats[1].getInt("autoWin"));
            } else {
                // A total of 12 starts no results screen and leaves the round running.
                idle(2500);
                assertNull(shadowOf(game).getNextStartedActivity());
                assertTrue(game.roundRunning);
            }
        }
    }

    @Test
    public void knockComparesTotalsAndCatchesTheKnocker() throws Exception {
        // The player holds 2+3+4+5+6 = 20 against the computer's 42 and knocks at once.
        PlayingTwoPlayers game = open(0, "h-2", "c-13", "h-3", "d-12", "d-4", "c-9", "s-5", "d-8", "s-6", "c-5", "s-7");
        // Knocking with 20 against 42 wins, only the player is marked as knocker, and chips rise
        // by the 500 boot.
        game.knockButton.performClick();
        JSONObject[] seats = result(game);
        assertTrue(seats[0].getBoolean("w"));
        assertTrue(seats[0].getBoolean("knocker"));
        assertFalse(seats[1].getBoolean("knocker"));
        assertEquals(10500, Preference.getChips());

        // A knocker without the lower total loses the boot and a penalty of one more.
        game.roundRunning = true;
        // The computer now holds c-1 and c-2, 3 points, below the player's total, and drop(0) ends
        // the round on the player's knock.
        game.opponentCards = cards("c-1", "c-2");
        game.drop(0);
        seats = result(game);
        assertTrue(seats[1].getBoolean("w"));
        assertTrue(seats[0].getBoolean("knocker"));
        // The losing knocker pays a 500 penalty on top, the computer is credited 1000, and chips
        // fall 10500 - 1000 = 9500.
        assertEquals(500, seats[0].getLong("penalty"));
        assertEquals(1000, seats[1].getLong("rw"));
        assertEquals(9500, Preference.getChips());

        // A no-knock table has no knock.
        assertEquals(View.GONE, open(1, "h-2").knockButton.getVisibility());
    }

    @Test
    public void deckRunningOutEndsTheHandOnTotals() throws Exception {
        // These are the knock test's hands on a table without a knock; clearing the deck makes the
        // end of the player's turn also end the hand.
        PlayingTwoPlayers game = open(1, "h-2", "c-13", "h-3", "d-12", "d-4", "c-9", "s-5", "d-8", "s-6", "c-5", "s-7");
        game.deck.clear();
        // The player takes the seven and throws it back with a quick double tap: the turn ends.
        game.discardTopView.performClick();
        idle(1000);
        tap(game, "s-7");
        tap(game, "s-7");
        idle(1000);
        // The hand ends on totals: 20 beats 42, there is no tonk-out key, and the 500 boot is won.
        JSONObject[] seats = result(game);
        assertTrue(seats[0].getBoolean("w"));
        assertEquals(20, seats[0].getInt("points"));
        assertFalse(seats[0].has("TongitsOUT"));
        assertEquals(10500, Preference.getChips());

        // Equal totals are a draw: both seats win and no chips move.
        game.roundRunning = true;
        // c-10 and c-12 give 10 + 10, and h-10 and d-13 give 10 + 10, so both seats hold 20.
        game.opponentCards = cards("c-10", "c-12");
        game.handCards = cards("h-10", "d-13");
        game.finishRound(false, true);
        seats = result(game);
        assertTrue(seats[0].getBoolean("w") && seats[1].getBoolean("w"));
        assertEquals(10500, Preference.getChips());
    }

    @Test
    public void computerDrawsSpreadsAndDiscardsThenPlayerMoves() {
        // Deal trace: the player gets h-2, h-3, d-4, s-5 and s-9, and the computer gets c-5, c-6,
        // c-7, d-13 and s-12. h-13 opens the discard pile, and d-1 and h-8 are the next cards in
        // the deck.
        PlayingTwoPlayers game = open(1, "h-2", "c-5", "h-3", "c-6", "d-4", "c-7", "s-5", "d-13", "s-9", "s-12", "h-13", "d-1", "h-8");
        game.deckPile.performClick(); // the player draws the ace of diamonds
        idle(1000);
        tap(game, "s-9");
        tap(game, "s-9");
        // Eight seconds cover the computer's whole turn, after which the pile holds h-13, s-9 and
        // d-13.
        idle(8000);
        assertEquals(cards("c-5", "c-6", "c-7"), game.opponentSpread);
        assertEquals(cards("s-12", "h-8"), game.opponentCards); // it drew h-8 and threw d-13
        assertEquals(View.VISIBLE, game.rightSpreadCards[2].getVisibility());
        assertEquals(3, game.discardPile.size());
        assertNull("the landed discard no longer hides the pile", game.thrownCardView.getAnimation());
        assertEquals(0, game.currentPlayer);
        assertTrue(game.playerTurn);
    }

    @Test
    public void leavingMidHandHoldsTheComputerUntilTheReturnIsTapped() {
        // The twelfth stacked card puts h-9 on top of the deck, so the player draws it and throws
        // it straight back, handing the turn to the computer.
        ActivityController<PlayingTwoPlayers> screen = start(1, "h-2", "c-13", "h-3", "d-12", "d-4", "c-9", "s-5", "d-8", "s-6", "c-5", "s-7", "h-9");
        PlayingTwoPlayers game = screen.get();
        game.deckPile.performClick();
        idle(1000);
        tap(game, "h-9");
        tap(game, "h-9");
        // While the screen is paused, the computer does not play even after ten simulated seconds.
        screen.pause();
        idle(10000);
        assertEquals(1, game.currentPlayer);
        assertEquals(5, game.opponentCards.size()); // the computer has not moved
        // Resuming shows the pause overlay, and only a tap on it lets the computer finish; the
        // discard pile then holds s-7, h-9 and the computer's discard.
        screen.resume();
        idle(10);
        assertEquals(View.VISIBLE, game.pauseView.getVisibility());
        assertEquals("Tap here", game.tapHereText.getText().toString());
        game.pauseView.performClick();
        idle(10000);
        assertTrue(game.playerTurn);
        assertEquals(3, game.discardPile.size());
        // Destroying the screen clears the static gameHandler.
        screen.pause().stop().destroy();
        assertNull(PlayingTwoPlayers.gameHandler);
    }

    @Test
    public void backAsksAndPlayerShortOfTheLowestBootLeaves() {
        PlayingTwoPlayers game = open(0, "h-2");
        // Back shows the leave popup, and answering no hides it again.
        game.onBackPressed();
        assertEquals(View.VISIBLE, game.popupView.getVisibility());
        game.findViewById(R.id.twopopupno).performClick();
        assertEquals(View.GONE, game.popupView.getVisibility());

        GameHelper.chipBalance = 900; // half of it is below the lowest boot
        // With this balance, message 1013 on the static handler makes the screen finish.
        PlayingTwoPlayers.gameHandler.sendEmptyMessage(1013);
        idle(10);
        assertTrue(game.isFinishing());
    }
}
