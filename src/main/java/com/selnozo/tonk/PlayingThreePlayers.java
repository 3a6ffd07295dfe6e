/*
 * Runs a three-seat Tonk table on one Android screen. onCreate binds the views, picks two computer
 * opponents from an asset file and calls startNewRound. After the chips fly, onChipsCollected
 * builds and shuffles the deck and deals five cards to each seat. Turns then pass through
 * continueGame, with onClick handling the player's taps and playOpponentTurn playing the computer
 * seats. Most steps are posted with delays on the static handler, and the posted runnables read
 * and write this class's public fields. endRound settles chips, updates counters in preferences
 * and launches the result step; resetTable and handler purges keep steps queued for an old hand
 * from touching a new one.
 */
package com.selnozo.tonk;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

import app.PlayerDatabase;
import app.AnimationHelper;
import app.GameHelper;
import app.tasks.ActionClickListener;
import app.tasks.AnimationEndListener;
import app.tasks.CardClickListener;
import app.tasks.DelayedUiTask;
import app.tasks.DialogClickListener;
import app.tasks.GameStartRunnable;
import app.tasks.MessageRouter;
import app.tasks.MultiTaskRunnable;
import app.tasks.PickCardRunnable;
import app.tasks.PlayingThreePlayersAnimationListener;
import app.tasks.PlayingThreePlayersTask;
import app.tasks.RoundCountdown;
import app.tasks.SoundManager;
import app.tasks.ThreePlayerListTask;
import app.tasks.ThreePlayerTask;
import app.tasks.ViewAnimationRunnable;
import app.tasks.WinnerLaunchRunnable;
import core.GameState;
import helpers.HandTotals;
import util.Lists;
import utils.Preference;

/**
 * The three-player table: the player (seat 0) against a computer player on the left (seat 1) and
 * one on the right (seat 2). The steps of a hand run through the app.tasks runnables; this class
 * holds the table and decides what the computer players and the taps do.
 */
public class PlayingThreePlayers extends BaseAct implements View.OnClickListener {

    /** A computer player: store id, name, avatar, the spread it has on the table and its hit lock. */
    public static final class Opponent {
        /**
         * The key under which playerStore keeps this seat's chips; pickOpponents uses "bot1" or
         * "bot2" when the asset file supplies no row.
         */
        public String id;
        public String name;
        /**
         * A drawable resource id resolved in pickOpponents, which falls back to menewprofile, so
         * it is never zero after set-up.
         */
        public int avatar;
        // The seat's spread on the table, with the cards hit onto it
        public ArrayList spread = new ArrayList();
        // Non-zero after the seat was hit: it may not drop on its next turn
        public int hitLock;
    }

    /**
     * Static so that runnables and the static steps below can post to it; onCreate points it at
     * this screen's ownHandler, so a newer screen replaces it.
     */
    public static Handler handler;
    /**
     * Routes messages through MessageRouter mode 2; a tap on an opponent's avatar sends it message
     * 1004 with that opponent's id.
     */
    public static Handler gameHandler;
    // This screen's own handler: a screen being left clears only its own steps
    public Handler ownHandler;

    public GameHelper gameHelper;
    public final AnimationHelper animationHelper = AnimationHelper.getInstance();
    public PlayerDatabase playerStore;
    public GameState gameState;
    public int gameType;
    /**
     * Milliseconds between a computer seat's arrival and the GameStartRunnable that follows it.
     */
    public int turnDelay = 800;
    /**
     * The seat, 0 to 2, whose turn continueGame last started; the static continueGame resumes this
     * seat.
     */
    public int currentTurn;
    /**
     * The seat that dropped, or -1; endRound leaves it out of the lowest-count search and then
     * tests it separately.
     */
    public int knocker = -1;
    /**
     * roundRunning gates continueGame, playOpponentTurn and endRound; endRound sets winnerPending
     * first so a second call returns at once; cardPicked marks the player's draw as done.
     */
    public boolean roundRunning, roundOver, tableShown, winnerPending, turnDone, cardPicked, handFull, spreadStarted, userTurn;

    public final int firstOpponentSeat = 1, secondOpponentSeat = 2;
    public final Opponent firstOpponent = new Opponent(), secondOpponent = new Opponent();

    /**
     * Cards are drawn from index 0 of deck; the top of discardPile is its last element.
     */
    public ArrayList deck = new ArrayList(), discardPile = new ArrayList();
    /**
     * Seat 0 is userCards, seat 1 (left) is playerOneHand and seat 2 (right) is playerTwoHand, the
     * mapping handOf uses.
     */
    public ArrayList userCards = new ArrayList(), playerOneHand = new ArrayList(), playerTwoHand = new ArrayList();
    public ArrayList playerOneNewCards = new ArrayList(), playerTwoNewCards = new ArrayList();
    public ArrayList playerOnePickedCards = new ArrayList(), playerTwoPickedCards = new ArrayList();
    /**
     * revealedCards is the player's own spread on the table, target seat 0 for hits; hitTargets
     * holds the cards the player has selected, rebuilt by updateSelection.
     */
    public ArrayList revealedCards = new ArrayList(), spreadCards = new ArrayList(), bottomSpreadCards = new ArrayList(), hitTargets = new ArrayList();
    public int handSize, userCardCount;
    /**
     * Parallel to userCards by position; the six slots match the six card views, the most cards
     * the hand can show.
     */
    public boolean[] selectedCards = new boolean[6];

    public long bet, bootAmount, boot;
    public double winMultiplier = 3;
    public final long[] bootLevels = {500, 1000, 1500, 2000, 3000, 4000, 5000, 6000, 7000, 9500, 12000, 14500, 15000, 20000, 25000, 30000, 40000, 50000, 60000, 70000, 75000, 100000};
    public final long[] altBootLevels = {500, 1000, 2000, 5000, 15000, 25000, 50000, 100000};

    /**
     * dealTotal is set to 15 for each deal: five cards to each of the three seats.
     */
    public int dealtCount, dealTotal, playerDealt, opponentOneDealt, opponentTwoDealt, cardsLeft;
    public boolean dealToPlayer, dealToOpponentOne, dealToOpponentTwo;
    /**
     * The three deal moves come from dealMove with listener kinds 2, 3 and 1; the listener of each
     * decides the next dealing step.
     */
    public Animation playerDealAnim, opponentOneDealAnim, opponentTwoDealAnim, fadeInAnim, dealAnimation, handRevealAnim, clickAnimation;

    public View dealingCard, dealingDeck, deckView, opponentOneCards, opponentTwoCards;
    public TextView tapHereText, potText, countText, countdownText, deckCountText, discardLabelText;
    public TextView leftNameText, rightNameText, userNameText, leftChipsText, rightChipsText, userChipsText;
    public View pausedView, waitingView, discardTopView, emptyPileView, leftShuffleView, rightShuffleView, effectView, overlay;
    public View flyingCard, flyingPileCard, placeholderView, animatedView, firstFlyingView, secondFlyingView, popupView;
    public View actionPanel, spreadButton, discardButton, exitButton, leftAvatar, rightAvatar;
    public Button knockButton;
    /**
     * One chip per seat, flown into the pot by startNewRound.
     */
    public final View[] chipViews = new View[3];
    /**
     * The first six children of userHandLayout, bound in onCreate; slot i shows userCards.get(i).
     */
    public final TextView[] userCardViews = new TextView[6];
    public LinearLayout playerOneCardsLayout, playerTwoCardsLayout, revealedCardsLayout, userHandLayout;
    /**
     * Empty at first, so the rebinding loops in setUserTurn run zero times before any spread is on
     * the table.
     */
    public ImageView[] playerOneCardViews = new ImageView[0], playerTwoCardViews = new ImageView[0], ownSpreadViews = new ImageView[0];

    public Timer countdownTimer;
    public RoundCountdown roundCountdown;
    /**
     * canLeave goes false while the new-hand countdown runs.
     */
    public boolean canLeave = true, popupPending;
    /**
     * waitSeconds starts at 5 in applyBoot and is the value the countdown resumes from.
     */
    public int waitSeconds, remainingTime;
    public Dialog exitDialog;

    // ---- static steps the runnables call ----

    public static void continueGame(PlayingThreePlayers game) {
        // Resumes the seat held in currentTurn.
        game.continueGame(game.currentTurn);
    }

    /** Leaves the table: the player cannot cover even the lowest boot. */
    public static void finishGame(PlayingThreePlayers game) {
        // The message is sent only when the dashboard's handler exists; the screen finishes either
        // way.
        if (Dashboard.uiHandler != null) {
            Message message = new Message();
            message.what = 1065;
            Dashboard.uiHandler.sendMessage(message);
        }
        game.finish();
        // Called right after finish so the exit uses the activitygoneanimation transition and no
        // entry animation.
        game.overridePendingTransition(R.anim.none, R.anim.activitygoneanimation);
    }

    public static boolean isActive(PlayingThreePlayers game) {
        // True until finish has been called on the screen.
        return !game.isFinishing();
    }

    /** Shows the nth card dealt to a seat: face down in the hand of a computer seat. */
    public static void dealCard(PlayingThreePlayers game, int seat, int nth) {
        // nth counts from 1, so card n of the player goes to slot n-1. It shows as a blank card
        // back, with the label added only later by updateHand.
        if (seat == 0) {
            game.userCardViews[nth - 1].setVisibility(View.VISIBLE);
            game.userCardViews[nth - 1].setText("");
            game.userCardViews[nth - 1].setBackgroundResource(R.drawable.cardback);
        } else {
            // A computer seat's row is rebuilt with nth backs, so nth is also the number shown.
            // For example, nth 3 shows three backs.
            game.showBacks((LinearLayout) (seat == 1 ? game.opponentOneCards : game.opponentTwoCards), nth);
        }
    }

    /** The last card is dealt: the player's cards turn face up (ScreenTaskRunnable 9, then 10). */
    public static void onDealFinished(PlayingThreePlayers game) {
        // handRevealAnim fades from 1 to 1 and so changes nothing on screen; it acts as a 100 ms
        // timer whose listener, kind 0, runs the next step.
        game.handRevealAnim.setAnimationListener(new PlayingThreePlayersAnimationListener(game, 0));
        game.userHandLayout.startAnimation(game.handRevealAnim);
    }

    public static void hideOverlay(PlayingThreePlayers game) {
        game.overlay.setVisibility(View.GONE);
    }

    public static void runForSeat(PlayingThreePlayers game, int seat) {
        game.continueGame(seat);
    }

    // ---- cards ----

    public int getCardResource(String card) {
        // Strips the hyphen to find a drawable, so "h-12" looks up "h12". getIdentifier returns 0
        // when no drawable has that name.
        return getResources().getIdentifier(card.replace("-", ""), "drawable", getPackageName());
    }

    public static int rank(String card) {
        // A card is a string "suit-rank": suit c, d, h or s and rank 1 to 13. For example, "s-11"
        // gives 11.
        return Integer.parseInt(card.split("-")[1]);
    }

    /** Tonk value: ace 1, number cards their number, J, Q and K 10. */
    public int cardValue(String card) {
        // For example, "d-12" gives min(12, 10) = 10 and "c-1" gives 1.
        return Math.min(rank(card), 10);
    }

    public int total(ArrayList hand) {
        // The count for each card comes from HandTotals.addCardValue applied to the running total,
        // so the counting rule lives there rather than in cardValue.
        int total = 0;
        for (int i = 0; i < hand.size(); i++) {
            total = HandTotals.addCardValue(this, (String) hand.get(i), total);
        }
        return total;
    }

    public String label(String card) {
        // Index 0 is empty so that a rank indexes its name directly. For example, label("h-11") is
        // "J" plus "H", giving "JH".
        String[] names = {"", "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
        return names[rank(card)] + card.split("-")[0].toUpperCase();
    }

    /** Three or more cards of one rank, or a run of three or more in one suit. */
    public boolean isSpread(ArrayList cards) {
        // Fewer than three cards, including an empty list, is never a spread, so cards.get(0)
        // below always exists.
        if (cards.size() < 3) {
            return false;
        }
        boolean sameRank = true, sameSuit = true;
        ArrayList<Integer> ranks = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            String card = (String) cards.get(i);
            sameRank &= rank(card) == rank((String) cards.get(0));
            sameSuit &= card.split("-")[0].equals(((String) cards.get(0)).split("-")[0]);
            ranks.add(rank(card));
        }
        // One rank in any mix of suits is a set, for example c-7, d-7, s-7.
        if (sameRank) {
            return true;
        }
        if (!sameSuit) {
            return false;
        }
        // A run needs sorted ranks that step by exactly 1. h-4, h-5, h-6 passes, while h-4, h-6,
        // h-7 fails at 4 to 6. A duplicate rank also fails, and an ace counts only as 1, so h-12,
        // h-13, h-1 sorts to 1, 12, 13 and fails.
        Collections.sort(ranks);
        for (int i = 1; i < ranks.size(); i++) {
            if (ranks.get(i) != ranks.get(i - 1) + 1) {
                return false;
            }
        }
        return true;
    }

    /** The largest spread in hand, or null. */
    public ArrayList findSpread(ArrayList hand) {
        // For each card, builds the upward run in its suit and the set of its rank, and keeps the
        // largest valid one.
        ArrayList best = null;
        for (int i = 0; i < hand.size(); i++) {
            String card = (String) hand.get(i);
            ArrayList set = new ArrayList();
            ArrayList run = new ArrayList();
            // Starts at the card's own rank and stops at the first rank missing from the hand. For
            // example, with h-5, h-6, h-7, starting from h-6 yields only two cards, but starting
            // from h-5 yields all three.
            for (int r = rank(card); ; r++) {
                String next = card.split("-")[0] + "-" + r;
                if (!hand.contains(next)) {
                    break;
                }
                run.add(next);
            }
            for (int j = 0; j < hand.size(); j++) {
                if (rank((String) hand.get(j)) == rank(card)) {
                    set.add(hand.get(j));
                }
            }
            // The set is checked before the run, and only a strictly larger size replaces best, so
            // on equal sizes the spread found first stays.
            for (ArrayList found : new ArrayList[]{set, run}) {
                if (isSpread(found) && (best == null || found.size() > best.size())) {
                    best = found;
                }
            }
        }
        return best;
    }

    public boolean fits(String card, ArrayList spread) {
        // An empty spread accepts nothing, so a hit needs a spread already on the table.
        if (spread.isEmpty()) {
            return false;
        }
        // Joins on a copy, so the spread on the table is untouched by the test.
        ArrayList joined = new ArrayList(spread);
        joined.add(card);
        return isSpread(joined);
    }

    public int cardIndex(String card) {
        return userCards.indexOf(card);
    }

    /** Removes cards from hand; the caller keeps the same list object. */
    public void removeCards(ArrayList hand, ArrayList cards) {
        // Removes each card by equality, taking the first matching element.
        for (int i = 0; i < cards.size(); i++) {
            hand.remove(cards.get(i));
        }
    }

    // ---- computer players ----

    /** A knock table only: the seat drops when its hand counts 10 or less. */
    public boolean canDrop(int seat, ArrayList hand) {
        // gameState.mode comes from the intent's Type extra; only mode 0 allows a drop, and then
        // only at a count of 10 or less.
        return gameState.mode == 0 && total(hand) <= 10;
    }

    /** The top discard completes a spread in the hand, or can be hit onto a spread on the table. */
    public boolean makesSpread(ArrayList<String> handPlusTop, String top, int seat) {
        // The top card must belong to the best spread found; a spread in hand that does not use it
        // does not count.
        ArrayList spread = findSpread(handPlusTop);
        return (spread != null && spread.contains(top)) || fits(top, revealedCards) || fits(top, firstOpponent.spread) || fits(top, secondOpponent.spread);
    }

    /** The top discard pairs with a card in hand: the same rank, or the next rank in the suit. */
    public boolean matchesHand(String top, ArrayList hand) {
        for (int i = 0; i < hand.size(); i++) {
            String card = (String) hand.get(i);
            // && binds before ||, so a card matches on the same rank in any suit, or on the same
            // suit with an adjacent rank. For example, top d-7 pairs with c-7, d-6 or d-8.
            if (rank(card) == rank(top) || card.split("-")[0].equals(top.split("-")[0]) && Math.abs(rank(card) - rank(top)) == 1) {
                return true;
            }
        }
        return false;
    }

    public ArrayList handOf(int seat) {
        // Any seat other than 0 or 1 maps to playerTwoHand.
        return seat == 0 ? userCards : seat == 1 ? playerOneHand : playerTwoHand;
    }

    public void drawFromDeck(String card, int seat) {
        // The card joins the hand at once; only the animation and the list step, mode 2 for the
        // left seat and 0 for the right, wait 450 ms.
        handOf(seat).add(card);
        // fly scales dx by screenHeight and dy by screenWidth, the two fields onCreate fills
        // crosswise from saved values.
        fly(flyingCard, seat == 1 ? -0.3f : 0.3f, -0.3f, 400);
        handler.postDelayed(new ThreePlayerListTask(this, handOf(seat), seat == 1 ? 2 : 0), 450);
    }

    public void drawFromDiscard(String card, int seat) {
        // Removes the last element, so card must be the top of the pile for hand and pile to stay
        // consistent.
        discardPile.remove(discardPile.size() - 1);
        handOf(seat).add(card);
        refreshTable();
        flyingPileCard.setBackgroundResource(getCardResource(card));
        fly(flyingPileCard, seat == 1 ? -0.3f : 0.3f, -0.3f, 400);
        handler.postDelayed(new ThreePlayerListTask(this, handOf(seat), seat == 1 ? 3 : 1), 450);
    }

    public void drop(int seat) {
        // The knocker is recorded before endRound so settlement can test it.
        knocker = seat;
        endRound(true, false);
    }

    /** One play of a computer seat after its draw: lay a spread, else hit a spread, else discard. */
    public void playOpponentTurn(int seat, ArrayList hand) {
        // A step posted before the hand ended does nothing.
        if (!roundRunning || winnerPending) {
            return;
        }
        // An empty hand goes out before anything is played.
        if (hand.isEmpty()) {
            endRound(false, false);
            return;
        }
        Opponent opponent = seat == 1 ? firstOpponent : secondOpponent;
        ArrayList spread = findSpread(hand);
        // This method does not take the spread out of the hand; it copies the spread to the seat's
        // new-cards list and the posted ThreePlayerTask, mode 2 or 6, continues from there. The
        // copy replaces opponent.spread, so cards hit onto the old spread leave it.
        if (spread != null) {
            ArrayList newCards = seat == 1 ? playerOneNewCards : playerTwoNewCards;
            newCards.clear();
            newCards.addAll(spread);
            opponent.spread = new ArrayList(spread);
            SoundManager.playSpread();
            handler.post(new ThreePlayerTask(this, seat == 1 ? 2 : 6));
            return;
        }
        // Takes the first card that fits a spread, checking the player's own spread, then the left
        // seat's, then the right's; at most one card is hit per turn.
        for (int i = 0; i < hand.size(); i++) {
            String card = (String) hand.get(i);
            int target = fits(card, revealedCards) ? 0 : fits(card, firstOpponent.spread) ? 1 : fits(card, secondOpponent.spread) ? 2 : -1;
            if (target >= 0) {
                ArrayList picked = seat == 1 ? playerOnePickedCards : playerTwoPickedCards;
                picked.clear();
                picked.add(card);
                // The card goes onto the target spread here and is recorded in the picked list for
                // the posted task, mode 1 or 5, after 300 ms.
                addHit(target, card);
                handler.postDelayed(new ThreePlayerTask(this, seat == 1 ? 1 : 5), 300);
                return;
            }
        }
        // Discard the highest card that pairs with nothing, else the highest card
        String discard = null;
        // Pass 0 considers only cards that pair with nothing else in hand; pass 1 runs only if
        // that found none and considers every card. For example, with c-9, d-9, s-13, s-13 goes;
        // with just c-9, d-9 both pair, and pass 1 keeps c-9, since only a strictly higher value
        // replaces the choice.
        for (int pass = 0; pass < 2 && discard == null; pass++) {
            for (int i = 0; i < hand.size(); i++) {
                String card = (String) hand.get(i);
                // The card is left out of rest so it cannot pair with itself.
                ArrayList rest = new ArrayList(hand);
                rest.remove(card);
                if ((pass == 1 || !matchesHand(card, rest)) && (discard == null || cardValue(card) > cardValue(discard))) {
                    discard = card;
                }
            }
        }
        hand.remove(discard);
        discardPile.add(discard);
        // Discarding clears the hit lock set by addHit.
        opponent.hitLock = 0;
        if (hand.isEmpty()) {
            // Out by discarding the last card
            endRound(false, false);
            return;
        }
        // The face-down row is redrawn to the new hand size before the discard flies.
        if (seat == 1) {
            updatePlayerOneHand();
        } else {
            updatePlayerTwoHand();
        }
        View flying = seat == 1 ? firstFlyingView : secondFlyingView;
        flying.setBackgroundResource(getCardResource(discard));
        fly(flying, seat == 1 ? 0.3f : -0.3f, 0.3f, 400);
        // The discard view animates once the 400 ms flight has ended.
        handler.postDelayed(new ViewAnimationRunnable(this, (ImageView) discardTopView, seat, seat == 1 ? 1 : 0), 450);
    }

    /** Adds a hit card to a seat's spread on the table and redraws it; the hit seat may not drop next. */
    public void addHit(int seat, String card) {
        // Target seat 0 means the player's own spread, revealedCards.
        if (seat == 0) {
            revealedCards.add(card);
            showOwnSpread();
        } else {
            Opponent opponent = seat == 1 ? firstOpponent : secondOpponent;
            opponent.spread.add(card);
            // Only a computer seat's spread carries the lock; its whole row is redrawn with the
            // new card at the end.
            opponent.hitLock = 1;
            showCards(seat == 1 ? playerOneCardsLayout : playerTwoCardsLayout, opponent.spread);
        }
        SoundManager.playSpread();
    }

    public void onFirstOpponentArrived() {
        refreshTable();
        // Queues GameStartRunnable with seat 2 after the left seat arrives. This matches the order
        // 0, 1, 2, 0 implied by setUserTurn, which posts seat 1 after the player.
        handler.postDelayed(new GameStartRunnable(this, 2, 4), turnDelay);
    }

    public void onSecondOpponentArrived() {
        refreshTable();
        // After the right seat, seat 0 follows, so play returns to the player.
        handler.postDelayed(new GameStartRunnable(this, 0, 4), turnDelay);
    }

    /** Starts the turn of a seat; an empty deck ends the hand instead. */
    public void continueGame(int seat) {
        // The discard animation view is cleared whichever seat starts.
        animatedView.clearAnimation();
        animatedView.setVisibility(View.GONE);
        if (!roundRunning || winnerPending || isFinishing()) {
            return;
        }
        // An empty deck ends the hand on the lowest count instead of starting a turn.
        if (deck.isEmpty()) {
            endRound(false, false);
            return;
        }
        currentTurn = seat;
        if (seat == 0) {
            waitingView.setVisibility(View.GONE);
            // A new player turn starts with no draw made and nothing selected.
            cardPicked = false;
            turnDone = false;
            resetTurn();
            setUserTurn(true, false);
        } else {
            waitingView.setVisibility(View.VISIBLE);
            // Computer seats continue in PlayingThreePlayersTask, mode 3 for the left seat and 4
            // for the right.
            handler.post(new PlayingThreePlayersTask(this, seat == 1 ? 3 : 4));
        }
    }

    /** Spreading and hitting go on from the given seat. */
    public void startHitTurn(int seat) {
        spreadCards.clear();
        continueGame(seat);
    }

    // ---- the player's turn ----

    /**
     * active false: a hand is empty and the hand ends. done true: the player has discarded and the
     * left seat plays next. Otherwise the player's turn goes on.
     */
    public void setUserTurn(boolean active, boolean done) {
        // An empty player hand also ends the hand, so going out with the last card settles it at
        // once.
        if (!active || userCards.isEmpty()) {
            endRound(false, false);
            return;
        }
        if (done) {
            userTurn = false;
            tapHereText.setVisibility(View.GONE);
            showActionButtons(false, false);
            setKnockEnabled(false);
            overlay.setVisibility(View.GONE);
            refreshTable();
            // The left seat starts 1100 ms after the player's discard.
            handler.postDelayed(new GameStartRunnable(this, 1, 4), 1100);
            return;
        }
        userTurn = true;
        handler.post(new ThreePlayerTask(this, 12));
        // Each computer spread's card views are rebound every turn, with tags 1 and 3 as in
        // showCards.
        for (int i = 0; i < playerOneCardViews.length; i++) {
            playerOneCardViews[i].setOnClickListener(new CardClickListener(this, i, 1));
        }
        for (int i = 0; i < playerTwoCardViews.length; i++) {
            playerTwoCardViews[i].setOnClickListener(new CardClickListener(this, i, 3));
        }
        updateSelection();
    }

    public void resetTurn() {
        // Clears all six slots, not just the ones holding cards.
        for (int i = 0; i < selectedCards.length; i++) {
            selectedCards[i] = false;
        }
        hitTargets.clear();
        overlay.setVisibility(View.GONE);
    }

    public void setKnockEnabled(boolean enabled) {
        knockButton.setEnabled(enabled);
        knockButton.setBackgroundResource(enabled ? R.drawable.knockbtnenble : R.drawable.knockbtndisable);
    }

    public void showActionButtons(boolean spread, boolean discard) {
        spreadButton.setVisibility(spread ? View.VISIBLE : View.GONE);
        discardButton.setVisibility(discard ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the panel's space in the layout when no button shows.
        actionPanel.setVisibility(spread || discard ? View.VISIBLE : View.INVISIBLE);
    }

    /** The selected cards become the hit candidates; the buttons follow what they allow. */
    public void updateSelection() {
        hitTargets.clear();
        // Selection is by position, so any change to userCards must clear selectedCards, as
        // arrangeUserCards and the spread and discard taps do through resetTurn.
        for (int i = 0; i < userCards.size(); i++) {
            if (selectedCards[i]) {
                hitTargets.add(userCards.get(i));
            }
        }
        // Buttons appear only after the draw: Spread for a valid spread among the selected cards,
        // Discard for exactly one selected card.
        boolean canPlay = userTurn && cardPicked;
        showActionButtons(canPlay && isSpread(hitTargets), canPlay && hitTargets.size() == 1);
        // The overlay shows when the selection as a whole can be hit onto any spread on the table.
        boolean hit = canPlay && !hitTargets.isEmpty() && (canLayOff(revealedCards, hitTargets) || canLayOff(firstOpponent.spread, hitTargets) || canLayOff(secondOpponent.spread, hitTargets));
        overlay.setVisibility(hit ? View.VISIBLE : View.GONE);
        updateHand(0, false);
    }

    /** The player may hit: it is the player's turn after the draw and the cards fit the spread. */
    public boolean canLayOff(ArrayList spread, ArrayList cards) {
        // Every selected card joins the spread in one test. For example, with c-4, c-5, c-6 on the
        // table, selecting c-7 passes, but c-7 and d-7 together fail.
        if (!userTurn || !cardPicked || cards.isEmpty() || spread.isEmpty()) {
            return false;
        }
        ArrayList joined = new ArrayList(spread);
        joined.addAll(cards);
        return isSpread(joined);
    }

    public void prepareLayOff() {
        for (int i = 0; i < selectedCards.length; i++) {
            selectedCards[i] = false;
        }
        showActionButtons(false, false);
        overlay.setVisibility(View.GONE);
    }

    /** Moves the hit candidates onto the seat's spread. */
    public void layOff(int seat) {
        // Copied because hitTargets is cleared on the next line.
        ArrayList cards = new ArrayList(hitTargets);
        hitTargets.clear();
        removeCards(userCards, cards);
        for (int i = 0; i < cards.size(); i++) {
            addHit(seat, (String) cards.get(i));
        }
        bottomSpreadCards.addAll(cards);
        updateHand(0, false);
        // A hit on the player's own spread continues at once with ThreePlayerTask 7; a hit on a
        // computer seat first flies a card toward it and then posts GameStartRunnable after 350
        // ms.
        if (seat == 0) {
            handler.post(new ThreePlayerTask(this, 7));
        } else {
            fly(dealingCard, seat == 1 ? -0.3f : 0.3f, -0.4f, 300);
            handler.postDelayed(new GameStartRunnable(this, seat, 2), 350);
        }
    }

    public void updateHand(int index, boolean animate) {
        for (int i = 0; i < userCardViews.length; i++) {
            if (i < userCards.size()) {
                String card = (String) userCards.get(i);
                userCardViews[i].setVisibility(View.VISIBLE);
                userCardViews[i].setBackgroundResource(getCardResource(card));
                userCardViews[i].setText(label(card));
                // Selected cards are lifted by one twenty-fourth of screenWidth.
                userCardViews[i].setTranslationY(selectedCards[i] ? -gameHelper.screenWidth / 24f : 0);
            } else {
                userCardViews[i].setVisibility(View.GONE);
            }
        }
        // The fade runs only for a slot that still holds a card.
        if (animate && index >= 0 && index < userCards.size()) {
            userCardViews[index].startAnimation(fadeInAnim);
        }
    }

    /** Sorts the hand by suit and rank; the selection is cleared. */
    public void arrangeUserCards() {
        // Within a suit, cards sort numerically by rank, so 10 follows 9. Across suits, whole
        // strings are compared, and since the suit letter comes first this orders c, d, h, s.
        Collections.sort(userCards, (a, b) -> ((String) a).split("-")[0].equals(((String) b).split("-")[0])
                ? rank((String) a) - rank((String) b) : ((String) a).compareTo((String) b));
        // The selection is cleared because sorting changes the positions it refers to.
        userCardCount = userCards.size();
        resetTurn();
        updateSelection();
    }

    // ---- table views ----

    public void fly(View view, float dx, float dy, long ms) {
        view.setVisibility(View.VISIBLE);
        // dx and dy are fractions of the screen size; for example, 0.35f moves a view by 35
        // percent.
        TranslateAnimation move = new TranslateAnimation(0, dx * gameHelper.screenHeight, 0, dy * gameHelper.screenWidth);
        move.setDuration(ms);
        view.startAnimation(move);
    }

    public void showBacks(LinearLayout layout, int count) {
        layout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView back = new ImageView(getApplicationContext());
            // Sizes scale from a 1280 reference. At screenHeight 1920, width is 60, height is 60 *
            // 89 / 64 = 83 and each back after the first overlaps by 37.
            int width = 40 * gameHelper.screenHeight / 1280;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width * 89 / 64);
            if (i != 0) {
                lp.leftMargin = -(25 * gameHelper.screenHeight / 1280);
            }
            back.setLayoutParams(lp);
            back.setBackgroundResource(R.drawable.cardback);
            layout.addView(back);
        }
    }

    public void updatePlayerOneHand() {
        // Shows one back for each card in the hand.
        showBacks((LinearLayout) opponentOneCards, playerOneHand.size());
    }

    public void updatePlayerTwoHand() {
        showBacks((LinearLayout) opponentTwoCards, playerTwoHand.size());
    }

    /** Lays a computer seat's spread face up; a tap on it hits it during the player's turn. */
    public void showCards(LinearLayout layout, ArrayList cards) {
        layout.removeAllViews();
        ImageView[] views = new ImageView[cards.size()];
        for (int i = 0; i < cards.size(); i++) {
            views[i] = new ImageView(getApplicationContext());
            int width = 64 * gameHelper.screenHeight / 1280;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, (width * 89) / 64);
            if (i != 0) {
                lp.leftMargin = -(40 * gameHelper.screenHeight / 1280);
            }
            views[i].setLayoutParams(lp);
            views[i].setBackgroundResource(getCardResource((String) cards.get(i)));
            // Tag 1 is the left spread and 3 the right; i is the card's position in the spread.
            views[i].setOnClickListener(new CardClickListener(this, i, layout == playerOneCardsLayout ? 1 : 3));
            layout.addView(views[i]);
        }
        // Kept so that setUserTurn can rebind these views each turn.
        if (layout == playerOneCardsLayout) {
            playerOneCardViews = views;
        } else {
            playerTwoCardViews = views;
        }
    }

    /** The player's spread (ThreePlayerTask 4 draws it); a tap on it hits it. */
    public void showOwnSpread() {
        // Run directly rather than posted, so the layout is already filled when its children are
        // read below.
        new ThreePlayerTask(this, 4).run();
        ownSpreadViews = new ImageView[revealedCardsLayout.getChildCount()];
        for (int i = 0; i < ownSpreadViews.length; i++) {
            ownSpreadViews[i] = (ImageView) revealedCardsLayout.getChildAt(i);
            // Tag 4 marks the player's own spread.
            ownSpreadViews[i].setOnClickListener(new CardClickListener(this, i, 4));
        }
    }

    public void updateDeckCount(int count) {
        deckCountText.setText(String.valueOf(count));
    }

    /** Deck count and discard top as they stand. */
    public void refreshTable() {
        // cardsLeft is set from the deck's actual size here.
        cardsLeft = deck.size();
        updateDeckCount(cardsLeft);
        if (discardPile.size() > 0) {
            discardTopView.setBackgroundResource(getCardResource((String) Lists.fromEnd(discardPile, 1)));
            discardLabelText.setText(label((String) Lists.fromEnd(discardPile, 1)));
            discardTopView.setVisibility(View.VISIBLE);
            emptyPileView.setVisibility(View.GONE);
        } else {
            discardLabelText.setText("");
            // INVISIBLE keeps the pile's slot while emptyPileView takes its place.
            discardTopView.setVisibility(View.INVISIBLE);
            emptyPileView.setVisibility(View.VISIBLE);
        }
    }

    public void takeFromDeck() {
        flyingCard.clearAnimation();
        flyingCard.setVisibility(View.GONE);
        refreshTable();
    }

    public void takeFromDiscard() {
        flyingPileCard.clearAnimation();
        flyingPileCard.setVisibility(View.GONE);
        refreshTable();
    }

    public void abortDealing() {
        dealingCard.clearAnimation();
        dealingCard.setVisibility(View.GONE);
    }

    // ---- a hand from boot to result ----

    /** The boot for the next hand, after the new-game countdown (a tick a second, ScreenTaskRunnable 11). */
    public void applyBoot(long boot) {
        this.boot = bootAmount = bet = boot;
        gameHelper.boot = boot;
        // The count runs from 5. The Timer runs DelayedUiTask 0 on its own thread, first after one
        // second and then once a second.
        waitSeconds = 5;
        // The table cannot be left while the countdown runs.
        canLeave = false;
        countdownText.setText(getResources().getString(R.string.NewGamestartsin) + waitSeconds + getResources().getString(R.string.seconds));
        countdownText.setVisibility(View.VISIBLE);
        countdownTimer = new Timer();
        countdownTimer.schedule(new DelayedUiTask(this, 0), 1000, 1000);
    }

    /** The boots fly to the pot; the deal follows when they land (onChipsCollected). */
    public void startNewRound(long boot) {
        // resetTable runs first so steps queued for the last hand are purged before the new one is
        // set up.
        resetTable();
        setGameRunning(true);
        this.boot = bootAmount = bet = boot;
        gameHelper.boot = boot;
        gameHelper.tableBoot = boot;
        for (int i = 0; i < chipViews.length; i++) {
            chipViews[i].setVisibility(View.VISIBLE);
            // Chip 0 moves by (+0.3, -0.2), chip 1 by (0, +0.35) and chip 2 by (-0.3, -0.2), as
            // fractions of screenHeight and screenWidth; only chip 0's listener has kind 0.
            TranslateAnimation move = new TranslateAnimation(0, (1 - i) * 0.3f * gameHelper.screenHeight, 0, (i == 1 ? 0.35f : -0.2f) * gameHelper.screenWidth);
            move.setDuration(500);
            move.setAnimationListener(new AnimationEndListener(this, i, i == 0 ? 0 : 1));
            chipViews[i].startAnimation(move);
        }
    }

    /** Shuffles, deals five cards to each seat and starts the deal animation. */
    public void onChipsCollected() {
        // Builds 4 × 13 = 52 strings, "c-1" to "s-13", on a deck that resetTable has just emptied.
        String[] suits = {"c", "d", "h", "s"};
        for (String suit : suits) {
            for (int r = 1; r <= 13; r++) {
                deck.add(suit + "-" + r);
            }
        }
        Collections.shuffle(deck);
        // Deals from the top in turn to the left seat, the right seat and the player, five rounds,
        // so 15 cards leave the deck and 37 remain.
        for (int i = 0; i < 5; i++) {
            playerOneHand.add(deck.remove(0));
            playerTwoHand.add(deck.remove(0));
            userCards.add(deck.remove(0));
        }
        cardsLeft = 52;
        updateDeckCount(cardsLeft);
        leftShuffleView.setVisibility(View.VISIBLE);
        rightShuffleView.setVisibility(View.VISIBLE);
        // Both steps are posted with the same delay, so the main looper runs them in the order
        // posted.
        handler.postDelayed(new ThreePlayerTask(this, 11), 300);
        handler.postDelayed(new ThreePlayerTask(this, 0), 300);
        dealtCount = playerDealt = opponentOneDealt = opponentTwoDealt = 0;
        dealTotal = 15;
        dealToPlayer = dealToOpponentOne = dealToOpponentTwo = true;
        dealingDeck.setVisibility(View.VISIBLE);
        dealingCard.setVisibility(View.VISIBLE);
        // Dealing starts with the left seat's move; each move's listener chains the next one.
        dealingCard.startAnimation(opponentOneDealAnim);
    }

    public void beginPlay() {
        // The player starts the first turn.
        currentTurn = 0;
        handler.postDelayed(new PlayingThreePlayersTask(this, 16), 200);
        handler.postDelayed(new PlayingThreePlayersTask(this, 9), 1000);
    }

    public void setGameRunning(boolean running) {
        roundRunning = running;
    }

    public void resetTable() {
        // Drops every step pending on this screen's handler, so a runnable from an earlier hand
        // cannot act on this one.
        ownHandler.removeCallbacksAndMessages(null);
        deck.clear();
        discardPile.clear();
        userCards.clear();
        playerOneHand.clear();
        playerTwoHand.clear();
        playerOneNewCards.clear();
        playerTwoNewCards.clear();
        playerOnePickedCards.clear();
        playerTwoPickedCards.clear();
        revealedCards.clear();
        spreadCards.clear();
        bottomSpreadCards.clear();
        // Fresh lists replace the opponent spreads, so a list handed out earlier keeps its cards.
        firstOpponent.spread = new ArrayList();
        secondOpponent.spread = new ArrayList();
        firstOpponent.hitLock = secondOpponent.hitLock = 0;
        playerOneCardsLayout.removeAllViews();
        playerTwoCardsLayout.removeAllViews();
        revealedCardsLayout.removeAllViews();
        ((LinearLayout) opponentOneCards).removeAllViews();
        ((LinearLayout) opponentTwoCards).removeAllViews();
        playerOneCardViews = new ImageView[0];
        playerTwoCardViews = new ImageView[0];
        ownSpreadViews = new ImageView[0];
        knocker = -1;
        // roundRunning is not reset here; startNewRound sets it right after this call.
        roundOver = winnerPending = userTurn = cardPicked = turnDone = handFull = spreadStarted = tableShown = false;
        resetTurn();
        updateHand(0, false);
        showActionButtons(false, false);
        setKnockEnabled(false);
        tapHereText.setVisibility(View.GONE);
        waitingView.setVisibility(View.GONE);
        deckView.setVisibility(View.INVISIBLE);
        refreshTable();
        potText.setText("");
        countText.setText("");
    }

    /**
     * Ends the hand: a total of 49, 50 or 11 on the deal (roundOver) wins at once, an empty hand
     * wins (tonk out), a knock or drop wins with the lowest count or pays a penalty, and when the
     * deck runs out the lowest count wins. Chips are settled and WinnerThreePlayer opens.
     */
    public void endRound(boolean knocked, boolean unused) {
        // A table that is being left settles nothing
        if (!roundRunning || winnerPending || isFinishing()) {
            return;
        }
        // Set before any settling, so a repeated call returns at the guard above.
        winnerPending = true;
        // No queued turn may run while the hand is being settled.
        ownHandler.removeCallbacksAndMessages(null);
        ArrayList[] hands = {userCards, playerOneHand, playerTwoHand};
        int[] totals = {total(userCards), total(playerOneHand), total(playerTwoHand)};
        int winner = -1;
        boolean autoWin = false;
        // The instant win is checked only when roundOver is set. Seats are checked in order 0 to 2
        // for a count of 49, 50 or 11, and the first match wins.
        for (int seat = 0; seat < 3 && roundOver && winner < 0; seat++) {
            if (totals[seat] == 49 || totals[seat] == 50 || totals[seat] == 11) {
                winner = seat;
                autoWin = true;
            }
        }
        // Otherwise the first seat with an empty hand wins.
        for (int seat = 0; seat < 3 && winner < 0; seat++) {
            if (hands[seat].isEmpty()) {
                winner = seat;
            }
        }
        int penaltySeat = -1;
        if (winner < 0) {
            // Lowest count wins; on a knock the knocker must be strictly lowest
            for (int seat = 0; seat < 3; seat++) {
                // A strict < means a tie goes to the lower seat. For example, totals {12, 8, 8}
                // with no knocker give seat 1.
                if (seat != knocker && (winner < 0 || totals[seat] < totals[winner])) {
                    winner = seat;
                }
            }
            // The knocker wins only if strictly lower. For example, a knocker at 7 against a best
            // of 7 pays the penalty instead.
            if (knocked && knocker >= 0) {
                if (totals[knocker] < totals[winner]) {
                    winner = knocker;
                } else {
                    penaltySeat = knocker;
                }
            }
        }
        // The winner collects both other stakes, plus one more bet when a penalty applies. With a
        // bet of 500 and a penalty, the winner gets +1500, the knocker -1000 and the third seat
        // -500; without a penalty, the result is +1000, -500, -500.
        long won = 2 * bet + (penaltySeat >= 0 ? bet : 0);
        JSONArray data = new JSONArray();
        try {
            for (int seat = 0; seat < 3; seat++) {
                long change = seat == winner ? won : -(bet + (seat == penaltySeat ? bet : 0));
                JSONObject entry = new JSONObject();
                JSONArray cards = new JSONArray();
                for (int i = 0; i < hands[seat].size(); i++) {
                    cards.put(hands[seat].get(i));
                }
                // Each seat's entry records its seat, count, cards, whether it won, the amount won
                // and whether it knocked, and the array goes to WinnerLaunchRunnable.
                entry.put("si", seat);
                entry.put("points", totals[seat]);
                entry.put("cards", cards);
                entry.put("w", seat == winner);
                entry.put("rw", won);
                entry.put("knocker", knocked && seat == knocker);
                if (autoWin && seat == winner) {
                    entry.put("autoWin", 1);
                }
                if (seat == penaltySeat) {
                    entry.put("penalty", bet);
                }
                // The player's chips live in Preference and the shared GameHelper balance; a
                // computer seat's chips live in playerStore under its id.
                if (seat == 0) {
                    entry.put("un", Preference.getUserName());
                    Preference.setChips(Preference.getChips() + change);
                    GameHelper.chipBalance = Preference.getChips();
                } else {
                    Opponent opponent = seat == 1 ? firstOpponent : secondOpponent;
                    entry.put("un", opponent.name);
                    entry.put("pp", opponent.avatar);
                    playerStore.addChips(change, opponent.id, true);
                }
                data.put(entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        gameHelper.tableBoot = bet;
        // The game count rises for every settled hand; the win count rises only when the player
        // wins.
        Preference.editor.putInt("Gcnt", Preference.prefs.getInt("Gcnt", 0) + 1).apply();
        if (winner == 0) {
            Preference.setWinCount(Preference.prefs.getInt("WinCount", 0) + 1);
        }
        showChips();
        // The result step runs 1500 ms after settling, once the chips are shown.
        handler.postDelayed(new WinnerLaunchRunnable(this, data, 0), 1500);
    }

    // ---- set-up ----

    /** Two computer players from the leader.json rows, kept in the player store. */
    public void pickOpponents() {
        ArrayList<JSONObject> rows = new ArrayList<>();
        try {
            // On any read or parse failure, rows stays empty or partial, and the defaults below
            // fill the missing opponents.
            InputStream stream = getAssets().open("leader.json");
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            JSONArray entries = new JSONArray(new String(buffer, StandardCharsets.UTF_8));
            for (int i = 0; i < entries.length(); i++) {
                rows.add(entries.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shuffling picks two random rows as opponents.
        Collections.shuffle(rows);
        Opponent[] opponents = {firstOpponent, secondOpponent};
        for (int i = 0; i < 2; i++) {
            // With fewer than two rows, the missing opponents get ids "bot1" and "bot2" and names
            // "Player 1" and "Player 2".
            JSONObject row = rows.size() > i ? rows.get(i) : null;
            opponents[i].id = row != null ? row.optString("_id") : "bot" + (i + 1);
            opponents[i].name = row != null ? row.optString("un") : "Player " + (i + 1);
            // pp is a 1-based avatar number: drawable user1 to user60
            String image = row != null ? row.optString("pp") : String.valueOf(i + 1);
            // getIdentifier returns 0 for an unknown name, which the next check replaces.
            opponents[i].avatar = getResources().getIdentifier("user" + image, "drawable", getPackageName());
            if (opponents[i].avatar == 0) {
                opponents[i].avatar = R.drawable.menewprofile;
            }
            // An entry is added only when the store has no chips for that id, so a known opponent
            // keeps its chips from earlier games. A new one starts with the row's chip value or
            // 200000.
            if (playerStore.getPlayer(opponents[i].id).get("chips") == null) {
                HashMap entry = new HashMap();
                entry.put("_id", opponents[i].id);
                entry.put("name", opponents[i].name);
                entry.put("image", image);
                entry.put("chips", row != null ? row.optString("chip", "200000") : "200000");
                entry.put("played", "0");
                entry.put("win", "0");
                playerStore.addEntry(entry);
            }
        }
        leftNameText.setText(firstOpponent.name);
        rightNameText.setText(secondOpponent.name);
        ((ImageView) leftAvatar).setImageResource(firstOpponent.avatar);
        ((ImageView) rightAvatar).setImageResource(secondOpponent.avatar);
        userNameText.setText(Preference.getUserName());
    }

    public void showChips() {
        userChipsText.setText(gameHelper.formatCompactNumber(Preference.getChips()));
        // Stored chips are strings and are parsed as long for display.
        leftChipsText.setText(gameHelper.formatCompactNumber(Long.parseLong(playerStore.getPlayer(firstOpponent.id).get("chips"))));
        rightChipsText.setText(gameHelper.formatCompactNumber(Long.parseLong(playerStore.getPlayer(secondOpponent.id).get("chips"))));
    }

    public Animation dealMove(float dx, float dy, int kind) {
        // Each deal move lasts 120 ms; the listener kind selects what happens when it ends.
        Animation move = new TranslateAnimation(0, dx * gameHelper.screenHeight, 0, dy * gameHelper.screenWidth);
        move.setDuration(120);
        move.setAnimationListener(new PlayingThreePlayersAnimationListener(this, kind));
        return move;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppFullScreenTheme);
        gameHelper = GameHelper.getInstance();
        if (Preference.getSavedWidth() != 0 && Preference.getSavedHeight() != 0) {
            // The saved height goes into screenWidth and the saved width into screenHeight, and
            // all the scaling in this class reads these two fields.
            gameHelper.screenWidth = Preference.getSavedHeight();
            gameHelper.screenHeight = Preference.getSavedWidth();
        }
        // The theme is set before super.onCreate, because the platform applies it when the window
        // is created.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playingthreeplayers);
        // handler and ownHandler are the same object here; onDestroy compares them to tell whether
        // this screen still owns the static handler.
        handler = ownHandler = new Handler(Looper.getMainLooper());
        gameHandler = new Handler(Looper.getMainLooper(), new MessageRouter(this, 2));
        SoundManager.getInstance(getApplicationContext());
        clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonclick);
        gameType = getIntent().getIntExtra("Type", 0);
        gameState = new GameState();
        gameState.mode = gameType;
        playerStore = new PlayerDatabase(getApplicationContext());

        tapHereText = findViewById(R.id.threetaphere);
        potText = findViewById(R.id.threepot);
        countText = findViewById(R.id.threecount);
        countdownText = findViewById(R.id.threecountdown);
        deckCountText = findViewById(R.id.threedeckcount);
        discardLabelText = findViewById(R.id.threediscardlabel);
        leftNameText = findViewById(R.id.threeleftname);
        rightNameText = findViewById(R.id.threerightname);
        userNameText = findViewById(R.id.threeusername);
        leftChipsText = findViewById(R.id.threeleftchips);
        rightChipsText = findViewById(R.id.threerightchips);
        userChipsText = findViewById(R.id.threeuserchips);
        leftAvatar = findViewById(R.id.threeleftavatar);
        rightAvatar = findViewById(R.id.threerightavatar);
        dealingCard = findViewById(R.id.threedealingcard);
        dealingDeck = findViewById(R.id.threedealingdeck);
        deckView = findViewById(R.id.threedeck);
        opponentOneCards = findViewById(R.id.threelefthand);
        opponentTwoCards = findViewById(R.id.threerighthand);
        pausedView = findViewById(R.id.threepaused);
        waitingView = findViewById(R.id.threewaiting);
        discardTopView = findViewById(R.id.threediscard);
        emptyPileView = findViewById(R.id.threeemptypile);
        leftShuffleView = findViewById(R.id.threeleftshuffle);
        rightShuffleView = findViewById(R.id.threerightshuffle);
        effectView = findViewById(R.id.threeeffect);
        overlay = findViewById(R.id.threeoverlay);
        flyingCard = findViewById(R.id.threeflyingcard);
        flyingPileCard = findViewById(R.id.threeflyingpilecard);
        placeholderView = findViewById(R.id.threeplaceholder);
        animatedView = findViewById(R.id.threeanimated);
        firstFlyingView = findViewById(R.id.threefirstflying);
        secondFlyingView = findViewById(R.id.threesecondflying);
        popupView = findViewById(R.id.threepopup);
        actionPanel = findViewById(R.id.threeactionpanel);
        spreadButton = findViewById(R.id.threespreadbtn);
        discardButton = findViewById(R.id.threediscardbtn);
        knockButton = findViewById(R.id.threeknockbtn);
        exitButton = findViewById(R.id.threeexitbtn);
        chipViews[0] = findViewById(R.id.threechip1);
        chipViews[1] = findViewById(R.id.threechip2);
        chipViews[2] = findViewById(R.id.threechip3);
        playerOneCardsLayout = findViewById(R.id.threeleftspread);
        playerTwoCardsLayout = findViewById(R.id.threerightspread);
        revealedCardsLayout = findViewById(R.id.threeownspread);
        userHandLayout = findViewById(R.id.threeuserhand);
        // Expects userHandLayout to have at least six TextView children.
        for (int i = 0; i < userCardViews.length; i++) {
            userCardViews[i] = (TextView) userHandLayout.getChildAt(i);
            userCardViews[i].setOnClickListener(this);
        }
        for (View view : new View[]{deckView, discardTopView, spreadButton, discardButton, knockButton, exitButton, leftAvatar, rightAvatar}) {
            view.setOnClickListener(this);
        }
        // Tables of any Type other than 0 hide the knock button, matching canDrop, which allows a
        // drop only in mode 0.
        if (gameType != 0) {
            knockButton.setVisibility(View.GONE);
        }

        fadeInAnim = new AlphaAnimation(0f, 1f);
        fadeInAnim.setDuration(300);
        dealAnimation = new AlphaAnimation(0.3f, 1f);
        dealAnimation.setDuration(300);
        handRevealAnim = new AlphaAnimation(1f, 1f);
        handRevealAnim.setDuration(100);
        playerDealAnim = dealMove(0, 0.35f, 2);
        opponentOneDealAnim = dealMove(-0.35f, -0.3f, 3);
        opponentTwoDealAnim = dealMove(0.35f, -0.3f, 1);

        // A table amount is used only when the game type preference is 1; otherwise the boot saved
        // for this mode is read, falling back to tableBoot or 500.
        if (Preference.getTypeGame() == 1 && gameHelper.tableAmount > 0) {
            boot = gameHelper.tableAmount;
        } else {
            boot = Preference.prefs.getLong(gameType == 0 ? "boot" : "bootNoKnock", gameHelper.tableBoot > 0 ? gameHelper.tableBoot : 500);
        }
        // Opponents are picked first because showChips reads their ids from playerStore.
        pickOpponents();
        showChips();
        startNewRound(boot);
    }

    @Override
    public void onClick(View v) {
        // Exit and avatar taps work at any time; every other tap needs the player's turn with no
        // result pending.
        if (v == exitButton) {
            SoundManager.playButtonClick();
            onBackPressed();
        } else if (v == leftAvatar || v == rightAvatar) {
            Message message = new Message();
            message.what = 1004;
            message.obj = v == leftAvatar ? firstOpponent.id : secondOpponent.id;
            gameHandler.sendMessage(message);
        } else if (!userTurn || winnerPending) {
            return;
        } else if (v == deckView && !cardPicked && !deck.isEmpty()) {
            // Unlike the discard-pile branch, this card is not added to userCards here;
            // PickCardRunnable receives it after the 400 ms flight.
            String card = (String) deck.remove(0);
            // cardPicked blocks a second draw during this turn.
            cardPicked = true;
            tapHereText.setVisibility(View.GONE);
            fly(flyingCard, 0, 0.35f, 400);
            handler.postDelayed(new PickCardRunnable(this, card, 1), 450);
            handler.postDelayed(new ThreePlayerListTask(this, userCards, 4), 450);
        } else if (v == discardTopView && !cardPicked && !discardPile.isEmpty()) {
            String card = (String) discardPile.remove(discardPile.size() - 1);
            userCards.add(card);
            cardPicked = true;
            tapHereText.setVisibility(View.GONE);
            refreshTable();
            flyingPileCard.setBackgroundResource(getCardResource(card));
            fly(flyingPileCard, 0, 0.35f, 400);
            handler.postDelayed(new PickCardRunnable(this, card, 0), 450);
            handler.postDelayed(new ThreePlayerListTask(this, userCards, 5), 450);
        } else if (v == knockButton) {
            SoundManager.playButtonClick();
            drop(0);
        } else if (v == spreadButton && isSpread(hitTargets)) {
            SoundManager.playSpread();
            // The selected cards replace the player's whole spread on the table.
            ArrayList spread = new ArrayList(hitTargets);
            removeCards(userCards, spread);
            revealedCards.clear();
            revealedCards.addAll(spread);
            bottomSpreadCards.addAll(spread);
            resetTurn();
            showOwnSpread();
            handler.postDelayed(new ThreePlayerTask(this, 7), 300);
        } else if (v == discardButton && hitTargets.size() == 1) {
            String card = (String) hitTargets.get(0);
            // The card's view is taken before removal, since cardIndex searches userCards.
            placeholderView = userCardViews[cardIndex(card)];
            userCards.remove(card);
            discardPile.add(card);
            resetTurn();
            // The turn ends at once, so taps during the discard animation are ignored.
            userTurn = false;
            animatedView.setBackgroundResource(getCardResource(card));
            new MultiTaskRunnable(this, new AnimationSet(true), new ScaleAnimation(1f, 0.8f, 1f, 0.8f),
                    new TranslateAnimation(0, 0, 0, -0.35f * gameHelper.screenWidth), 0).run();
            updateHand(0, false);
        } else {
            for (int i = 0; i < userCardViews.length; i++) {
                if (v == userCardViews[i] && i < userCards.size()) {
                    // Each tap toggles the card, and updateSelection recomputes the buttons and
                    // the overlay.
                    selectedCards[i] = !selectedCards[i];
                    updateSelection();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The new-hand countdown waits while the dialog is open; No resumes it from waitSeconds
        if (countdownTimer != null) {
            countdownTimer.cancel();
            // A cancelled Timer cannot be scheduled again, so the field is cleared for a new one.
            countdownTimer = null;
        }
        if (roundCountdown != null) {
            roundCountdown.cancel();
        }
        exitDialog = new Dialog(this, R.style.Theme_Transparent);
        exitDialog.setContentView(R.layout.alert);
        TextView yes = (TextView) exitDialog.findViewById(R.id.alertpopupbtn);
        TextView no = (TextView) exitDialog.findViewById(R.id.alertpopupbtn2);
        ((TextView) exitDialog.findViewById(R.id.alertpopuptitle)).setText(R.string.ExitGame);
        ((TextView) exitDialog.findViewById(R.id.alertpopupmessage)).setText(R.string.Are_you_sure_you_want_to_quit);
        yes.setText(R.string.Yes);
        no.setText(R.string.No);
        yes.setOnClickListener(new ActionClickListener(this, 1, yes));
        no.setOnClickListener(new DialogClickListener(this, 1));
        exitDialog.findViewById(R.id.btnclose).setOnClickListener(new DialogClickListener(this, 1));
        // The dialog closes only through its buttons, not with the back key or a touch outside it.
        exitDialog.setCancelable(false);
        GameHelper.showFullscreenDialog(exitDialog, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause flag lives in the shared GameHelper, where other steps can read it.
        gameHelper.paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gameHelper.paused = false;
        pausedView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        ownHandler.removeCallbacksAndMessages(null);
        // gameHandler is cleared only while the static handler is still this screen's, so a newer
        // screen's handler keeps working.
        if (handler == ownHandler) {
            gameHandler.removeCallbacksAndMessages(null);
            gameHandler = null;
        }
        if (roundCountdown != null) {
            roundCountdown.cancel();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        gameHelper.paused = false;
        // The player store is closed after every pending step is gone, just before the platform
        // teardown.
        playerStore.close();
        super.onDestroy();
    }
}
