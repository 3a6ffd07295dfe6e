/*
 * Runs one of many main-thread tasks chosen by an integer id, each acting on a target whose type
 * the id fixes. Some cases drive androidx widgets and LiveData; the rest advance a card game on
 * the PlayingTwoPlayers or PlayingThreePlayers screens. Several game cases continue a sequence by
 * posting a new UiTaskRunnable on PlayingTwoPlayers.gameHandler with the current runnable as its
 * target, so the next case reaches its data through a chain of casts: the default case posts id
 * 28, case 27 posts id 26, and case 18 installs a listener that case 17 later unwraps. The game
 * cases share the screen's fields, such as handCards, opponentCards, discardPile and the turn
 * flags, and most end a turn through updateTurn.
 */
package app.tasks;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.DropDownListView;

import com.selnozo.tonk.PlayingThreePlayers;
import com.selnozo.tonk.PlayingTwoPlayers;
import com.selnozo.tonk.R;
import com.selnozo.tonk.WinnerTwoPlayer;

import core.GameState;
import androidx.core.view.ViewCompat;

import androidx.customview.widget.ViewDragHelper;

import androidx.appcompat.graphics.drawable.DrawableContainerCompat;

import java.util.Random;

import logging.Logger;

import androidx.core.widget.AutoScrollHelper;
import androidx.core.widget.AutoScrollHelper.ClampedScroller;
import androidx.core.widget.ListViewCompat;



import util.Lists;

import org.json.JSONArray;

/**
 * Runnable whose task is picked by taskId. Each case casts target to its own type, so target must
 * match the id or run() throws ClassCastException. Ids 0 to 28 have their own cases; any other id
 * (RunOnUiRunnable posts 29) falls to the default case.
 */
public final class UiTaskRunnable implements Runnable {
    // Selects which task run() performs
    public final int taskId;
    // Object the selected task works on
    public final Object target;

    /**
     * Nothing checks that target fits taskId here, so a mismatch shows up only later, as a
     * ClassCastException when run() executes on whatever thread or handler it was posted to.
     */
    public UiTaskRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every case returns on its own path, and none falls through into the next. Each case
        // casts target again rather than sharing a typed field, which is why the same cast repeats
        // across lines.
        switch (this.taskId) {
            case 0:
                // Only two known failures of the super back press are swallowed, each identified
                // by its exact message text; any other exception from the call propagates.
                try {
                    ComponentActivity.superOnBackPressed((ComponentActivity) this.target);
                    return;
                } catch (IllegalStateException e) {
                    // TextUtils.equals is false for a null or differing message, so such an
                    // exception is rethrown instead of being ignored.
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    return;
                } catch (NullPointerException e) {
                    // The NullPointerException is swallowed only when its message matches this
                    // text exactly; any other null dereference is rethrown.
                    if (!TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                    return;
                }
            case 1:
                DrawableContainerCompat animatedDrawable = (DrawableContainerCompat) this.target;
                // invalidateSelf comes after animate(true) so that the drawable's callback is
                // asked to redraw it once the state has changed.
                animatedDrawable.animate(true);
                animatedDrawable.invalidateSelf();
                return;
            case 2:
                DropDownListView widgetView = (DropDownListView) this.target;
                // resolveHoverRunnable is cleared first, so drawableStateChanged sees it as null.
                widgetView.resolveHoverRunnable = null;
                widgetView.drawableStateChanged();
                return;
            case 3:
                // If the toolbar has no menu view yet, or that view has no presenter, the task
                // does nothing and the overflow menu stays closed.
                ActionMenuView actionMenuView = ((Toolbar) this.target).menuView;
                if (actionMenuView != null) {
                    androidx.appcompat.widget.ActionMenuPresenter presenter = actionMenuView.presenter;
                    if (presenter != null) {
                        presenter.showOverflowMenu();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                AutoScrollHelper controller = (AutoScrollHelper) this.target;
                boolean running = false;
                // When the helper is not animating, the runnable stops here and does not repost,
                // which ends the frame loop.
                if (controller.animating) {
                    // A pending reset restarts the scroller. startTime and deltaTime become the
                    // current animation time, so the first delta is measured from now. A stopTime
                    // of -1 marks it as not stopping, and stopValue is set to 0.5.
                    if (controller.needsReset) {
                        controller.needsReset = false;
                        ClampedScroller startingScroller = controller.scroller;
                        startingScroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        startingScroller.stopTime = -1;
                        startingScroller.deltaTime = startingScroller.startTime;
                        startingScroller.stopValue = 0.5f;
                    }
                    ClampedScroller scroller = controller.scroller;
                    // Keeps scrolling until the ramp-down after the stop time has passed
                    if ((scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + ((long) scroller.rampDownDuration) ? running : true) && controller.shouldAnimate()) {
                        // ACTION_CANCEL is sent once, so the target drops the touch it
                        // was tracking before scrolling takes over.
                        if (controller.needsCancel) {
                            controller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                            controller.target.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // deltaTime is zero only when the scroller was never started, and then no
                        // elapsed time can be measured.
                        if (scroller.deltaTime != 0) {
                            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                            float value = scroller.getValueAt(currentAnimationTimeMillis);
                            // deltaTime is advanced to the current time, so each frame scrolls
                            // only by the time since the previous frame.
                            long elapsed = currentAnimationTimeMillis - scroller.deltaTime;
                            scroller.deltaTime = currentAnimationTimeMillis;
                            // The scroll step is elapsed × (4v − 4v²) × velocity, where v is the
                            // scroller value. The factor is 0 at v = 0 and at v = 1 and peaks at 1
                            // when v = 0.5. For example, v = 0.5, 16 ms elapsed and a velocity of
                            // 2 give (int)(16 × 1 × 2) = 32 pixels.
                            ListViewCompat.scrollListBy(controller.scrollTarget, (int) (((float) elapsed) * (value * 4.0f + -4.0f * value * value) * scroller.velocity));
                            // Reposting this same runnable for the next animation frame keeps the
                            // scroll going. The loop ends only when the condition above fails and
                            // animating is cleared.
                            ViewCompat.postOnAnimation(controller.target, this);
                            return;
                        }
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    // Clearing animating makes any copy of this runnable that is already posted
                    // return at once.
                    controller.animating = false;
                    return;
                }
                return;
            // Puts the drag helper back into drag state 0.
            case 5:
                ((ViewDragHelper) this.target).setDragState(0);
                return;
            case 6:
                Object pendingValue;
                // The value is read and replaced by the NOT_SET sentinel under dataLock, so a value set
                // after this swap is kept for a later run. setValue is called only after the lock
                // is released.
                synchronized (((androidx.lifecycle.LiveData) this.target).dataLock) {
                    pendingValue = ((androidx.lifecycle.LiveData) this.target).pendingData;
                    ((androidx.lifecycle.LiveData) this.target).pendingData = androidx.lifecycle.LiveData.NOT_SET;
                }
                ((androidx.lifecycle.LiveData) this.target).setValue(pendingValue);
                return;
            case 7:
                PlayingThreePlayersDelayedTask playingThreePlayersDelayedTask = (PlayingThreePlayersDelayedTask) this.target;
                PlayingThreePlayers three = playingThreePlayersDelayedTask.players;
                three.resetTurn();
                // Each selection flag is logged with its old value and then cleared, so no card
                // stays selected into the next turn.
                for (int i = 0; i < playingThreePlayersDelayedTask.players.selectedCards.length; i++) {
                    Logger.log("" + playingThreePlayersDelayedTask.players.selectedCards[i]);
                    playingThreePlayersDelayedTask.players.selectedCards[i] = false;
                }
                playingThreePlayersDelayedTask.players.showActionButtons(false, false);
                playingThreePlayersDelayedTask.players.actionPanel.setVisibility(View.INVISIBLE);
                PlayingThreePlayers playing = playingThreePlayersDelayedTask.players;
                GameState gameState = playing.gameState;
                // The knock button is re-enabled and given its enabled background only when a game
                // state exists and its mode is 0. Otherwise the button is left as it was.
                if (gameState != null && gameState.mode == 0) {
                    playing.knockButton.setEnabled(true);
                    playingThreePlayersDelayedTask.players.knockButton.setBackgroundResource(R.drawable.knockbtnenble);
                    return;
                }
                return;
            case 8:
                ((TwoPlayerTask) this.target).game.handCards.size();
                return;
            case 9:
                TwoPlayerTask twoPlayerTask = (TwoPlayerTask) this.target;
                // While a view still has an animation attached, its parent keeps drawing it even
                // when it is INVISIBLE, so the animation is cleared before the view is hidden.
                if (twoPlayerTask.game.firstEffectView.getAnimation() != null) {
                    twoPlayerTask.game.firstEffectView.clearAnimation();
                }
                twoPlayerTask.game.firstEffectView.setVisibility(View.INVISIBLE);
                return;
            // Same hide sequence as id 9, applied to the second effect view.
            case 10:
                TwoPlayerTask effectTask = (TwoPlayerTask) this.target;
                if (effectTask.game.secondEffectView.getAnimation() != null) {
                    effectTask.game.secondEffectView.clearAnimation();
                }
                effectTask.game.secondEffectView.setVisibility(View.INVISIBLE);
                return;
            case 11:
                // The flip view loses its background and goes GONE, and the moving card is
                // shown, before the set starts. Scale and translate are added on every run,
                // and fill after keeps the end position.
                CardFlightRunnable bundle = (CardFlightRunnable) this.target;
                ((PlayingTwoPlayers) bundle.activity).flipView.setBackgroundResource(0);
                ((PlayingTwoPlayers) bundle.activity).flipView.setVisibility(View.GONE);
                ((PlayingTwoPlayers) bundle.activity).movingCardView.setVisibility(View.VISIBLE);
                ((AnimationSet) bundle.animationSet).addAnimation((ScaleAnimation) bundle.scale);
                ((AnimationSet) bundle.animationSet).addAnimation((TranslateAnimation) bundle.translate);
                ((AnimationSet) bundle.animationSet).setFillAfter(true);
                ((AnimationSet) bundle.animationSet).setDuration(1000);
                ((PlayingTwoPlayers) bundle.activity).movingCardView.startAnimation((AnimationSet) bundle.animationSet);
                // The result step is posted 1500 ms from now, which is 500 ms after the 1000 ms
                // card flight ends. updateTurn then runs at once, well before that delayed step.
                PlayingTwoPlayers.gameHandler.postDelayed(new ScreenTaskRunnable(this, 12), 1500);
                ((PlayingTwoPlayers) bundle.activity).updateTurn(true, true);
                return;
            case 12:
                ScreenDataRunnable resultHolder = (ScreenDataRunnable) this.target;
                ((PlayingTwoPlayers) resultHolder.screen).setControlsEnabled(false);
                // The winner screen is not started from an activity that is already finishing.
                // resultPending is cleared on both paths, so a skipped launch still releases the
                // pending flag.
                if (!((PlayingTwoPlayers) resultHolder.screen).isFinishing()) {
                    // The drawn number is not used, but nextInt throws IllegalArgumentException
                    // when indices is empty, and then neither the intent nor the flag reset is
                    // reached.
                    new Random().nextInt(((PlayingTwoPlayers) resultHolder.screen).gameHelper.indices.length);
                    Intent intent = new Intent((PlayingTwoPlayers) resultHolder.screen, WinnerTwoPlayer.class);
                    // The result data travels to WinnerTwoPlayer as the JSONArray's string form
                    // under the key "data".
                    intent.putExtra("data", ((JSONArray) resultHolder.data).toString());
                    // isknockplaying is true only when gameMode is 0.
                    boolean isKnockPlaying = false;
                    if (((PlayingTwoPlayers) resultHolder.screen).gameMode == 0) {
                        isKnockPlaying = true;
                    }
                    intent.putExtra("isknockplaying", isKnockPlaying);
                    ((PlayingTwoPlayers) resultHolder.screen).startActivity(intent);
                    ((PlayingTwoPlayers) resultHolder.screen).overridePendingTransition(R.anim.fromrighttoleft, R.anim.none);
                }
                ((PlayingTwoPlayers) resultHolder.screen).resultPending = false;
                return;
            // Same hide sequence as ids 9 and 10, applied to the third effect view.
            case 13:
                TwoPlayerTask hideTask = (TwoPlayerTask) this.target;
                if (hideTask.game.thirdEffectView.getAnimation() != null) {
                    hideTask.game.thirdEffectView.clearAnimation();
                }
                hideTask.game.thirdEffectView.setVisibility(View.INVISIBLE);
                return;
            // Ids 14 and 15 do nothing.
            case 14:
            case 15:
                return;
            case 16:
                DrawnCardRunnable pickRunner = (DrawnCardRunnable) this.target;
                if (pickRunner.activity.drawnCardView.getAnimation() != null) {
                    pickRunner.activity.drawnCardView.clearAnimation();
                }
                // cardPicked and turnDone bracket the pick. cardPicked is set before the hand
                // changes, and turnDone only after the hand view has been refreshed.
                pickRunner.activity.cardPicked = true;
                pickRunner.activity.handCards.add(pickRunner.card);
                pickRunner.activity.userCardCount = pickRunner.activity.handCards.size();
                // handFull is set only when the size is exactly 6. For example, 5 cards plus the
                // drawn one make 6 and set it, while a hand already larger than 6 does not set it
                // here.
                if (pickRunner.activity.handCards.size() == 6) {
                    pickRunner.activity.handFull = true;
                }
                Logger.log("<<< startusercardsizeplaying >>> " + pickRunner.activity.userCardCount);
                pickRunner.activity.drawnCardView.setVisibility(View.GONE);
                // The drawn card's position in the hand is passed to showUserCards, so the card
                // has already been added to handCards before its index is looked up.
                pickRunner.activity.showUserCards(pickRunner.activity.indexOfCard(pickRunner.card), true);
                Logger.log("<<<< pickfrompilebottomuserplaying Mycard Array 2222:" + pickRunner.activity.handCards.toString());
                pickRunner.activity.refreshHand();
                pickRunner.activity.turnDone = true;
                return;
            case 17:
                // target is the listener set up in case 18. Its target is that UiTaskRunnable,
                // whose target is the SpreadAnimationListener that dealt the hand.
                PlayingTwoPlayers dealGame = ((SpreadAnimationListener) ((UiTaskRunnable) ((SpinnerAnimationListener) this.target).target).target).game;
                dealGame.showUserCards(0, false);
                return;
            case 18:
                // Each user card view i is shown, given its card face and animated, so
                // cardViews needs at least handCards.size() entries. The listener is set after
                // the animations start and carries this runnable for case 17.
                for (int i = 0; i < ((SpreadAnimationListener) this.target).game.handCards.size(); i++) {
                    ((SpreadAnimationListener) this.target).game.cardViews[i].setVisibility(View.VISIBLE);
                    PlayingTwoPlayers dealingGame = ((SpreadAnimationListener) this.target).game;
                    dealingGame.cardViews[i].setBackgroundResource(dealingGame.cardDrawable((String) dealingGame.handCards.get(i)));
                    PlayingTwoPlayers animatingGame = ((SpreadAnimationListener) this.target).game;
                    animatingGame.cardViews[i].startAnimation(animatingGame.dealAnimation);
                }
                ((SpreadAnimationListener) this.target).game.dealAnimation.setAnimationListener(new SpinnerAnimationListener(this, 1));
                return;
            case 19:
                // Unlike id 16, this does not add the card to handCards.
                DrawnCardRunnable discardRunner = (DrawnCardRunnable) this.target;
                if (discardRunner.activity.thrownCardView.getAnimation() != null) {
                    discardRunner.activity.thrownCardView.clearAnimation();
                }
                // The thrown card is still marked as picked and the turn is marked done, just as
                // in id 16.
                discardRunner.activity.cardPicked = true;
                discardRunner.activity.thrownCardView.setVisibility(View.GONE);
                discardRunner.activity.showUserCards(discardRunner.activity.indexOfCard(discardRunner.card), true);
                discardRunner.activity.refreshHand();
                discardRunner.activity.turnDone = true;
                return;
            case 20:
                // One such runnable runs per spread card. Each one hides the thrown card and
                // reveals its own card view.
                SpreadCardRunnable spreadRunnable = (SpreadCardRunnable) this.target;
                if (spreadRunnable.game.thrownCardView.getAnimation() != null) {
                    spreadRunnable.game.thrownCardView.clearAnimation();
                }
                spreadRunnable.game.thrownCardView.setVisibility(View.GONE);
                spreadRunnable.cardView.setVisibility(View.VISIBLE);
                // Only the runnable whose index equals lastIndex finishes the spread, so
                // onSpreadFinished runs once per spread, when the last card lands.
                if (spreadRunnable.index == spreadRunnable.game.lastIndex) {
                    spreadRunnable.game.onSpreadFinished();
                    return;
                }
                return;
            case 21:
                DelayedUiTask countdownTask = (DelayedUiTask) this.target;
                PlayingTwoPlayers twoPlayers = (PlayingTwoPlayers) countdownTask.activity;
                // The countdown drops by one per run. For example, 3 becomes 2, and the text then
                // reads the NewGamestartsin string, then 2, then the seconds string.
                int remaining = twoPlayers.countdown - 1;
                twoPlayers.countdown = remaining;
                // At zero or below, the timer is cancelled and released, newGameReady is set and
                // the status text is hidden before a new game starts in the same gameMode. The
                // text below is still rewritten with the value 0.
                if (remaining <= 0) {
                    if (((PlayingTwoPlayers) countdownTask.activity).countdownTimer != null) {
                        ((PlayingTwoPlayers) countdownTask.activity).countdownTimer.cancel();
                        ((PlayingTwoPlayers) countdownTask.activity).countdownTimer = null;
                    }
                    ((PlayingTwoPlayers) countdownTask.activity).newGameReady = true;
                    ((PlayingTwoPlayers) countdownTask.activity).statusText.setVisibility(View.GONE);
                    PlayingTwoPlayers finishedGame = (PlayingTwoPlayers) countdownTask.activity;
                    finishedGame.startNewGame(finishedGame.gameMode);
                }
                ((PlayingTwoPlayers) countdownTask.activity).statusText.setText("");
                ((PlayingTwoPlayers) countdownTask.activity).statusText.setText(((PlayingTwoPlayers) countdownTask.activity).getResources().getString(R.string.NewGamestartsin) + ((PlayingTwoPlayers) countdownTask.activity).countdown + ((PlayingTwoPlayers) countdownTask.activity).getResources().getString(R.string.seconds));
                PlayingTwoPlayers countdownGame = (PlayingTwoPlayers) countdownTask.activity;
                // lastCountdown keeps the value that was just shown, including 0 on the final run.
                countdownGame.lastCountdown = countdownGame.countdown;
                return;
            case 22:
                TwoPlayerTask spreadTask = (TwoPlayerTask) this.target;
                // With an empty discard pile, the top view keeps its current face and visibility.
                if (spreadTask.game.discardPile.size() > 0) {
                    PlayingTwoPlayers spreadGame = spreadTask.game;
                    View discardView = spreadGame.discardTopView;
                    // The discard top view takes its face from the card string that Lists.fromEnd
                    // returns for the pile and 1.
                    discardView.setBackgroundResource(spreadGame.cardDrawable((String) Lists.fromEnd(spreadGame.discardPile, 1)));
                    spreadTask.game.discardTopView.setVisibility(View.VISIBLE);
                }
                // The thrown card view is cleared and hidden unconditionally before the hand is
                // redrawn from index 0 and refreshed.
                spreadTask.game.thrownCardView.clearAnimation();
                spreadTask.game.thrownCardView.setVisibility(View.GONE);
                spreadTask.game.showUserCards(0, false);
                spreadTask.game.refreshHand();
                // Spreading goes on with startSpread(1) only while both spreadCards and handCards
                // have cards. Otherwise userCardCount takes the bottomSpreadCards size when that
                // list has any, and the turn passes.
                if (spreadTask.game.spreadCards.size() <= 0 || spreadTask.game.handCards.size() <= 0) {
                    if (spreadTask.game.bottomSpreadCards.size() > 0) {
                        Logger.log("<<< startusercardsizeplaying bottomspreadarrayplaying1 >>> " + spreadTask.game.userCardCount);
                        spreadTask.game.userCardCount = spreadTask.game.bottomSpreadCards.size();
                        Logger.log("<<< startusercardsizeplaying bottomspreadarrayplaying1 222 >>> " + spreadTask.game.userCardCount);
                    }
                    // When the spread ends, updateTurn is called with (true, false).
                    spreadTask.game.updateTurn(true, false);
                    return;
                }
                spreadTask.game.startSpread(1);
                return;
            case 23:
                // Mirrors id 22 for the opponent side. Here the opponent card view is hidden, and
                // when the spread continues, startSpread(0) is used instead of startSpread(1).
                PlayingTaskRunnable taskRunnable = (PlayingTaskRunnable) this.target;
                if (taskRunnable.game.opponentCardView.getAnimation() != null) {
                    taskRunnable.game.opponentCardView.clearAnimation();
                }
                taskRunnable.game.opponentCardView.setVisibility(View.GONE);
                if (taskRunnable.game.discardPile.size() > 0) {
                    PlayingTwoPlayers discardGame = taskRunnable.game;
                    View topDiscardView = discardGame.discardTopView;
                    topDiscardView.setBackgroundResource(discardGame.cardDrawable((String) Lists.fromEnd(discardGame.discardPile, 1)));
                    taskRunnable.game.discardTopView.setVisibility(View.VISIBLE);
                }
                // Any exception from the last-card handling is printed and swallowed. The discard
                // update above lies outside the try, so exceptions there still propagate.
                try {
                    if (taskRunnable.index == taskRunnable.game.lastIndex) {
                        // Only the runnable for the last index reveals the opponent's cards and
                        // decides whether to keep spreading or to end the turn.
                        taskRunnable.game.showOpponentCards(taskRunnable.game.opponentCardViews, taskRunnable.game.opponentCards);
                        if (taskRunnable.game.spreadCards.size() > 0 && taskRunnable.game.opponentCards.size() > 0) {
                            taskRunnable.game.startSpread(0);
                            return;
                        }
                        // userCardCount takes the size of topSpreadCards only when that list has
                        // cards; otherwise it keeps its value.
                        if (taskRunnable.game.topSpreadCards.size() > 0) {
                            taskRunnable.game.userCardCount = taskRunnable.game.topSpreadCards.size();
                        }
                        taskRunnable.game.updateTurn(true, false);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 24:
                PlayingTwoPlayers playingTwoPlayers = ((TwoPlayerTask) this.target).game;
                // Unlike id 25, this plays the opponent's cards without first checking that any
                // remain.
                PlayingTwoPlayers.playOpponentCards(playingTwoPlayers, playingTwoPlayers.opponentCards);
                return;
            case 25:
                TwoPlayerTask drawTask = (TwoPlayerTask) this.target;
                // The opponent plays again only while it holds cards. With an empty hand the turn
                // passes through updateTurn(false, false).
                if (drawTask.game.opponentCards.size() > 0) {
                    PlayingTwoPlayers opponentGame = drawTask.game;
                    PlayingTwoPlayers.playOpponentCards(opponentGame, opponentGame.opponentCards);
                    return;
                } else {
                    drawTask.game.updateTurn(false, false);
                    return;
                }
            case 26:
                // target is the runnable posted by case 27, whose target is the TwoPlayerTask.
                PlayingTwoPlayers scheduledGame = ((TwoPlayerTask) ((UiTaskRunnable) this.target).target).game;
                PlayingTwoPlayers.playOpponentCards(scheduledGame, scheduledGame.opponentCards);
                return;
            case 27:
                TwoPlayerTask task = (TwoPlayerTask) this.target;
                // The opponent draws from the discard pile, and the spread is closed out before
                // the remaining hand is checked.
                PlayingTwoPlayers.opponentPickFromDiscard(task.game);
                task.game.onSpreadFinished();
                if (task.game.opponentCards.size() > 0) {
                    // This runnable itself becomes the target of id 26, so that id 26 can reach
                    // the TwoPlayerTask and the game through one extra cast. The delay comes from
                    // the game's opponentDelay.
                    PlayingTwoPlayers.gameHandler.postDelayed(new UiTaskRunnable(this, 26), task.game.opponentDelay);
                    return;
                }
                task.game.updateTurn(false, false);
                return;
            case 28:
                // target is the runnable posted by the default case, whose target is the
                // RunOnUiRunnable.
                PlayingTwoPlayers.playOpponentCards(((RunOnUiRunnable) ((UiTaskRunnable) this.target).target).activity, ((RunOnUiRunnable) ((UiTaskRunnable) this.target).target).activity.opponentCards);
                return;
            default:
                // Any id not listed above lands here. It mirrors id 27, but draws from the pile
                // instead of the discard pile and chains to id 28 instead of id 26.
                RunOnUiRunnable uiRunnable = (RunOnUiRunnable) this.target;
                PlayingTwoPlayers game = uiRunnable.activity;
                uiRunnable.cards.size();
                PlayingTwoPlayers.opponentPickFromPile(game);
                game.onSpreadFinished();
                if (game.opponentCards.size() > 0) {
                    // Passing this runnable as the target lets id 28 reach the RunOnUiRunnable and
                    // its activity after opponentDelay.
                    PlayingTwoPlayers.gameHandler.postDelayed(new UiTaskRunnable(this, 28), game.opponentDelay);
                    return;
                }
                // With no opponent cards left after the draw, the turn passes at once and nothing
                // is posted.
                game.updateTurn(false, false);
                return;
        }
    }
}
