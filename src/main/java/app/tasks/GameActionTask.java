/*
 * Runs one of thirteen unrelated jobs picked by an integer action code, casting the stored target
 * to whatever type that job needs. The game jobs refresh the two-player table, lay out revealed
 * cards, clear card selection after a turn, spin the prize wheel and credit a chip purchase with a
 * confirmation dialog. The other jobs act on library objects: a measurement background event, a
 * cancel listener, bottom-sheet settling, auth token listeners, a thread-local flag and the app
 * start trace. The target's runtime type must match the code, or the cast in that branch throws
 * ClassCastException. The view-touching jobs rely on being run on the thread that owns those
 * views.
 */
package app.tasks;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.measurement.internal.ActivityTracker;
import com.google.android.gms.measurement.internal.BackgroundEvent;
import com.google.android.gms.measurement.internal.MeasurementHub;
import com.google.android.gms.measurement.internal.SessionTracker;

import com.selnozo.tonk.PlayingTwoPlayers;
import com.selnozo.tonk.R;
import com.selnozo.tonk.Spinner;
import com.selnozo.tonk.Store;
import com.google.android.gms.measurement.internal.TrackerHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.gms.tasks.OnCanceledCompletionListener;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.UnexpectedListener;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.Random;

import app.GameHelper;
import logging.Logger;
import utils.Preference;

/**
 * One instance does one job; the pair (target, action) is fixed at construction, so the same task
 * object repeats the same job each time it is run.
 */
public final class GameActionTask implements Runnable {
    /**
     * Selects the switch branch; codes 0 to 11 have their own branch and every other value falls
     * to the default branch.
     */
    public final int action;
    /**
     * Untyped so that one class can serve every branch; each branch casts it to the type it
     * expects.
     */
    public final Object target;

    public GameActionTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                final TwoPlayerTask task = (TwoPlayerTask) this.target;
                // Hands the TwoPlayerTask's game to the static refreshTurn, with no other work in
                // this branch.
                PlayingTwoPlayers.refreshTurn(task.game);
                return;
            case 1:
                // lays out the revealed cards, each after the first overlapping the previous one
                TwoPlayerTask revealTask = (TwoPlayerTask) this.target;
                revealTask.game.revealedCardsLayout.removeAllViews();
                // The loop count is fixed at 3. If revealedCards holds fewer entries, get(j)
                // throws inside the try, so the stack trace is printed and that card's view is not
                // added.
                for (int j = 0; j < 3; j++) {
                    ImageView view = new ImageView(revealTask.game.getApplicationContext());
                    // Width is 64 px per 1280 px of screen height, with the multiplication done
                    // before the integer division to keep precision. For example, screenHeight
                    // 1920 gives 64*1920/1280 = 96 and height 96*89/64 = 133.
                    int width = 64 * revealTask.game.gameHelper.screenHeight / 1280;
                    int height = (width * 89) / 64;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                    if (j != 0) {
                        // The negative left margin pulls each later card under the previous one.
                        // With screenHeight 1920 the margin is -60, so 96 - 60 = 36 px of each
                        // later card stays visible.
                        int diff = -(40 * revealTask.game.gameHelper.screenHeight / 1280);
                        lp.leftMargin = diff;
                    }
                    view.setLayoutParams(lp);
                    try {
                        view.setBackgroundResource(revealTask.game.cardDrawable((String) revealTask.game.revealedCards.get(j)));
                        revealTask.game.revealedCardsLayout.addView(view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Redraws the user's hand after the revealed row is rebuilt.
                revealTask.game.showUserCards(0, false);
                return;
            case 2:
                TwoPlayerTask resetTask = (TwoPlayerTask) this.target;
                PlayingTwoPlayers.refreshTurn(resetTask.game);
                // Logs each raised flag and then clears it, so no card stays selected into the
                // next turn.
                for (int i = 0; i < resetTask.game.cardRaised.length; i++) {
                    Logger.log("" + resetTask.game.cardRaised[i]);
                    resetTask.game.cardRaised[i] = false;
                }
                // Hides the action buttons and the action panel, leaving no move available until
                // cards are selected again.
                resetTask.game.updateButtons(false, false);
                resetTask.game.actionPanel.setVisibility(View.INVISIBLE);
                // The knock button is re-enabled only when a game state exists and its mode is 0.
                // Otherwise the button is left as it was.
                if (resetTask.game.gameState != null && resetTask.game.gameState.mode == 0) {
                    resetTask.game.knockButton.setEnabled(true);
                    resetTask.game.knockButton.setBackgroundResource(R.drawable.knockbtnenble);
                    return;
                }
                return;
            case 3:
                RunOnUiRunnable uiRunnable = (RunOnUiRunnable) this.target;
                uiRunnable.cards.size();
                // The same reset as code 2, except that the target is a RunOnUiRunnable, the
                // opponent-turn refresh is used, and the user's hand is redrawn before the knock
                // check.
                PlayingTwoPlayers.refreshOpponentTurn(uiRunnable.activity);
                for (int i = 0; i < uiRunnable.activity.cardRaised.length; i++) {
                    Logger.log("" + uiRunnable.activity.cardRaised[i]);
                    uiRunnable.activity.cardRaised[i] = false;
                }
                uiRunnable.activity.updateButtons(false, false);
                uiRunnable.activity.actionPanel.setVisibility(View.INVISIBLE);
                uiRunnable.activity.showUserCards(0, false);
                if (uiRunnable.activity.gameState != null && uiRunnable.activity.gameState.mode == 0) {
                    uiRunnable.activity.knockButton.setEnabled(true);
                    uiRunnable.activity.knockButton.setBackgroundResource(R.drawable.knockbtnenble);
                    return;
                }
                return;
            case 4:
                // start the wheel spinning to a random slice and set a listener on the rotation
                Random random = new Random();
                Spinner spinner = (Spinner) this.target;
                // nextInt(12) yields 0 to 11, so sliceAngles must have at least 12 entries.
                spinner.selectedIndex = random.nextInt(12);
                // The end angle is the slice's angle plus 2160 degrees, which is six full turns; a
                // slice at 30 degrees ends at 2190. Both 0.5 pivots are relative to the view, so
                // the wheel turns about its own centre.
                Animation rotate = new RotateAnimation(0.0f, (float) (spinner.sliceAngles[spinner.selectedIndex] + 2160), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setInterpolator(new AccelerateDecelerateInterpolator());
                rotate.setRepeatMode(0);
                // setFillAfter keeps the wheel at its final angle after the 7-second animation, so
                // the chosen slice stays in place.
                rotate.setFillAfter(true);
                rotate.setDuration(7000);
                spinner.spinnerWheel.startAnimation(rotate);
                // The listener receives the spinner and code 2, which gives it access to the
                // selectedIndex chosen above.
                rotate.setAnimationListener(new SpinnerAnimationListener(spinner, 2));
                return;
            case 5:
                // Add coins to the user's account
                Store store = (Store) this.target;
                // Dismisses any open notice dialog so that it does not sit under the confirmation
                // built below.
                if (store.noticeDialog != null && store.noticeDialog.isShowing()) {
                    store.noticeDialog.dismiss();
                }
                // The pack adds to the saved balance.
                GameHelper.totalChips = Preference.getChips();
                // Each index from 0 to 3 adds coinAmounts[index] to the balance, saves it and
                // reports it to playerStore under the saved user id. Only indexes 0 and 1 also set
                // the "Add" preference to false. For example, a saved balance of 5000 and a pack
                // of 20000 store 25000. Any other index adds nothing.
                if (store.selectedIndex == 0) {
                    GameHelper.totalChips += (long) store.coinAmounts[0];
                    Preference.setChips(GameHelper.totalChips);
                    store.playerStore.addChips(store.coinAmounts[0], Preference.getSavedUserId(), true);
                    Preference.editor.putBoolean("Add", false).apply();
                } else if (store.selectedIndex == 1) {
                    GameHelper.totalChips += (long) store.coinAmounts[1];
                    Preference.setChips(GameHelper.totalChips);
                    store.playerStore.addChips(store.coinAmounts[1], Preference.getSavedUserId(), true);
                    Preference.editor.putBoolean("Add", false).apply();
                } else if (store.selectedIndex == 2) {
                    GameHelper.totalChips += (long) store.coinAmounts[2];
                    Preference.setChips(GameHelper.totalChips);
                    store.playerStore.addChips(store.coinAmounts[2], Preference.getSavedUserId(), true);
                } else if (store.selectedIndex == 3) {
                    GameHelper.totalChips += (long) store.coinAmounts[3];
                    Preference.setChips(GameHelper.totalChips);
                    store.playerStore.addChips(store.coinAmounts[3], Preference.getSavedUserId(), true);
                }
                // Builds a fresh confirmation dialog on each purchase and keeps it on the store,
                // replacing any earlier one.
                store.confirmDialog = new Dialog(store, R.style.Theme_Transparent);
                store.confirmDialog.setContentView(R.layout.alert);
                ImageView closeButton = store.confirmDialog.findViewById(R.id.btnclose);
                TextView title = store.confirmDialog.findViewById(R.id.alertpopuptitle);
                TextView message = store.confirmDialog.findViewById(R.id.alertpopupmessage);
                TextView okBtn = store.confirmDialog.findViewById(R.id.alertpopupbtn);
                TextView cancel = store.confirmDialog.findViewById(R.id.alertpopupbtn2);
                okBtn.setText(store.getResources().getString(R.string.OK));
                cancel.setText(store.getResources().getString(R.string.No));
                // 8 is View.GONE, so the No and close buttons take no space and OK is the only
                // button left.
                cancel.setVisibility(8);
                closeButton.setVisibility(8);
                title.setText("Purchase Successful");
                // The amount shown is formatted with the helper's chipFormat from the same
                // coinAmounts entry that was credited.
                message.setText(store.gameHelper.chipFormat.format(store.coinAmounts[store.selectedIndex]) + " Chips added in your account.");
                okBtn.setOnClickListener(new StoreActionListener(store, 1));
                // The dialog is shown only while the activity is not finishing, which avoids
                // attaching a window to an activity that is being torn down.
                if (!store.isFinishing()) {
                    GameHelper.showFullscreenDialog(store.confirmDialog, store);
                    return;
                }
                return;
            case 6:
                // Runs the wrapped Runnable and logs any Exception under the tag "Executor"
                // without rethrowing it, so the failure does not reach the executing thread.
                // Errors still propagate.
                try {
                    ((Runnable) this.target).run();
                    return;
                } catch (Exception e) {
                    Logging.e("Executor", "Background execution failure.", e);
                    return;
                }
            case 7:
                // Handles the app moving to the background: the event time is used for logging,
                // and the elapsed realtime is used to end the session.
                BackgroundEvent backgroundEvent = (BackgroundEvent) this.target;
                TrackerHolder tracker = backgroundEvent.holder;
                long j = backgroundEvent.eventTime;
                long j2 = backgroundEvent.elapsedRealtime;
                ((ActivityTracker) tracker.activityTracker).checkOnWorkerThread();
                // Each component is checked with checkCreated before its first use here: logs,
                // then store, then events.
                MeasurementHub.checkCreated(((MeasurementHub) ((ActivityTracker) tracker.activityTracker).service).logs);
                ((MeasurementHub) ((ActivityTracker) tracker.activityTracker).service).logs.verbose.log("Application going to the background");
                MeasurementHub.checkCreated(((MeasurementHub) ((ActivityTracker) tracker.activityTracker).service).store);
                ((MeasurementHub) ((ActivityTracker) tracker.activityTracker).service).store.inBackground.set(true);
                Bundle bundle = new Bundle();
                // When sessions are enabled, the pending session timeout is cleared before the
                // session is ended at the elapsed realtime, so the timeout does not fire for a
                // session that has already ended.
                if (!((MeasurementHub) ((ActivityTracker) tracker.activityTracker).service).config.sessionsDisabled()) {
                    SessionTracker sessionTracker = ((ActivityTracker) tracker.activityTracker).sessionTracker;
                    sessionTracker.timeout.clear();
                    ((ActivityTracker) tracker.activityTracker).sessionTracker.endSession(false, false, j2);
                }
                MeasurementHub.checkCreated(((MeasurementHub) ((ActivityTracker) tracker.activityTracker).service).events);
                ((MeasurementHub) ((ActivityTracker) tracker.activityTracker).service).events.logEvent(j, bundle, "auto", "_ab");
                return;
            case 8:
                // The listener is read and invoked while holding the target's lock; a null
                // listener is skipped.
                synchronized (((OnCanceledCompletionListener) this.target).lock) {
                    OnCanceledListener listener = (OnCanceledListener) ((OnCanceledCompletionListener) this.target).listener;
                    if (listener != null) {
                        listener.onCanceled();
                    }
                }
                return;
            case 9:
                BottomSheetBehavior.StateSettlingTracker settlingTracker = (BottomSheetBehavior.StateSettlingTracker) this.target;
                // Clears the posted flag first, so that continueSettlingToState can post this
                // runnable again for the next step.
                settlingTracker.isContinueSettlingRunnablePosted = false;
                BottomSheetBehavior sheetBehavior = (BottomSheetBehavior) settlingTracker.behavior;
                // While the drag helper reports that the settle is still moving, another step
                // toward targetState is scheduled. Once it stops, a sheet still in state 2
                // (STATE_SETTLING) is set to the target state.
                if (sheetBehavior.viewDragHelper != null && sheetBehavior.viewDragHelper.continueSettling()) {
                    settlingTracker.continueSettlingToState(settlingTracker.targetState);
                    return;
                }
                BottomSheetBehavior behavior = (BottomSheetBehavior) settlingTracker.behavior;
                if (behavior.state == 2) {
                    behavior.setState(settlingTracker.targetState);
                    return;
                }
                return;
            case 10:
                for (Object obj : ((FirebaseAuth) this.target).idTokenListeners) {
                    UnexpectedListener.reject(obj);
                    throw null;
                }
                return;
            case 11:
                ((ThreadLocal) ((i.f_2) this.target).m).set(Boolean.TRUE);
                return;
            default:
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                // The start counts as coming from the background only if no onCreate time has been
                // recorded when this runs.
                if (appStartTrace.onCreateTime == null) {
                    appStartTrace.isStartedFromBackground = true;
                }
                return;
        }
    }
}
