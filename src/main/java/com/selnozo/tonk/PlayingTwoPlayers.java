/*
 * Runs a two-seat Tonk hand on one screen, with the local player against a computer seat drawn
 * from the player store. onCreate resolves the boot, wires the views, computes the hand geometry,
 * seats the opponent and calls startNewGame. startNewGame shuffles and animates the boots into the
 * pot, afterCardAnimation and dealCard deal the cards, and beginRound opens the discard pile. From
 * there nextTurn and updateTurn alternate the seats: taps drive the player's draw, spread, hit and
 * discard, and playOpponentCards drives the computer's. Most steps are numbered task objects
 * posted to the static gameHandler on the main looper, and they read and change this activity's
 * public card lists and flags. finishRound settles chips in the preferences and the store and
 * passes a JSON summary to a delayed runnable.
 */
package com.selnozo.tonk;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.PlayerDatabase;
import app.GameHelper;
import app.tasks.DrawnCardRunnable;
import app.tasks.CardAnimationListener;
import app.tasks.DelayedUiTask;
import app.tasks.MessageRouter;
import app.tasks.PlayerSpreadClickListener;
import app.tasks.PlayingCountdownTimer;
import app.tasks.PlayingTableClickListener;
import app.tasks.PlayingTaskRunnable;
import app.tasks.RunOnUiRunnable;
import app.tasks.SoundManager;
import app.tasks.SpreadAnimationListener;
import app.tasks.SpreadCardRunnable;
import app.tasks.TwoPlayerTask;
import app.tasks.UiRunnable;
import core.GameState;
import helpers.HandTotals;
import layout.LayoutMath;
import app.tasks.CardFlightRunnable;
import utils.Preference;

/**
 * The two-player table: the player (seat 0) against the computer (seat 1). A hand is dealt, the
 * seats take turns (draw, spread or hit, discard; in a knock game the seat to move may knock
 * instead of drawing), and the result goes to WinnerTwoPlayer. The steps run through
 * app.tasks.TwoPlayerTask and the runnables it posts, and through app.tasks.UiTaskRunnable.
 * Cards are "suit-rank" strings (suits c, d, h, s; ranks 1 = ace to 13 = king).
 */
public class PlayingTwoPlayers extends BaseAct implements View.OnClickListener {

    /**
     * Static so the task classes can post to it; onCreate points it at this instance's handler,
     * and onDestroy clears it only while it still holds that handler.
     */
    public static Handler gameHandler;
    /**
     * Kept apart from gameHandler so onDestroy can drop this instance's pending callbacks even if
     * the static has since been reassigned.
     */
    private Handler ownHandler;

    // The seat SpreadAnimationListener kind 1 deals to: the computer's.
    public final int opponentSeat = 1;
    /**
     * This order is used both to build the 52-card deck and to scan for one-suit runs in
     * findSpreads.
     */
    public static final String[] SUITS = {"c", "d", "h", "s"};
    /**
     * Each fly animation and the postDelayed step that follows it share this duration, so the
     * follow-up runs as the card lands.
     */
    static final long FLIGHT_MS = 400;
    /**
     * The seconds applyBoot shows before the next hand.
     */
    static final int NEW_GAME_SECONDS = 3;

    /**
     * Shared singleton carrying the screen size, the boots, the paused flag and number formatting
     * between screens.
     */
    public final GameHelper gameHelper = GameHelper.getInstance();
    public SoundManager soundManager;
    public PlayerDatabase playerStore;
    /**
     * Its mode is kept equal to gameMode in onCreate and startNewGame.
     */
    public GameState gameState = new GameState();
    /**
     * The source for the shuffle in startNewGame.
     */
    public final Random random = new Random();

    /** The computer's record in the player store. hitCount counts hits on its spread since its last turn. */
    public static final class Player {
        /**
         * The store row key, used for every chips and counts lookup.
         */
        public String id;
        public String name;
        /**
         * A drawable resource id, resolved in pickOpponent from the row's image field.
         */
        public int image;
        /**
         * Cleared in updateTurn when the computer's turn ends and increased in addToSpread when
         * the player hits the computer's spread.
         */
        public int hitCount;
    }

    /**
     * Filled once by pickOpponent and read through the rest of the hand.
     */
    public final Player opponent = new Player();

    // Cards. The deck's top is index 0 and the discard pile's top is its last card.
    public final ArrayList<String> deck = new ArrayList<>();
    /**
     * pickFromDiscard takes from the end and startSpread appends, so the end is the face-up card.
     */
    public final ArrayList<String> discardPile = new ArrayList<>();
    /**
     * The player's hand; position i is drawn by cardViews[i] in layoutHand.
     */
    public ArrayList<String> handCards = new ArrayList<>();
    public ArrayList<String> opponentCards = new ArrayList<>();
    // The spread each seat has on the table that can be hit; a newer spread takes its place.
    public ArrayList<String> playerSpread = new ArrayList<>();
    /**
     * Drawn on the right by refreshCards; sortedSpread keeps its order.
     */
    public ArrayList<String> opponentSpread = new ArrayList<>();
    public ArrayList<String> laidSpread = new ArrayList<>();
    /**
     * Set by playOpponentCards, and layOpponentSpread lays only its first entry.
     */
    public ArrayList<ArrayList<String>> foundSpreads = new ArrayList<>();
    public ArrayList<String> revealedCards = new ArrayList<>();
    // Cards waiting to be thrown onto the discard pile.
    public final ArrayList<String> spreadCards = new ArrayList<>();
    // Every card each seat has laid this hand: the computer's on top, the player's at the bottom.
    public final ArrayList<String> topSpreadCards = new ArrayList<>();
    /**
     * Spreads may replace each other, but these two lists only grow until resetTable clears them.
     */
    public final ArrayList<String> bottomSpreadCards = new ArrayList<>();
    /**
     * processPendingItems runs each entry as a Runnable.
     */
    public final ArrayList<Object> pendingItems = new ArrayList<>();
    /**
     * The cards the player has picked, read by the Spread, hit and Discard controls; refreshHand
     * and landOnSpread empty it.
     */
    public final ArrayList<String> selectedCards = new ArrayList<>();
    /**
     * One flag per hand view; layoutHand clears them all on every layout, so a re-layout lowers
     * any raised card.
     */
    public final boolean[] cardRaised = new boolean[6];

    // State. gameMode is the "Type" extra: 0 knock, 1 no knock.
    public int gameMode;
    /**
     * 0 the player, 1 the computer; switchTurn flips it with 1 - currentPlayer.
     */
    public int currentPlayer;
    /**
     * -1 until drop records a seat; finishRound uses it as an index into the two totals.
     */
    public int knocker = -1;
    /**
     * Reset to 0 by startNewGame; nextTurn uses a zero count to tell a first player turn from
     * later ones.
     */
    public int turnCount;
    /**
     * True between onResume and onPause; nextTurn runs TwoPlayerTask 10 instead of a turn while it
     * is false.
     */
    public boolean active;
    public boolean playerTurn, cardsEnabled, drawOptionsShown, handFull, instantWin, updatePending;
    public boolean cardPicked, turnDone, resultPending, roundRunning, newGameReady, showHint;
    /**
     * dealStopped is set by stopGame and checked when the pause view is tapped to pick the deal up
     * again.
     */
    public boolean userDealing, opponentDealing, dealStopped, countdownPaused;
    /**
     * resumeDeal recomputes dealtCount from the cards actually held, so it doesn't depend on how
     * far the counter got.
     */
    public int opponentCardCount, userCardCount, cardsLeft, dealtCount, opponentDealIndex, userDealIndex;
    public final int dealTotal = 10;
    public int hintCountdown, newGameDelay, countdown, lastCountdown, nextDealer, lastIndex;
    /**
     * Milliseconds between the start of the computer's turn and its TwoPlayerTask 2.
     */
    public long opponentDelay = 1200;
    public long lastCardClickTime;
    public long boot;
    // Both seats pay the boot into the pot.
    public final long multiplier = 2;
    // Boots of the lobby tables (Dashboard2.bootValues) and of the Tables list (tabledata.json).
    public final long[] bootLevels = {500, 1000, 1500, 2000, 3000, 4000, 5000, 6000, 7000, 9500, 12000, 14500, 15000,
            20000, 25000, 30000, 40000, 50000, 60000, 70000, 75000, 100000};
    /**
     * A second boot list kept next to bootLevels; onCreate falls back only to bootLevels[0].
     */
    public final long[] altBootLevels = {500, 1000, 2000, 5000, 15000, 25000, 50000, 100000};
    /**
     * A java.util.Timer runs its tasks on its own background thread; startNewGame, onPause and
     * onDestroy cancel it and drop the reference, since a cancelled Timer can't be scheduled
     * again.
     */
    public Timer countdownTimer;
    /**
     * The player's turn timer, cancelled when the hand ends or the activity is destroyed.
     */
    public CountDownTimer hintTimer;
    public Dialog resultDialog;

    // Views
    public FrameLayout root, handLayout;
    /**
     * Six slots, the most cards layoutHand will lay out; a larger hand hides them all.
     */
    public ImageView[] cardViews = new ImageView[6];
    public ImageView[] opponentCardViews = new ImageView[6];
    /**
     * Thirteen slots, the length of a full one-suit run; the right row shows the computer's spread
     * and the left row the player's.
     */
    public ImageView[] rightSpreadCards = new ImageView[13];
    public ImageView[] leftSpreadCards = new ImageView[13];
    public ImageView[] spreadCardViews = new ImageView[0];
    /**
     * The two boot chips that fly to the pot in startNewGame.
     */
    public View[] animatedViews = new View[2];
    public LinearLayout spreadLayout, revealedCardsLayout, deckView, actionLayout, actionPanel;
    public ImageView deckPile, discardTopView, deckHighlight, discardHighlight, flyingCard, drawnCardView;
    public ImageView thrownCardView, opponentCardView, flipView, movingCardView, opponentImage;
    public ImageView firstEffectView, secondEffectView, thirdEffectView;
    public Button actionButton, knockButton, spreadButton;
    public View spreadOptions, pauseView, popupView, hintView, overlay;
    public TextView tapHereText, potText, counterText, statusText, deckCountText, turnText;
    public TextView opponentNameText, opponentChipsText, pointsText;
    public Animation blinkAnimation, dealAnimation;
    public AnimationSet userDealAnimation, opponentDealAnimation;

    // Hand geometry, from a 1280 x 720 design: rows of the tables are indexed by 6 - hand size,
    // offsets are in 1/720 of cardHeight.
    public int cardWidth, cardHeight, handTop;
    /**
     * Filled from left to right by layoutHand, each margin built from the one before.
     */
    public final int[] cardLeftMargins = new int[6];
    public final int[][] cardTopOffsets = new int[6][6];
    public final float[][] cardRotations = new float[6][6];

    /**
     * The order matters: the handler and store come first, findViews must run before pickOpponent
     * sets texts, and buildGeometry before startNewGame, whose resetTable lays out the hand with
     * cardWidth.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppFullScreenTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playingtwoplayers);
        // MessageRouter kind 3 receives this handler's messages.
        gameHandler = ownHandler = new Handler(Looper.getMainLooper(), new MessageRouter(this, 3));
        soundManager = SoundManager.getInstance(getApplicationContext());
        // Reuses the dashboard's open store when there is one; onDestroy closes only a store this
        // screen opened.
        playerStore = Dashboard.playerStore != null ? Dashboard.playerStore : new PlayerDatabase(getApplicationContext());
        gameMode = getIntent().getIntExtra("Type", 0);
        gameState.mode = gameMode;

        // The boot: Tables leaves it in betAmount, Dashboard2 in tableBoot and in the prefs.
        boot = Preference.getTypeGame() == 1 ? gameHelper.betAmount : gameHelper.tableBoot;
        if (boot <= 0) {
            boot = Preference.prefs.getLong(gameMode == 0 ? "boot2" : "bootNoKnock2", 0);
        }
        if (boot <= 0) {
            boot = bootLevels[0];
        }
        // Written back so the rest of the app sees the boot this table uses.
        gameHelper.boot = boot;
        gameHelper.tableBoot = boot;
        GameHelper.chipBalance = Preference.getChips();

        findViews();
        buildGeometry();
        buildAnimations();
        pickOpponent();
        startNewGame(gameMode);
    }

    /**
     * The numbered ids map to array slots: "twocard1" to "twocard6" become cardViews[0] to [5],
     * and the spread ids work the same way.
     */
    private void findViews() {
        root = findViewById(R.id.tworoot);
        handLayout = findViewById(R.id.twohand);
        for (int i = 0; i < cardViews.length; i++) {
            cardViews[i] = findViewById(getResources().getIdentifier("twocard" + (i + 1), "id", getPackageName()));
            cardViews[i].setOnClickListener(new PlayingTableClickListener(this, 0));
            opponentCardViews[i] = findViewById(getResources().getIdentifier("twoopcard" + (i + 1), "id", getPackageName()));
        }
        for (int i = 0; i < rightSpreadCards.length; i++) {
            rightSpreadCards[i] = findViewById(getResources().getIdentifier("tworspread" + (i + 1), "id", getPackageName()));
            // Each spread slot listener gets the slot index and a side, 0 for the right
            // (computer's) row and 1 for the left (player's).
            rightSpreadCards[i].setOnClickListener(new PlayerSpreadClickListener(this, i, 0));
            leftSpreadCards[i] = findViewById(getResources().getIdentifier("twolspread" + (i + 1), "id", getPackageName()));
            leftSpreadCards[i].setOnClickListener(new PlayerSpreadClickListener(this, i, 1));
        }
        animatedViews[0] = findViewById(R.id.twochip1);
        animatedViews[1] = findViewById(R.id.twochip2);
        deckView = findViewById(R.id.twoopponenthand);
        spreadLayout = findViewById(R.id.twospreadlayout);
        revealedCardsLayout = findViewById(R.id.tworevealed);
        actionPanel = findViewById(R.id.twoactionpanel);
        actionLayout = findViewById(R.id.twoactionlayout);
        actionButton = findViewById(R.id.twodiscardbtn);
        spreadButton = findViewById(R.id.twospreadbtn);
        knockButton = findViewById(R.id.twoknock);
        deckPile = findViewById(R.id.twodeck);
        discardTopView = findViewById(R.id.twodiscard);
        deckHighlight = findViewById(R.id.twodeckhighlight);
        discardHighlight = findViewById(R.id.twodiscardhighlight);
        flyingCard = findViewById(R.id.twoflying);
        drawnCardView = findViewById(R.id.twodrawn);
        thrownCardView = findViewById(R.id.twothrown);
        opponentCardView = findViewById(R.id.twoopflying);
        flipView = findViewById(R.id.twoflip);
        movingCardView = findViewById(R.id.twomoving);
        opponentImage = findViewById(R.id.twoopponentimage);
        firstEffectView = findViewById(R.id.twoeffect1);
        secondEffectView = findViewById(R.id.twoeffect2);
        thirdEffectView = findViewById(R.id.twoeffect3);
        spreadOptions = findViewById(R.id.twospreadoptions);
        pauseView = findViewById(R.id.twopause);
        popupView = findViewById(R.id.twopopup);
        hintView = findViewById(R.id.twohint);
        overlay = findViewById(R.id.twooverlay);
        tapHereText = findViewById(R.id.twotaphere);
        potText = findViewById(R.id.twopot);
        counterText = findViewById(R.id.twocounter);
        statusText = findViewById(R.id.twostatus);
        deckCountText = findViewById(R.id.twodeckcount);
        turnText = findViewById(R.id.twoturntext);
        opponentNameText = findViewById(R.id.twoopponentname);
        opponentChipsText = findViewById(R.id.twoopponentchips);
        pointsText = findViewById(R.id.twouserpoints);

        // All of these go through onClick, which tells them apart by view id.
        View[] tapped = {deckPile, discardTopView, knockButton, spreadButton, actionButton, pauseView,
                findViewById(R.id.twopopupyes), findViewById(R.id.twopopupno)};
        for (View v : tapped) {
            v.setOnClickListener(this);
        }
        // The knock button exists only in the knock game, mode 0.
        knockButton.setVisibility(gameMode == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * height is the 1280 axis of the design and width the 720 axis. With height 1280 and width
     * 720, cardWidth is 100, cardHeight is 8900 / 64 = 139 and handTop is 720 - 139 - 24 = 557.
     * For a five-card hand (row 1, middle 2) the offsets are 56, 14, 0, 14, 56 and the rotations
     * -6, -3, 0, 3, 6 degrees.
     */
    private void buildGeometry() {
        int height = gameHelper.screenHeight > 0 ? gameHelper.screenHeight : getResources().getDisplayMetrics().widthPixels;
        int width = gameHelper.screenWidth > 0 ? gameHelper.screenWidth : getResources().getDisplayMetrics().heightPixels;
        cardWidth = 100 * height / 1280;
        cardHeight = cardWidth * 89 / 64;
        handTop = width - cardHeight - 24 * width / 720;
        for (int row = 0; row < 6; row++) {
            int n = 6 - row;
            float middle = (n - 1) / 2f;
            for (int i = 0; i < n; i++) {
                cardTopOffsets[row][i] = (int) (14 * (i - middle) * (i - middle));
                cardRotations[row][i] = 3 * (i - middle);
            }
        }
    }

    private void buildAnimations() {
        // Repeats with no end, so endDrawPrompt has to clear it from the highlights to stop it.
        blinkAnimation = new AlphaAnimation(1f, 0.2f);
        blinkAnimation.setDuration(500);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        // Grows the view's width from zero about its centre while the height stays fixed.
        dealAnimation = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        dealAnimation.setDuration(300);
    }

    // The computer's seat is taken by a player of the store other than the local user.
    private void pickOpponent() {
        // Picks one random row whose id differs from the saved user's id.
        Cursor cursor = playerStore.getReadableDatabase().query("players", new String[]{"_id"}, "_id != ?",
                new String[]{Preference.getSavedUserId()}, null, null, "RANDOM()", "1");
        try {
            if (cursor.moveToFirst()) {
                opponent.id = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        // With no other player stored, a computer row with 200000 chips and no games is added and
        // used.
        if (opponent.id == null) {
            HashMap<String, String> bot = new HashMap<>();
            bot.put("_id", "bot2");
            bot.put("name", "Computer");
            bot.put("image", "1");
            bot.put("chips", "200000");
            bot.put("played", "0");
            bot.put("win", "0");
            playerStore.addEntry(bot);
            opponent.id = "bot2";
        }
        HashMap<String, String> row = playerStore.getPlayer(opponent.id);
        opponent.name = row.get("name");
        opponent.image = getResources().getIdentifier("user" + row.get("image"), "drawable", getPackageName());
        // getIdentifier returns 0 for a missing drawable, so an unknown image number falls back to
        // user1.
        if (opponent.image == 0) {
            opponent.image = R.drawable.user1;
        }
        opponentImage.setImageResource(opponent.image);
        opponentNameText.setText(opponent.name);
    }

    // ---------------------------------------------------------------- cards and rules

    public int getRank(String card) {
        // The part after the dash: "h-12" gives 12 and "c-1" gives 1.
        return Integer.parseInt(card.split("-")[1]);
    }

    public String getSuit(String card) {
        return card.split("-")[0];
    }

    /** The card's value in a hand total: ace 1, 2 to 10 as marked, jack, queen and king 10. */
    public Integer rankOf(String card) {
        // Caps the rank at 10: "d-12" counts 10, "c-1" counts 1.
        return Integer.valueOf(Math.min(getRank(card), 10));
    }

    /**
     * The per-card rule lives in HandTotals.addRank, which folds each card into the running total;
     * an empty hand totals 0.
     */
    public int handTotal(ArrayList<String> cards) {
        int total = 0;
        for (String card : cards) {
            total = HandTotals.addRank(this, card, total);
        }
        return total;
    }

    public int cardDrawable(String card) {
        // The drawable is named by the card without its dash, so "s-13" looks up "s13"; a missing
        // one gives 0.
        return getResources().getIdentifier(card.replace("-", ""), "drawable", getPackageName());
    }

    public int indexOfCard(String card) {
        return handCards.indexOf(card);
    }

    // With an ace in the selection, rank sits at the king's end of a run ...
    public boolean isHighSequence(int rank, ArrayList<String> cards) {
        // Any card ranked two to five rules the high end out. For rank 12 with [h-1, h-13] the
        // result is true; adding h-3 makes it false.
        for (String card : cards) {
            if (getRank(card) >= 2 && getRank(card) <= 5) {
                return false;
            }
        }
        return rank >= 11;
    }

    // ... or at the two's end.
    public boolean isLowSequence(int rank, ArrayList<String> cards) {
        // The mirror test: any card of ten or higher rules the low end out, and the rank must be
        // four or below.
        for (String card : cards) {
            if (getRank(card) >= 10) {
                return false;
            }
        }
        return rank <= 4;
    }

    /** A spread is three or more cards of one rank, or a run of three or more of one suit (ace low or high). */
    public boolean isValidSpread(ArrayList<String> cards) {
        // Worked case [s-12, s-13, s-1]: the ranks differ and the suit is one. The first run test
        // sees 1, 12, 13 and fails; with the ace as 14 it sees 12, 13, 14 and passes. [c-13, c-1,
        // c-2] fails both tests, so a run can't wrap from king to two.
        if (cards.size() < 3) {
            return false;
        }
        // Cards of one rank pass whatever their suits, so only the rank is compared here.
        boolean sameRank = true;
        for (String card : cards) {
            sameRank &= getRank(card) == getRank(cards.get(0));
        }
        if (sameRank) {
            return true;
        }
        int[] ranks = new int[cards.size()];
        for (int i = 0; i < cards.size(); i++) {
            if (!getSuit(cards.get(i)).equals(getSuit(cards.get(0)))) {
                return false;
            }
            ranks[i] = getRank(cards.get(i));
        }
        if (isRun(ranks)) {
            return true;
        }
        // The second pass turns every ace high, so a single run can't use the ace at both ends.
        for (int i = 0; i < ranks.length; i++) {
            if (ranks[i] == 1) {
                ranks[i] = 14;
            }
        }
        return isRun(ranks);
    }

    /**
     * Sorts a copy, so the caller's order stays. A repeated rank fails because it is not one more
     * than the rank before it.
     */
    private static boolean isRun(int[] ranks) {
        int[] sorted = ranks.clone();
        Arrays.sort(sorted);
        for (int i = 1; i < sorted.length; i++) {
            if (sorted[i] != sorted[i - 1] + 1) {
                return false;
            }
        }
        return true;
    }

    /** Every set of one rank and every longest run of one suit in cards. */
    public ArrayList<ArrayList<String>> findSpreads(ArrayList<String> cards) {
        // A rank's whole group goes in as one spread, so four of a kind appears once and not as
        // several threes.
        ArrayList<ArrayList<String>> spreads = new ArrayList<>();
        for (int rank = 1; rank <= 13; rank++) {
            ArrayList<String> set = new ArrayList<>();
            for (String card : cards) {
                if (getRank(card) == rank) {
                    set.add(card);
                }
            }
            if (set.size() >= 3) {
                spreads.add(set);
            }
        }
        for (String suit : SUITS) {
            ArrayList<String> run = new ArrayList<>();
            // Rank 14 stands for the ace again, so a run can end king-ace, and 15 matches no card,
            // which closes the last run. Hearts 12, 13, 1 give [h-12, h-13, h-1]. A card may
            // appear in both a set and a run, and an ace may start one run and end another.
            for (int rank = 1; rank <= 15; rank++) {
                String card = suit + "-" + (rank == 14 ? 1 : rank);
                if (rank <= 14 && cards.contains(card)) {
                    run.add(card);
                } else {
                    if (run.size() >= 3) {
                        spreads.add(run);
                    }
                    run = new ArrayList<>();
                }
            }
        }
        return spreads;
    }

    /** Whether some card of cards would hit spread. */
    public boolean canHitSpread(ArrayList<String> spread, ArrayList<String> cards) {
        // Tries one card at a time, skipping cards already in the spread; an empty spread plus one
        // card is too short, so it gives false.
        for (String card : cards) {
            if (!spread.contains(card) && isValidSpread(joined(spread, card))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the player may hit spread now with cards. */
    public boolean canAddToSpread(ArrayList<String> spread, ArrayList<String> cards) {
        // Unlike canHitSpread, all the selected cards must fit together, and only on the player's
        // turn once turnDone is set.
        if (!playerTurn || !turnDone || spread.isEmpty() || cards.isEmpty()) {
            return false;
        }
        ArrayList<String> all = new ArrayList<>(spread);
        all.addAll(cards);
        return isValidSpread(all);
    }

    /**
     * Returns a new list, so the spread passed in is not changed.
     */
    private static ArrayList<String> joined(ArrayList<String> spread, String card) {
        ArrayList<String> all = new ArrayList<>(spread);
        all.add(card);
        return all;
    }

    // Runs are kept in rank order, with the ace after the king in a high run.
    private ArrayList<String> sortedSpread(ArrayList<String> cards) {
        // Sorts by rank, then moves the ace to the end when a king is present, the ace is first,
        // the last card isn't an ace and the second card isn't a two. [s-1, s-12, s-13] becomes
        // [s-12, s-13, s-1]; a set of aces has no king and stays as it is.
        ArrayList<String> sorted = new ArrayList<>(cards);
        Collections.sort(sorted, (a, b) -> getRank(a) - getRank(b));
        boolean high = false;
        for (String card : sorted) {
            high |= getRank(card) == 13;
        }
        if (high && getRank(sorted.get(0)) == 1 && getRank(sorted.get(sorted.size() - 1)) != 1
                && getRank(sorted.get(1)) != 2) {
            sorted.add(sorted.remove(0));
        }
        return sorted;
    }

    public void removeCards(ArrayList<String> from, ArrayList<String> remove) {
        // removeAll takes out every copy of each listed card.
        from.removeAll(remove);
    }

    // ---------------------------------------------------------------- views

    public void updateDeckCount(int count) {
        deckCountText.setText("" + count);
    }

    /** Lays the hand out face up; index is the card just added, shown with a fade when animate. */
    public void showUserCards(int index, boolean animate) {
        // The layout always shows faces; index only picks which view fades in.
        layoutHand(true);
        if (animate && index >= 0 && index < cardViews.length) {
            AlphaAnimation fade = new AlphaAnimation(0.2f, 1f);
            fade.setDuration(300);
            cardViews[index].startAnimation(fade);
        }
    }

    private void layoutHand(boolean faceUp) {
        int n = handCards.size();
        // Both the step and the base margin scale with gameHelper.screenHeight against the 1280
        // design.
        int step = 85 * gameHelper.screenHeight / 1280;
        for (int i = 0; i < cardViews.length; i++) {
            cardRaised[i] = false;
            if (i >= n || n > 6) {
                cardViews[i].setVisibility(View.GONE);
                continue;
            }
            // The first margin centres shorter hands. With four cards, cardWidth 100 and
            // screenHeight 1280 it is 2 * 25 + 350 = 400, and the later cards sit at 485, 570 and
            // 655.
            cardLeftMargins[i] = i == 0 ? (6 - n) * (cardWidth / 4) + 350 * gameHelper.screenHeight / 1280 : cardLeftMargins[i - 1] + step;
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.LEFT | Gravity.TOP);
            p.leftMargin = cardLeftMargins[i];
            // The curve offset comes from row 6 - n, turned into pixels from handTop by
            // LayoutMath.
            p.topMargin = LayoutMath.scaledOffset(cardHeight, cardTopOffsets[6 - n][i], 720, handTop);
            cardViews[i].setLayoutParams(p);
            cardViews[i].setRotation(cardRotations[6 - n][i]);
            cardViews[i].setBackgroundResource(faceUp ? cardDrawable(handCards.get(i)) : R.drawable.cardback);
            cardViews[i].setVisibility(View.VISIBLE);
        }
    }

    /** Selection is reset after the hand changed, and the points and controls follow the turn. */
    public void refreshHand() {
        // Runs after any change to the hand, so the picked cards, raised flags and buttons can't
        // point at cards that have moved.
        selectedCards.clear();
        resetSelection();
        updateButtons(false, false);
        setSpreadEnabled(false);
        showPoints();
        // The discard controls show only on the player's turn after a card has been drawn or
        // picked.
        int shown = playerTurn && cardPicked ? View.VISIBLE : View.INVISIBLE;
        actionPanel.setVisibility(shown);
        actionLayout.setVisibility(shown);
        actionButton.setVisibility(shown);
    }

    /** The points label shows the total of the hand held. */
    public void showPoints() {
        pointsText.setText(getString(R.string.two_points) + handTotal(handCards));
    }

    public void showOpponentCards(ImageView[] views, ArrayList<String> cards) {
        for (int i = 0; i < views.length; i++) {
            // Backs are shown while the hand is running; once finishRound clears roundRunning, the
            // same call shows the faces.
            views[i].setBackgroundResource(roundRunning ? R.drawable.cardback : i < cards.size() ? cardDrawable(cards.get(i)) : 0);
            views[i].setVisibility(i < cards.size() ? View.VISIBLE : View.GONE);
        }
    }

    private void showSpread(ImageView[] views, ArrayList<String> spread, ArrayList<String> hidden) {
        for (int i = 0; i < views.length; i++) {
            if (i < spread.size()) {
                views[i].setBackgroundResource(cardDrawable(spread.get(i)));
                // Cards listed in hidden keep their slot but stay invisible, so landing cards can
                // be shown one at a time.
                views[i].setVisibility(hidden.contains(spread.get(i)) ? View.INVISIBLE : View.VISIBLE);
            } else {
                views[i].setVisibility(View.GONE);
            }
        }
    }

    /** Redraws the computer's hand and both spreads. */
    public void refreshCards() {
        // Redraws both spreads with nothing hidden and keeps opponentCardCount in step with the
        // list.
        opponentCardCount = opponentCards.size();
        showOpponentCards(opponentCardViews, opponentCards);
        showSpread(rightSpreadCards, opponentSpread, new ArrayList<>());
        showSpread(leftSpreadCards, playerSpread, new ArrayList<>());
        updateDeckCount(deck.size());
    }

    /** After cards have moved: the table is redrawn, and a player who laid every card has tonked out. */
    public void onSpreadFinished() {
        refreshCards();
        // Emptying the hand by spreading or hitting ends the hand through updateTurn, which finds
        // the empty hand.
        if (playerTurn && roundRunning && handCards.isEmpty()) {
            playerTurn = false;
            updateTurn(false, false);
        }
    }

    private void showTurn() {
        turnText.setText(currentPlayer == 0 ? getString(R.string.two_your_turn) : opponent.name + getString(R.string.two_their_turn));
        // The computer's chips are read from the store on each refresh, so the label shows the
        // last settled value.
        long chips = Long.parseLong(playerStore.getPlayer(opponent.id).get("chips"));
        opponentChipsText.setText(gameHelper.formatCompactNumber(chips));
    }

    /**
     * Static wrappers like this let the task classes call the private helpers.
     */
    public static void refreshTurn(PlayingTwoPlayers game) {
        game.showTurn();
    }

    public static void refreshOpponentTurn(PlayingTwoPlayers game) {
        game.refreshCards();
        game.showTurn();
    }

    public static void hideSpreadOptions(PlayingTwoPlayers game) {
        game.spreadOptions.setVisibility(View.GONE);
    }

    // Moves flyer from one view's place to another's over ms.
    private void fly(View flyer, View from, View to, long ms) {
        // Positions are taken relative to root, since the flyer is placed in root's coordinates.
        // With fill-after the flyer stays at the target until it is hidden or its animation is
        // cleared.
        int[] base = new int[2], a = new int[2], b = new int[2];
        root.getLocationInWindow(base);
        from.getLocationInWindow(a);
        to.getLocationInWindow(b);
        flyer.setX(a[0] - base[0]);
        flyer.setY(a[1] - base[1]);
        flyer.setVisibility(View.VISIBLE);
        TranslateAnimation move = new TranslateAnimation(0, b[0] - a[0], 0, b[1] - a[1]);
        move.setDuration(ms);
        move.setFillAfter(true);
        flyer.startAnimation(move);
    }

    // ---------------------------------------------------------------- selection and buttons

    public int selectedCount() {
        // Counts the raised flags, not selectedCards; the two differ after clearSelection.
        int count = 0;
        for (boolean raised : cardRaised) {
            count += raised ? 1 : 0;
        }
        return count;
    }

    public void setCardSelected(int index, boolean selected) {
        cardRaised[index] = selected;
    }

    public void onCardPicked(String card) {
        SoundManager.playCardDealing();
    }

    public void resetSelection() {
        Arrays.fill(cardRaised, false);
    }

    /** Lowers the raised cards; the selected list stays for the hit that follows. */
    public void clearSelection() {
        layoutHand(true);
        updateButtons(false, false);
        setSpreadEnabled(false);
    }

    /** Discard with one selected card; the hit hint when a spread on the table could take it. */
    public void updateButtons(boolean discard, boolean hit) {
        // Both controls need the player's turn with turnDone set. The hit hint also needs all the
        // selected cards together to fit the computer's spread or the player's own.
        boolean acting = playerTurn && turnDone;
        actionButton.setEnabled(discard && acting);
        boolean hittable = canAddToSpread(opponentSpread, selectedCards) || canAddToSpread(playerSpread, selectedCards);
        spreadOptions.setVisibility(hit && acting && hittable ? View.VISIBLE : View.GONE);
    }

    /** The Spread button, for three or more selected cards. */
    public void setSpreadEnabled(boolean enabled) {
        // Callers pass whether three or more cards are selected; the turn check is added here.
        spreadButton.setEnabled(enabled && playerTurn && turnDone);
    }

    private void setKnockButton(boolean enabled) {
        knockButton.setEnabled(enabled);
        knockButton.setBackgroundResource(enabled ? R.drawable.knockbtnenble : R.drawable.knockbtndisable);
    }

    public void setControlsEnabled(boolean enabled) {
        // Enabling only sets the flag, and disabling also takes down the panels and the draw
        // prompt.
        cardsEnabled = enabled;
        if (!enabled) {
            setKnockButton(false);
            actionPanel.setVisibility(View.INVISIBLE);
            spreadOptions.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            endDrawPrompt();
        }
    }

    private void endDrawPrompt() {
        // Clearing the animations stops the endless blink; hiding the views alone would not end
        // it.
        drawOptionsShown = false;
        showHint = false;
        hintView.setVisibility(View.GONE);
        deckHighlight.clearAnimation();
        deckHighlight.setVisibility(View.INVISIBLE);
        discardHighlight.clearAnimation();
        discardHighlight.setVisibility(View.INVISIBLE);
        setKnockButton(false);
    }

    // ---------------------------------------------------------------- a hand

    /** Lets a new hand be dealt at boot b after the countdown. */
    public void applyBoot(long b) {
        // Resets the count to NEW_GAME_SECONDS and schedules the ticks; the deal itself waits for
        // the countdown.
        boot = b;
        gameHelper.boot = b;
        gameHelper.tableBoot = b;
        countdown = NEW_GAME_SECONDS;
        statusText.setText(getString(R.string.NewGamestartsin) + countdown + getString(R.string.seconds));
        statusText.setVisibility(View.VISIBLE);
        startCountdown();
    }

    private void startCountdown() {
        // The first tick comes after one second and then one each second, on the Timer's thread
        // and not the main looper.
        newGameReady = false;
        countdownTimer = new Timer();
        countdownTimer.schedule(new DelayedUiTask(this, 1), 1000, 1000);
    }

    /** A player who can't cover the lowest boot leaves the table; Dashboard says why (1065). */
    public void outOfChips() {
        // The dashboard is messaged only when its handler exists; the screen closes either way.
        if (Dashboard.uiHandler != null) {
            Dashboard.uiHandler.sendEmptyMessage(1065);
        }
        finish();
    }

    private void leaveTable() {
        // With CLEAR_TOP an open Dashboard is brought back and the screens above it close, so no
        // second copy is stacked.
        Intent intent = new Intent(this, Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /** Clears the table of the last hand. */
    public void resetTable() {
        // The lists are emptied before layoutHand and refreshCards, so the views redraw an empty
        // table.
        deck.clear();
        discardPile.clear();
        handCards.clear();
        opponentCards.clear();
        playerSpread.clear();
        opponentSpread.clear();
        spreadCards.clear();
        topSpreadCards.clear();
        bottomSpreadCards.clear();
        selectedCards.clear();
        resetSelection();
        instantWin = false;
        knocker = -1;
        opponent.hitCount = 0;
        layoutHand(true);
        refreshCards();
        discardTopView.setVisibility(View.INVISIBLE);
        deckView.setVisibility(View.INVISIBLE);
        setControlsEnabled(false);
    }

    /** Deals a new hand of the table type given. */
    public void startNewGame(int type) {
        // A countdown still running is cancelled here, so it can't start a second hand on top of
        // this one.
        gameMode = type;
        gameState.mode = type;
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        resetTable();
        roundRunning = true;
        resultPending = false;
        turnCount = 0;
        currentPlayer = 0;
        overlay.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        // These posts run only after this method returns, so the tasks see the full shuffled deck
        // built below.
        gameHandler.post(new TwoPlayerTask(this, 3));
        gameHandler.post(new TwoPlayerTask(this, 4));
        gameHandler.post(new TwoPlayerTask(this, 5));
        for (String suit : SUITS) {
            for (int rank = 1; rank <= 13; rank++) {
                deck.add(suit + "-" + rank);
            }
        }
        // 52 cards, so cardsLeft starts at 52.
        Collections.shuffle(deck, random);
        cardsLeft = deck.size();
        updateDeckCount(cardsLeft);
        counterText.setText("");
        potText.setText("");
        // Each seat's boot flies to the pot.
        for (int i = 0; i < animatedViews.length; i++) {
            animatedViews[i].setVisibility(View.VISIBLE);
            // Chip 0 moves one card right and up and chip 1 one card left and down; each listener
            // is told its chip index.
            TranslateAnimation toPot = new TranslateAnimation(0, (i == 0 ? 1 : -1) * cardWidth, 0, (i == 0 ? -1 : 1) * cardHeight);
            toPot.setDuration(500);
            toPot.setAnimationListener(new CardAnimationListener(this, i, 1));
            animatedViews[i].startAnimation(toPot);
        }
    }

    /** The boots are in: dealing starts, a card to each seat in turn from the player. */
    public void afterCardAnimation() {
        // Resets the deal counters and starts the shared flyer toward the player;
        // SpreadAnimationListener kinds 2 and 1 carry the deal on from there.
        dealtCount = 0;
        opponentDealIndex = 0;
        userDealIndex = 0;
        userDealing = true;
        opponentDealing = true;
        dealStopped = false;
        userDealAnimation = dealFlight(handLayout, cardHeight * 2, new SpreadAnimationListener(this, 2));
        opponentDealAnimation = dealFlight(deckView, 0, new SpreadAnimationListener(this, 1));
        flyingCard.setVisibility(View.VISIBLE);
        flyingCard.startAnimation(userDealAnimation);
        SoundManager.playCardDealing();
    }

    private AnimationSet dealFlight(View to, int down, Animation.AnimationListener listener) {
        // The flight aims at the horizontal middle of the target and drops by down pixels; the
        // player's flight drops two card heights.
        int[] a = new int[2], b = new int[2];
        deckPile.getLocationInWindow(a);
        to.getLocationInWindow(b);
        int[] base = new int[2];
        root.getLocationInWindow(base);
        flyingCard.setX(a[0] - base[0]);
        flyingCard.setY(a[1] - base[1]);
        // The listener goes on the move itself: a set reports its end before it counts as ended,
        // so clearing it from its own end listener would report the end twice.
        TranslateAnimation move = new TranslateAnimation(0, b[0] - a[0] + to.getWidth() / 2f, 0, b[1] - a[1] + down);
        move.setAnimationListener(listener);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(move);
        set.setDuration(150);
        return set;
    }

    /** A dealt card lands: seat 0 is the player, any other seat the computer. */
    public static void dealCard(PlayingTwoPlayers game, int seat, int index) {
        // Takes the top card, index 0. The player's cards are laid face down while dealing; the
        // index is not read.
        String card = game.deck.remove(0);
        if (seat == 0) {
            game.handCards.add(card);
            game.layoutHand(false);
            game.showPoints();
        } else {
            game.opponentCards.add(card);
            game.deckView.setVisibility(View.VISIBLE);
            game.showOpponentCards(game.opponentCardViews, game.opponentCards);
        }
    }

    /** Dealing is over: the player's cards turn face up (SpreadAnimationListener kind 0). */
    public static void finishDealing(PlayingTwoPlayers game) {
        // A 1-to-1 alpha change shows nothing; it serves as a 200 ms timer whose end hands over to
        // SpreadAnimationListener kind 0.
        game.userDealing = false;
        game.opponentDealing = false;
        AlphaAnimation turn = new AlphaAnimation(1f, 1f);
        turn.setDuration(200);
        turn.setAnimationListener(new SpreadAnimationListener(game, 0));
        game.deckPile.startAnimation(turn);
    }

    /** The top card of the deck opens the discard pile, and the first turn follows. */
    public void beginRound() {
        // The discard pile starts with one card and the count drops by one more after the deal.
        String card = deck.remove(0);
        discardPile.add(card);
        cardsLeft = deck.size();
        updateDeckCount(cardsLeft);
        flipView.setVisibility(View.VISIBLE);
        movingCardView.setBackgroundResource(cardDrawable(card));
        int[] a = new int[2], b = new int[2], base = new int[2];
        root.getLocationInWindow(base);
        deckPile.getLocationInWindow(a);
        discardTopView.getLocationInWindow(b);
        movingCardView.setX(a[0] - base[0]);
        movingCardView.setY(a[1] - base[1]);
        ScaleAnimation scale = new ScaleAnimation(0.6f, 1f, 0.6f, 1f);
        TranslateAnimation translate = new TranslateAnimation(0, b[0] - a[0], 0, b[1] - a[1]);
        // The scale and move are combined and started by CardFlightRunnable 300 ms later.
        gameHandler.postDelayed(new CardFlightRunnable(this, new AnimationSet(true), scale, translate), 300);
    }

    /** The deal was cut short by leaving the screen. */
    public void stopGame() {
        // The flyer is stopped and hidden mid-flight, and dealStopped marks the deal for
        // resumeDeal.
        dealStopped = true;
        flyingCard.clearAnimation();
        flyingCard.setVisibility(View.GONE);
    }

    private void resumeDeal() {
        dealStopped = false;
        // The next card goes to the player when the player holds no more than the computer: with 3
        // against 2 it goes to the computer.
        dealtCount = handCards.size() + opponentCards.size();
        flyingCard.setVisibility(View.VISIBLE);
        flyingCard.startAnimation(handCards.size() <= opponentCards.size() ? userDealAnimation : opponentDealAnimation);
    }

    /**
     * more false ends the hand (a seat has no cards). first is the opening turn: the dealt totals
     * are checked first (TwoPlayerTask 9). Otherwise the turn that just ended passes, or the hand
     * ends when the deck has run out.
     */
    public void updateTurn(boolean more, boolean first) {
        // Nothing happens once the hand is over, so a late call can't restart it.
        if (!roundRunning) {
            return;
        }
        // The computer's hit counter covers only the span since its last turn, so it resets as
        // that turn ends.
        if (currentPlayer == 1) {
            opponent.hitCount = 0;
        }
        // An empty hand or more false ends the hand as a tonk out before the first-turn and deck
        // checks run.
        if (!more || handCards.isEmpty() || opponentCards.isEmpty()) {
            finishRound(false, false);
        } else if (first) {
            gameHandler.post(new TwoPlayerTask(this, 9));
        } else if (deck.isEmpty()) {
            // With cards left in both hands but none in the deck, totals decide it.
            finishRound(false, true);
        } else {
            gameHandler.postDelayed(new TwoPlayerTask(this, 18), 300);
        }
    }

    public static void switchTurn(PlayingTwoPlayers game) {
        // Flips 0 and 1.
        game.nextTurn(1 - game.currentPlayer);
    }

    public void nextTurn(int seat) {
        // The seat is stored before the check, so a turn deferred while away can be started again
        // for the same seat.
        currentPlayer = seat;
        if (!isActive(this)) {
            new TwoPlayerTask(this, 10).run();
            return;
        }
        cardPicked = false;
        turnDone = false;
        if (seat == 0) {
            playerTurn = true;
            cardsEnabled = true;
            showHint = true;
            hintCountdown = 5;
            // Post-increment: only a hand with no counted turn posts task 17; later player turns
            // post RunOnUiRunnable kind 1 with the computer's cards.
            if (turnCount++ == 0) {
                gameHandler.post(new TwoPlayerTask(this, 17));
            } else {
                gameHandler.post(new RunOnUiRunnable(this, opponentCards, 1));
            }
            gameHandler.post(new UiRunnable(this, 0));
            // A five-second turn timer starts with each player turn.
            hintTimer = new PlayingCountdownTimer(this, hintCountdown * 1000L, 0).start();
        } else {
            turnCount++;
            playerTurn = false;
            cardsEnabled = false;
            setKnockButton(false);
            // Task 15 runs at once and the computer's move, task 2, runs after opponentDelay.
            gameHandler.post(new TwoPlayerTask(this, 15));
            gameHandler.postDelayed(new TwoPlayerTask(this, 2), opponentDelay);
        }
    }

    public static boolean isActive(PlayingTwoPlayers game) {
        return game.active;
    }

    // ---------------------------------------------------------------- draws and throws

    /** Seat 0 is the player, any other seat the computer. */
    public void drawFromDeck(String card, int seat) {
        // In the tap path the card is still on the deck when this runs, as onClick removes it
        // after the call, hence size() - 1.
        cardsLeft = deck.size() - 1;
        updateDeckCount(cardsLeft);
        if (seat == 0) {
            endDrawPrompt();
            fly(drawnCardView, deckPile, handLayout, FLIGHT_MS);
            // The player's card is handed to DrawnCardRunnable as it lands; it is not added to
            // handCards here, unlike a pick from the discard pile.
            gameHandler.postDelayed(new DrawnCardRunnable(0, this, card), FLIGHT_MS);
        } else {
            opponentCards.add(card);
            fly(opponentCardView, deckPile, deckView, FLIGHT_MS);
            gameHandler.postDelayed(new RunOnUiRunnable(this, opponentCards, 0), FLIGHT_MS);
        }
    }

    public void pickFromDiscard(String card, int seat) {
        // Removes the top whatever card is passed, so callers pass the top card; the card beneath
        // then shows, or the view hides when none is left.
        discardPile.remove(discardPile.size() - 1);
        if (discardPile.isEmpty()) {
            discardTopView.setVisibility(View.INVISIBLE);
        } else {
            discardTopView.setBackgroundResource(cardDrawable(discardPile.get(discardPile.size() - 1)));
        }
        if (seat == 0) {
            endDrawPrompt();
            handCards.add(card);
            thrownCardView.setBackgroundResource(cardDrawable(card));
            fly(thrownCardView, discardTopView, handLayout, FLIGHT_MS);
            gameHandler.postDelayed(new DrawnCardRunnable(1, this, card), FLIGHT_MS);
        } else {
            opponentCards.add(card);
            opponentCardView.setBackgroundResource(cardDrawable(card));
            fly(opponentCardView, discardTopView, deckView, FLIGHT_MS);
            gameHandler.postDelayed(new TwoPlayerTask(this, 14), FLIGHT_MS);
        }
    }

    // The computer's drawn card has reached its hand.
    public static void opponentPickFromPile(PlayingTwoPlayers game) {
        // Resets the flyer to a card back, ready for the next flight.
        game.opponentCardView.clearAnimation();
        game.opponentCardView.setVisibility(View.GONE);
        game.opponentCardView.setBackgroundResource(R.drawable.cardback);
    }

    public static void opponentPickFromDiscard(PlayingTwoPlayers game) {
        opponentPickFromPile(game);
    }

    /** The player throws card onto the discard pile, which ends the turn. */
    public void discardCard(String card) {
        // Clearing playerTurn and cardsEnabled first makes a second tap during the flight fail the
        // guard.
        if (!playerTurn || !turnDone || !handCards.contains(card)) {
            return;
        }
        playerTurn = false;
        cardsEnabled = false;
        spreadCards.clear();
        spreadCards.add(card);
        startSpread(1);
    }

    /** Throws the next card of spreadCards onto the discard pile: seat 1 the player's, 0 the computer's. */
    public void startSpread(int seat) {
        // Seat numbers here run the other way from the rest of the screen. Each call throws one
        // card, the first in spreadCards.
        String card = spreadCards.remove(0);
        discardPile.add(card);
        if (seat == 1) {
            // indexOf gives -1 for a missing card, which is clamped to slot 0, and a seventh card
            // or later uses slot 5.
            int index = Math.max(0, Math.min(handCards.indexOf(card), cardViews.length - 1));
            View from = cardViews[index];
            handCards.remove(card);
            thrownCardView.setBackgroundResource(cardDrawable(card));
            fly(thrownCardView, from, discardTopView, FLIGHT_MS);
            from.setVisibility(View.INVISIBLE);
            gameHandler.postDelayed(new TwoPlayerTask(this, 11), FLIGHT_MS);
        } else {
            opponentCards.remove(card);
            showOpponentCards(opponentCardViews, opponentCards);
            opponentCardView.setBackgroundResource(cardDrawable(card));
            fly(opponentCardView, deckView, discardTopView, FLIGHT_MS);
            // The computer's throw resets lastIndex and hands over to PlayingTaskRunnable kind 3
            // once it lands.
            lastIndex = 0;
            gameHandler.postDelayed(new PlayingTaskRunnable(this, 0, 3), FLIGHT_MS);
        }
    }

    // Lays the player's selected cards as a new spread.
    private void laySpread() {
        // The new spread replaces playerSpread, so the earlier one can no longer be hit, but its
        // cards stay in bottomSpreadCards.
        ArrayList<String> spread = new ArrayList<>(selectedCards);
        if (!playerTurn || !turnDone || !isValidSpread(spread)) {
            return;
        }
        removeCards(handCards, spread);
        playerSpread = sortedSpread(spread);
        bottomSpreadCards.addAll(spread);
        landOnSpread(leftSpreadCards, playerSpread, spread);
        SoundManager.playSpread();
    }

    /** The selected cards hit a spread: seat 1 the computer's, 0 the player's own. */
    public void addToSpread(int seat) {
        // The hit is appended and re-sorted in place, so the list object stays the same one the
        // fields point to.
        ArrayList<String> cards = new ArrayList<>(selectedCards);
        ArrayList<String> spread = seat == 1 ? opponentSpread : playerSpread;
        spread.addAll(cards);
        ArrayList<String> sorted = sortedSpread(spread);
        spread.clear();
        spread.addAll(sorted);
        removeCards(handCards, cards);
        bottomSpreadCards.addAll(cards);
        if (seat == 1) {
            // Only hits on the computer's spread are counted.
            opponent.hitCount++;
        }
        landOnSpread(seat == 1 ? rightSpreadCards : leftSpreadCards, spread, cards);
        playHit();
    }

    // The new cards fly from the hand; each shows in its place as it lands (UiTaskRunnable id 20).
    private void landOnSpread(ImageView[] views, ArrayList<String> spread, ArrayList<String> newCards) {
        // The picked cards are cleared before the hand is redrawn, so the hand's controls reset.
        selectedCards.clear();
        showUserCards(0, false);
        refreshHand();
        showSpread(views, spread, newCards);
        thrownCardView.setBackgroundResource(cardDrawable(newCards.get(0)));
        fly(thrownCardView, handLayout, views[spread.indexOf(newCards.get(0))], FLIGHT_MS);
        // lastIndex ends as the position in spread of the last new card. Adding h-8 to [h-5, h-6,
        // h-7] gives 3.
        for (int i = 0; i < spread.size(); i++) {
            if (newCards.contains(spread.get(i))) {
                lastIndex = i;
            }
        }
        for (int i = 0; i < spread.size(); i++) {
            if (newCards.contains(spread.get(i))) {
                gameHandler.postDelayed(new SpreadCardRunnable(this, views[i], i, 0), FLIGHT_MS);
            }
        }
    }

    private void playHit() {
        // Plays at almost full volume, and only when sound is on and the pool exists.
        if (!Preference.isMuted() && SoundManager.soundPool != null) {
            SoundManager.soundPool.play(SoundManager.hitSound, 0.99f, 0.99f, 1, 0, 1.0f);
        }
    }

    // ---------------------------------------------------------------- the computer

    /** The spread the computer found is laid (TwoPlayerTask 12 then takes it from the hand). */
    public static void layOpponentSpread(PlayingTwoPlayers game) {
        // Lays only the first spread found, sorted; the cards leave the hand in TwoPlayerTask 12,
        // not here.
        game.opponentSpread = game.sortedSpread(game.foundSpreads.get(0));
        game.topSpreadCards.addAll(game.opponentSpread);
        SoundManager.playSpread();
    }

    /** The computer's play after its draw: one spread at a time, then its hits, then a discard. */
    public static void playOpponentCards(PlayingTwoPlayers game, ArrayList<String> cards) {
        // cards is changed in place. Finding any spread ends this call after posting UiRunnable 1,
        // so hits and the discard come in a later pass once no spread is left.
        if (!game.roundRunning) {
            return;
        }
        if (cards.isEmpty()) {
            game.updateTurn(false, false);
            return;
        }
        ArrayList<ArrayList<String>> spreads = game.findSpreads(cards);
        if (spreads.size() > 0) {
            game.foundSpreads = spreads;
            gameHandler.post(new UiRunnable(game, 1));
            return;
        }
        boolean hit = false;
        // Loops over a copy, so removing hit cards from cards doesn't disturb the loop. Each card
        // tries the computer's own spread before the player's.
        for (String card : new ArrayList<>(cards)) {
            ArrayList<String> target = null;
            if (game.opponentSpread.size() > 0 && game.isValidSpread(joined(game.opponentSpread, card))) {
                target = game.opponentSpread;
            } else if (game.playerSpread.size() > 0 && game.isValidSpread(joined(game.playerSpread, card))) {
                target = game.playerSpread;
            }
            if (target != null) {
                ArrayList<String> sorted = game.sortedSpread(joined(target, card));
                target.clear();
                target.addAll(sorted);
                cards.remove(card);
                game.topSpreadCards.add(card);
                hit = true;
            }
        }
        game.refreshCards();
        if (hit) {
            game.playHit();
        }
        // Hits that empty the hand end it without a discard.
        if (cards.isEmpty()) {
            game.updateTurn(false, false);
            return;
        }
        game.spreadCards.clear();
        game.spreadCards.add(game.chooseDiscard(cards));
        game.startSpread(0);
    }

    // The highest card that pairs with nothing in the hand, else the highest card.
    private String chooseDiscard(ArrayList<String> cards) {
        // Worked case [h-13, s-13, d-4, c-9]: both kings pair, scoring 10 - 100 = -90; d-4 scores
        // 4 and c-9 scores 9, so c-9 goes. When every card pairs, the highest value still wins,
        // and ties keep the earlier card.
        String pick = cards.get(0);
        int best = Integer.MIN_VALUE;
        for (String card : cards) {
            boolean paired = false;
            for (String other : cards) {
                if (!other.equals(card) && (getRank(other) == getRank(card)
                        || getSuit(other).equals(getSuit(card)) && Math.abs(getRank(other) - getRank(card)) == 1)) {
                    paired = true;
                }
            }
            int score = rankOf(card) + (paired ? -100 : 0);
            if (score > best) {
                best = score;
                pick = card;
            }
        }
        return pick;
    }

    public static void runScheduledStep(PlayingTwoPlayers game, int step) {
        // Moves a step onto the UI thread for callers running off it, such as the countdown Timer.
        game.runOnUiThread(new TwoPlayerTask(game, step));
    }

    public static void processPendingItems(PlayingTwoPlayers game, ArrayList items) {
        // The list is copied and emptied before running, so items added by a running item wait for
        // the next call and the loop isn't changed under it.
        ArrayList pending = new ArrayList(items);
        items.clear();
        for (Object item : pending) {
            ((Runnable) item).run();
        }
    }

    // ---------------------------------------------------------------- the end of a hand

    /** Seat knocks: totals are compared at once. */
    public void drop(int seat) {
        // Recording the seat first lets finishRound read knocker as an index.
        knocker = seat;
        finishRound(true, false);
    }

    private static boolean isInstantTotal(int total) {
        // Read only when instantWin is set, to decide whether the player's dealt total is the
        // winning one; otherwise the computer wins.
        return total == 49 || total == 50 || total == 11;
    }

    /**
     * Ends the hand. After a knock the lower total wins, and a knocker who does not have it pays a
     * penalty of one boot more. When the deck has run out the lower total wins, and equal totals
     * are a draw. Otherwise a seat has laid all its cards (tonk out, paid double) or, with
     * instantWin, was dealt 49, 50 or 11.
     */
    public void finishRound(boolean knocked, boolean deckOut) {
        // Clearing roundRunning first blocks a second settlement from any other path.
        if (!roundRunning) {
            return;
        }
        roundRunning = false;
        playerTurn = false;
        setControlsEnabled(false);
        if (hintTimer != null) {
            hintTimer.cancel();
        }
        int[] points = {handTotal(handCards), handTotal(opponentCards)};
        int winner;
        long loss = boot;
        long penalty = 0;
        boolean draw = false;
        boolean tonkOut = false;
        if (instantWin) {
            winner = isInstantTotal(points[0]) ? 0 : 1;
            thirdEffectView.setVisibility(View.VISIBLE);
        } else if (knocked) {
            // Boot 1000: a player who knocks with 12 against 15 wins 1000. Knocking with 15
            // against 12 loses boot plus penalty, 2000. Equal totals also go to the other seat.
            winner = points[knocker] < points[1 - knocker] ? knocker : 1 - knocker;
            if (winner != knocker) {
                penalty = boot;
            }
            secondEffectView.setVisibility(View.VISIBLE);
        } else if (deckOut) {
            draw = points[0] == points[1];
            // Equal totals are a draw and move no chips; the winner value of 0 is then only
            // nominal.
            winner = points[0] <= points[1] ? 0 : 1;
        } else {
            tonkOut = true;
            winner = handCards.isEmpty() ? 0 : 1;
            loss = boot * 2;
            firstEffectView.setVisibility(View.VISIBLE);
            SoundManager.playTongits();
        }
        // A tonk out at boot 1000 moves 2000 chips.
        long won = draw ? 0 : loss + penalty;

        // The loser's balance goes down by the same amount the winner's goes up.
        long chips = Preference.getChips() + (winner == 0 ? won : -won);
        Preference.setChips(chips);
        GameHelper.chipBalance = chips;
        long botChips = Long.parseLong(playerStore.getPlayer(opponent.id).get("chips")) + (winner == 1 ? won : -won);
        playerStore.setChips(botChips, opponent.id, true);
        gameHelper.tableBoot = boot;
        // Incremented on every settled hand, draws included.
        Preference.editor.putInt("Gcnt", Preference.prefs.getInt("Gcnt", 0) + 1).apply();
        if (winner == 0 && !draw) {
            Preference.setWinCount(Preference.prefs.getInt("WinCount", 0) + 1);
        }
        countGame(Preference.getSavedUserId(), winner == 0 && !draw);
        countGame(opponent.id, winner == 1 && !draw);

        // roundRunning is now false, so this shows the computer's cards face up.
        showOpponentCards(opponentCardViews, opponentCards);
        overlay.setVisibility(View.VISIBLE);
        JSONArray data = new JSONArray();
        try {
            for (int seat = 0; seat < 2; seat++) {
                ArrayList<String> hand = seat == 0 ? handCards : opponentCards;
                JSONObject entry = new JSONObject();
                entry.put("un", seat == 0 ? Preference.getUserName() : opponent.name);
                entry.put("si", seat);
                entry.put("pp", seat == 0 ? Preference.getDashboardProfilePic() : opponent.image);
                entry.put("points", points[seat]);
                entry.put("cards", new JSONArray(hand));
                // On a draw both entries are marked as winners and both get rw 0, since won is 0.
                entry.put("w", draw || winner == seat);
                entry.put("rw", winner == seat ? won : 0);
                if (knocked) {
                    entry.put("knocker", knocker == seat);
                    // Only the knocker's entry carries the penalty, which is 0 when the knocker
                    // won.
                    if (knocker == seat) {
                        entry.put("penalty", penalty);
                    }
                }
                if (instantWin && winner == seat) {
                    entry.put("autoWin", 1);
                }
                if (tonkOut) {
                    entry.put("TongitsOUT", 1);
                }
                data.put(entry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultPending = true;
        // The data goes to ScreenDataRunnable two seconds later, with the table and its cards
        // still on view until then.
        gameHandler.postDelayed(new app.tasks.ScreenDataRunnable(this, 0, data), 2000);
    }

    // The played and won counts of a player's row in the store, which Profile shows.
    private void countGame(String id, boolean won) {
        // Ids without a row are skipped. A count that is missing starts at 1, and the row goes
        // back through addEntry.
        HashMap<String, String> row = playerStore.getPlayer(id);
        if (row.isEmpty()) {
            return;
        }
        row.put("played", "" + (row.get("played") == null ? 1 : Integer.parseInt(row.get("played")) + 1));
        if (won) {
            row.put("win", "" + (row.get("win") == null ? 1 : Integer.parseInt(row.get("win")) + 1));
        }
        playerStore.addEntry(row);
    }

    // ---------------------------------------------------------------- taps and lifecycle

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A deck tap draws only while the draw prompt is up; the card leaves the deck after
        // drawFromDeck has counted it.
        if (id == R.id.twodeck) {
            if (playerTurn && drawOptionsShown && !deck.isEmpty()) {
                drawFromDeck(deck.get(0), 0);
                deck.remove(0);
            }
        } else if (id == R.id.twodiscard) {
            if (playerTurn && drawOptionsShown && !discardPile.isEmpty()) {
                pickFromDiscard(discardPile.get(discardPile.size() - 1), 0);
            }
        } else if (id == R.id.twoknock) {
            if (playerTurn && drawOptionsShown && gameMode == 0) {
                endDrawPrompt();
                drop(0);
            }
        } else if (id == R.id.twospreadbtn) {
            laySpread();
        } else if (id == R.id.twodiscardbtn) {
            // The discard button acts only with exactly one card picked.
            if (selectedCards.size() == 1) {
                discardCard(selectedCards.get(0));
            }
        } else if (id == R.id.twopause) {
            pauseView.setVisibility(View.GONE);
            tapHereText.setVisibility(View.GONE);
            gameHelper.paused = false;
            // Tapping the pause view picks up a deal cut short, and a turn left pending while away
            // restarts for the same seat.
            if (dealStopped) {
                resumeDeal();
            }
            if (updatePending) {
                updatePending = false;
                nextTurn(currentPlayer);
            }
        } else if (id == R.id.twopopupyes) {
            leaveTable();
        } else if (id == R.id.twopopupno) {
            popupView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back toggles the leave prompt instead of leaving; only its yes button leaves the table.
        popupView.setVisibility(popupView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
        // A countdown that onPause cancelled restarts with a new Timer and a full one-second wait.
        if (countdownPaused) {
            countdownPaused = false;
            startCountdown();
        }
        // paused was set in onPause only if a round was running, and task 8 takes the table up
        // again.
        if (gameHelper.paused) {
            gameHandler.post(new TwoPlayerTask(this, 8));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        active = false;
        // Records whether a round was running, which onResume reads.
        gameHelper.paused = roundRunning;
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
            countdownPaused = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        active = false;
        gameHelper.paused = false;
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (hintTimer != null) {
            hintTimer.cancel();
        }
        if (playerStore != Dashboard.playerStore) {
            playerStore.close();
        }
        // Pending delayed tasks are dropped, so none runs against a destroyed screen.
        ownHandler.removeCallbacksAndMessages(null);
        if (gameHandler == ownHandler) {
            gameHandler = null;
        }
    }
}
