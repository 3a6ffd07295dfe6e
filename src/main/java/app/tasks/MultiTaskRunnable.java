/*
 * Runs one of two jobs chosen by mode. Modes 0 and 1 play a card-move animation on a three-player
 * game, and any other mode schedules a transport event through a DefaultScheduler. Mode 0 only
 * reposts itself as mode 1 on the UI thread, where the views are touched. The four Object fields
 * change meaning with the mode and are cast on each run, so the constructor arguments must match
 * the mode.
 */
package app.tasks;

import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.selnozo.tonk.PlayingThreePlayers;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.cct.CctBackend;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.PersistEventTask;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.logging.Logger;

public final class MultiTaskRunnable implements Runnable {

    public final int mode;
    public final Object second;
    public final Object target;
    public final Object first;
    public final Object third;

    /**
     * The argument order is target, second, first, third, mode. For the animation modes, second is
     * the AnimationSet, first the ScaleAnimation and third the TranslateAnimation.
     */
    public MultiTaskRunnable(Object target, Object second, Object first, Object third, int mode) {
        this.mode = mode;
        this.target = target;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object targetArg, secondArg, firstArg, thirdArg;
        switch (mode) {
            case 0:
                // re-posts itself on the UI thread as mode 1
                targetArg = (PlayingThreePlayers) target;
                secondArg = (AnimationSet) second;
                firstArg = (ScaleAnimation) first;
                thirdArg = (TranslateAnimation) third;
                PlayingThreePlayers threePlayers = (PlayingThreePlayers) targetArg;


                threePlayers.runOnUiThread(new MultiTaskRunnable(threePlayers, (AnimationSet) secondArg, (ScaleAnimation) firstArg, (TranslateAnimation) thirdArg, 1));
                break;

            case 1:

                targetArg = (PlayingThreePlayers) target;
                secondArg = (AnimationSet) second;
                firstArg = (ScaleAnimation) first;
                thirdArg = (TranslateAnimation) third;

                PlayingThreePlayers players = (PlayingThreePlayers) targetArg;

                // Resource 0 removes the placeholder's background before it is hidden and the
                // animated view takes its place.
                players.placeholderView.setBackgroundResource(0);
                players.placeholderView.setVisibility(View.GONE);
                players.animatedView.setVisibility(View.VISIBLE);

                AnimationSet animationSet = (AnimationSet) secondArg;
                animationSet.addAnimation((ScaleAnimation) firstArg);
                animationSet.addAnimation((TranslateAnimation) thirdArg);
                // Fill after keeps the view at the animation's end state instead of snapping back.
                animationSet.setFillAfter(true);
                // Because it is set on the AnimationSet, the 1000 ms duration is pushed down to
                // both child animations.
                animationSet.setDuration(1000);
                players.animatedView.startAnimation(animationSet);
                // The follow-up task runs 1500 ms after posting, about 500 ms after the 1000 ms
                // animation ends; setUserTurn below runs at once, not after that task.
                PlayingThreePlayers.handler.postDelayed(new PlayingThreePlayersTask(players, 0), 1500);
                players.setUserTurn(true, true);
                break;

            default:
                targetArg = (DefaultScheduler) target;
                secondArg = (TransportContext) second;
                firstArg = (TransportScheduleCallback) first;
                thirdArg = (EventInternal) third;
                DefaultScheduler scheduler = (DefaultScheduler) targetArg;
                Logger logger = DefaultScheduler.LOGGER;
                try {
                    // Backends are looked up by the context's backend name, and an unregistered
                    // name yields null.
                    TransportBackend backend = scheduler.backendRegistry.get(((TransportContext) secondArg).backendName);
                    IllegalArgumentException illegalArgumentException;
                    if (backend == null) {
                        String message = String.format("Transport backend '%s' is not registered", ((TransportContext) secondArg).backendName);
                        logger.warning(message);

                        illegalArgumentException = new IllegalArgumentException(message);

                        ((TransportScheduleCallback) firstArg).onSchedule(illegalArgumentException);
                        // Returning here skips persisting the event; the callback has already
                        // received the error.
                        return;
                    }

                    // The backend is cast to CctBackend, so any other backend type throws
                    // ClassCastException, which the catch below reports to the callback.
                    EventInternal event = ((CctBackend) backend).decorate((EventInternal) thirdArg);
                    SynchronizationGuard guard = (SynchronizationGuard) scheduler.guard;
                    PersistEventTask task = new PersistEventTask(scheduler, (TransportContext) secondArg, event, 0);
                    // The persist task runs inside the guard's critical section, so the event is
                    // stored under that guard's synchronization.
                    guard.runCriticalSection(task);
                    illegalArgumentException = null;
                    ((TransportScheduleCallback) firstArg).onSchedule(illegalArgumentException);


                } catch (Exception e) {


                    // An exception from the lookup, the decorate step or the persist step is
                    // logged and handed to the callback instead of being thrown.
                    logger.warning("Error scheduling event " + e.getMessage());
                    ((TransportScheduleCallback) firstArg).onSchedule(e);

                }
                break;


        }
    }
}
