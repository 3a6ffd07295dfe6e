/*
 * Plays hands on the three-player table under Robolectric. Each test opens PlayingThreePlayers,
 * replaces the dealt hands and deck with fixed cards, and drives the player's taps while the two
 * computer seats move on the main looper. Looper time is advanced with idle(), and the new-hand
 * countdown also needs real sleeps. A hand ends by starting WinnerThreePlayer; result() reads that
 * intent's rows to find the winner and keeps the intent for the continue step. Outcomes are
 * checked on the game's public lists and views, the player store and the chip balance, with the
 * shared GameHelper reset in setUp.
 */
package com.selnozo.tonk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.GameHelper;
import utils.Preference;

/** The three-player table: a hand from the deal to the result screen, and the branches it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ThreePlayerTest {

    /**
     * The shared GameHelper, whose table values setUp resets and the tests read back.
     */
    private final GameHelper helper = GameHelper.getInstance();
    /**
     * The last winner-screen intent result() took, kept so the first test can build
     * WinnerThreePlayer from it.
     */
    private Intent winnerScreen;

    @Before
    public void setUp() {
        helper.screenHeight = 1280;
        helper.screenWidth = 720;
        // Boot and pot start at zero; the 500 boots for both table types come from the preferences
        // below.
        helper.tableBoot = 0;
        helper.tableAmount = 0;
        Preference.editor.putLong("boot", 500).putLong("bootNoKnock", 500).apply();
        // 10,000 chips is the base every chip assertion counts from.
        Preference.setChips(10000);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs each task that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The new-hand countdown ticks on a java.util.Timer, in real time. */
    private static void waitSeconds(PlayingThreePlayers game, int seconds) throws InterruptedException {
        // Up to seconds × 10 rounds of 100 ms real sleep plus 100 ms of looper time, stopping as
        // soon as a new deal fills the deck; 10 allows about 10 s.
        for (int i = 0; i < seconds * 10 && game.deck.isEmpty(); i++) {
            Thread.sleep(100);
            idle(100);
        }
    }

    private static List<String> cards(String... cards) {
        // A fresh ArrayList, because Arrays.asList alone is fixed-size and the game adds to and
        // removes from these lists.
        return new ArrayList<>(Arrays.asList(cards));
    }

    private static void set(ArrayList list, List<String> cards) {
        // Fills the game's own list in place, so the game keeps the same object and sees the new
        // cards.
        list.clear();
        list.addAll(cards);
    }

    /**
     * Opens the table (type 0 knock, 1 no knock); setup() runs the boots and the deal. The test's hands
     * and deck replace the dealt ones at once, before the check of the dealt counts (1 s after the cards
     * turn up) reads them.
     */
    private static PlayingThreePlayers open(int type, List<String> user, List<String> left, List<String> right, List<String> deck) {
        Intent intent = new Intent().putExtra("Type", type);
        PlayingThreePlayers game = Robolectric.buildActivity(PlayingThreePlayers.class, intent).setup().get();
        // 52 cards less 3 × 5 dealt leaves 37.
        assertEquals("five cards each are dealt", 37, game.deck.size());
        set(game.userCards, user);
        set(game.playerOneHand, left);
        set(game.playerTwoHand, right);
        set(game.deck, deck);
        untilUserTurn(game);
        return game;
    }

    private static void untilUserTurn(PlayingThreePlayers game) {
        // Up to 200 × 100 ms = 20 s of looper time, until it is the player's turn and the tap hint
        // shows; only the turn flag is asserted afterwards.
        for (int i = 0; i < 200 && !(game.userTurn && game.tapHereText.getVisibility() == View.VISIBLE); i++) {
            idle(100);
        }
        assertTrue("the player's turn comes", game.userTurn);
    }

    private static void tapCard(PlayingThreePlayers game, String card) {
        // Card views follow userCards' order; a card not in the hand gives index −1 and an
        // ArrayIndexOutOfBoundsException.
        game.userCardViews[game.userCards.indexOf(card)].performClick();
    }

    private static void draw(PlayingThreePlayers game) {
        game.deckView.performClick();
        // 600 ms of looper time lets the draw finish before the next step.
        idle(600);
    }

    /** The winner screen the hand opened, with its result rows. */
    private JSONArray result(PlayingThreePlayers game, boolean knock) throws Exception {
        // Waits up to 100 × 100 ms = 10 s of looper time for the hand to start its next screen.
        for (int i = 0; i < 100 && shadowOf(game).peekNextStartedActivity() == null; i++) {
            idle(100);
        }
        Intent next = winnerScreen = shadowOf(game).getNextStartedActivity();
        assertEquals(WinnerThreePlayer.class.getName(), next.getComponent().getClassName());
        // The default is the opposite of the expected value, so a missing extra also fails.
        assertEquals(knock, next.getBooleanExtra("isknockplaying", !knock));
        return new JSONArray(next.getStringExtra("data"));
    }

    private static int winner(JSONArray data) throws Exception {
        for (int i = 0; i < data.length(); i++) {
            if (data.getJSONObject(i).getBoolean("w")) {
                // si is the seat: 0 the player, 1 the first opponent, 2 the second.
                return data.getJSONObject(i).getInt("si");
            }
        }
        // −1 when no row is marked as the winner.
        return -1;
    }

    private static long storeChips(PlayingThreePlayers game, PlayingThreePlayers.Opponent seat) {
        // The opponent's chips as the player store holds them, parsed from the stored string.
        return Long.parseLong(game.playerStore.getPlayer(seat.id).get("chips"));
    }

    @Test
    public void handFromDealToWinnerScreenThenContinueDealsTheNext() throws Exception {
        PlayingThreePlayers game = open(0, cards("c-1", "d-1", "h-2", "s-3", "c-13"),
                cards("c-9", "d-10", "h-12", "s-8", "c-4"), cards("d-9", "h-10", "s-12", "c-7", "d-3"),
                cards("s-13", "h-13", "d-13", "s-11", "h-4", "d-6"));
        // Three boots of 500 make a pot of 1,500.
        assertEquals("1,500", game.potText.getText().toString());
        assertEquals(View.VISIBLE, game.deckView.getVisibility());
        long leftChips = storeChips(game, game.firstOpponent), rightChips = storeChips(game, game.secondOpponent);

        draw(game);
        assertEquals(6, game.userCards.size());
        assertTrue(game.knockButton.isEnabled());
        tapCard(game, "c-13");
        assertEquals(View.VISIBLE, game.discardButton.getVisibility());
        game.discardButton.performClick();
        // Discarding ends the player's turn.
        assertFalse(game.userTurn);

        // Seat 1 draws the king of hearts and throws the 10 of diamonds, which seat 2 takes
        untilUserTurn(game);
        // Seat 1 drew h-13, the second deck card, after the player took s-13 from the front.
        assertTrue(game.playerOneHand.contains("h-13"));
        assertTrue(game.playerTwoHand.contains("d-10"));
        // Seat 2 threw s-12 onto the player's c-13.
        assertEquals(cards("c-13", "s-12"), game.discardPile);

        draw(game);
        game.knockButton.performClick();
        JSONArray data = result(game, true);
        assertEquals(0, winner(data));
        // 10,000 − 500 boot + 1,500 pot = 11,000, while each opponent's stored chips lose its 500
        // boot.
        assertEquals(11000, Preference.getChips());
        assertEquals(leftChips - 500, storeChips(game, game.firstOpponent));
        assertEquals(rightChips - 500, storeChips(game, game.secondOpponent));
        assertEquals(500, helper.tableBoot);
        assertEquals(1, Preference.prefs.getInt("WinCount", 0));

        // Continue on the result screen: route 2 resets the table and deals the next hand after the countdown
        WinnerThreePlayer screen = Robolectric.buildActivity(WinnerThreePlayer.class, winnerScreen).setup().get();
        screen.findViewById(R.id.winnercontinuegamebtn).performClick();
        // One looper step is enough to show the countdown.
        idle(100);
        assertEquals(View.VISIBLE, game.countdownText.getVisibility());
        // The deck stays empty until the countdown deals.
        assertTrue(game.deck.isEmpty());
        waitSeconds(game, 10);
        assertEquals(View.GONE, game.countdownText.getVisibility());
        // The next deal restores 37 cards in the deck and 5 in the player's hand.
        assertEquals(37, game.deck.size());
        assertEquals(5, game.userCards.size());
    }

    @Test
    public void computerSeatsSpreadHitAndGoOut() throws Exception {
        // Seat 1 lays a 3-card run and hits the player's spread; seat 2 lays a 4-card run, hits
        // seat 1's run and goes out with its discard
        PlayingThreePlayers game = open(1, cards("s-4", "s-5", "s-6", "c-1", "d-13"),
                cards("c-7", "c-8", "c-9", "s-7", "h-2"), cards("d-2", "d-3", "d-4", "d-5", "c-10"),
                cards("h-13", "h-11", "d-12", "h-9"));
        // Type 1 is the no-knock table, which hides the knock button.
        assertEquals(View.GONE, game.knockButton.getVisibility());
        draw(game);
        tapCard(game, "s-4");
        tapCard(game, "s-5");
        tapCard(game, "s-6");
        game.spreadButton.performClick();
        idle(500);
        // The laid run moves into revealedCards and gets three views.
        assertEquals(cards("s-4", "s-5", "s-6"), game.revealedCards);
        assertEquals(3, game.ownSpreadViews.length);
        tapCard(game, "d-13");
        game.discardButton.performClick();

        JSONArray data = result(game, false);
        // s-7 is seat 1's hit on the player's run; the c-10 in seat 1's spread is the card seat 2
        // laid on it.
        assertEquals(cards("s-4", "s-5", "s-6", "s-7"), game.revealedCards);
        assertEquals(cards("h-2"), game.playerOneHand);
        assertEquals(cards("c-7", "c-8", "c-9", "c-10"), game.firstOpponent.spread);
        // hitLock is 1 on a spread that has been hit.
        assertEquals(1, game.firstOpponent.hitLock);
        assertEquals(4, game.playerOneCardsLayout.getChildCount());
        assertEquals(4, game.playerTwoCardViews.length);
        assertEquals(4, game.playerTwoCardsLayout.getChildCount());
        assertTrue(game.playerTwoHand.isEmpty());
        assertEquals(2, winner(data));
        // The player lost, so only the 500 boot comes off.
        assertEquals(10000 - 500, Preference.getChips());
    }

    @Test
    public void playerHitsEitherSeatsSpread() throws Exception {
        PlayingThreePlayers game = open(0, cards("h-8", "c-12", "d-1", "h-3", "s-13"),
                cards("d-4", "d-6", "c-3", "h-11", "s-7"), cards("d-8", "d-10", "h-1", "c-6", "s-12"),
                cards("d-2", "h-12", "c-2", "s-11"));
        set(game.firstOpponent.spread, cards("h-5", "h-6", "h-7"));
        // Spreads are set by hand and drawn with showCards, so the views match the lists before
        // any tap.
        game.showCards(game.playerOneCardsLayout, game.firstOpponent.spread);
        set(game.secondOpponent.spread, cards("c-9", "c-10", "c-11"));
        game.showCards(game.playerTwoCardsLayout, game.secondOpponent.spread);

        // Before the draw a tap on a spread hits nothing
        tapCard(game, "h-8");
        // Before the draw, tapping a spread card leaves the spread at three cards.
        game.playerOneCardViews[0].performClick();
        assertEquals(3, game.firstOpponent.spread.size());

        draw(game);
        tapCard(game, "h-8");
        assertEquals(View.VISIBLE, game.overlay.getVisibility());
        // The hit lands from any card view of the spread; h-8 goes onto the end of the hearts run.
        game.playerOneCardViews[1].performClick();
        idle(500);
        assertEquals(cards("h-5", "h-6", "h-7", "h-8"), game.firstOpponent.spread);
        assertFalse(game.userCards.contains("h-8"));
        assertEquals(1, game.firstOpponent.hitLock);
        assertEquals(4, game.playerOneCardsLayout.getChildCount());
        // A hit does not end the player's turn.
        assertTrue(game.userTurn);

        tapCard(game, "c-12");
        game.playerTwoCardViews[2].performClick();
        idle(500);
        assertEquals(cards("c-9", "c-10", "c-11", "c-12"), game.secondOpponent.spread);
        // The drawn d-2 sits after d-1 rather than at the end, so the hand is re-ordered after the
        // hits.
        assertEquals(cards("d-1", "d-2", "h-3", "s-13"), game.userCards);
        assertTrue(game.userTurn);
    }

    @Test
    public void handEndsOnDropOrWhenTheDeckRunsOut() throws Exception {
        // Knock table: seat 1 counts 9 and drops on its turn, and wins with the lowest count
        PlayingThreePlayers game = open(0, cards("c-10", "d-10", "h-12", "s-9", "c-8"),
                cards("c-1", "d-1", "h-2", "s-2", "c-3"), cards("d-9", "h-10", "s-12", "c-7", "d-6"),
                cards("h-13", "d-13", "s-13", "c-13"));
        draw(game);
        tapCard(game, "h-13");
        game.discardButton.performClick();
        JSONArray data = result(game, true);
        // Seat 1 holds 1 + 1 + 2 + 2 + 3 = 9 and is row 1, marked as the knocker.
        assertEquals(1, winner(data));
        assertTrue(data.getJSONObject(1).getBoolean("knocker"));
        // The player loses only the 500 boot, leaving 9,500.
        assertEquals(9500, Preference.getChips());

        // The last card drawn: seat 1's turn finds the deck empty and the lowest count (seat 2) wins
        game = open(1, cards("c-10", "d-10", "h-12", "s-9", "c-8"),
                cards("c-5", "d-11", "h-7", "s-12", "c-9"), cards("d-1", "h-1", "s-3", "c-2", "d-5"),
                cards("h-13"));
        draw(game);
        // The deck's only card went to the player, so seat 1 will find the deck empty.
        assertTrue(game.deck.isEmpty());
        tapCard(game, "h-13");
        game.discardButton.performClick();
        assertEquals(2, winner(result(game, false)));
    }

    @Test
    public void exitDialogCountdownAndTooFewChipsAfterContinue() throws Exception {
        List<String> user = cards("c-1", "d-1", "h-2", "s-3", "c-5"), left = cards("c-9", "d-10", "h-12", "s-8", "c-6"),
                right = cards("d-9", "h-10", "s-12", "c-7", "d-3"), deck = cards("s-13", "h-13");
        PlayingThreePlayers game = open(0, user, left, right, deck);
        draw(game);
        game.knockButton.performClick();
        result(game, true);

        // Continue (1013): the countdown starts; the exit dialog holds it and No resumes it
        PlayingThreePlayers.gameHandler.sendEmptyMessage(1013);
        idle(100);
        Thread.sleep(1500);
        idle(100);
        // After 1.5 s of real time the countdown has fallen below 5.
        assertTrue(game.waitSeconds < 5);
        game.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // 6 s of looper time with the dialog open deals nothing.
        idle(6000);
        assertTrue("no hand starts while the dialog is open", game.deck.isEmpty());
        // alertpopupbtn2 is No: the countdown resumes and a hand is dealt within the next 6 s.
        dialog.findViewById(R.id.alertpopupbtn2).performClick();
        idle(6000);
        assertEquals(37, game.deck.size());

        // A lost hand leaves 500 chips, below two of the lowest boot: Continue (8889) leaves the table
        Preference.setChips(1000);
        game.playerOneHand.clear();
        // With seat 1's hand emptied, endRound settles the hand against the player.
        game.endRound(false, false);
        result(game, true);
        // The balance set after the deal was 1,000; 1,000 − 500 boot = 500.
        assertEquals(500, Preference.getChips());
        PlayingThreePlayers.gameHandler.sendEmptyMessage(8889);
        idle(100);
        assertTrue(game.isFinishing());

        // Yes leaves during a resumed countdown, and no hand is dealt afterwards
        game = open(0, user, left, right, deck);
        game.playerTwoHand.clear();
        game.endRound(false, false);
        result(game, true);
        // The static chip balance is raised so this continue deals a hand instead of leaving the
        // table.
        GameHelper.chipBalance = 10000;
        PlayingThreePlayers.gameHandler.sendEmptyMessage(1013);
        idle(100);
        Thread.sleep(1200);
        idle(100);
        game.onBackPressed();
        // No resumes the countdown first; on the second dialog alertpopupbtn is Yes, which
        // finishes the table.
        ShadowDialog.getLatestDialog().findViewById(R.id.alertpopupbtn2).performClick();
        idle(1000);
        game.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.alertpopupbtn).performClick();
        assertTrue(game.isFinishing());
        idle(8000);
        // Eight more seconds pass and no hand is dealt after leaving.
        assertTrue(game.deck.isEmpty());

        // A table left behind holds no pause for the next table opened
        Robolectric.buildActivity(PlayingThreePlayers.class, new Intent()).setup().pause().stop().destroy();
        // Destroying a table leaves the pause flag cleared.
        assertFalse(helper.paused);
    }
}
