// Stand-in for Play services' com.google.android.gms.tasks.Task: completed once with a result or an
// exception; listeners run through their executor (the activity-bound completion listener on the
// main thread).
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import com.google.android.gms.common.api.ApiException;

public final class Task {
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    final void complete(Object result, Exception exception) {
        List<Runnable> ready;
        synchronized (this) {
            // A second completion returns silently here; in Play services, setting a result or
            // exception on a completed TaskCompletionSource throws IllegalStateException.
            if (complete) {
                return;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable runnable : ready) {
            runnable.run();
        }
    }

    private void whenComplete(Runnable runnable) {
        synchronized (this) {
            if (!complete) {
                waiting.add(runnable);
                return;
            }
        }
        runnable.run();
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** The result; a failed task throws its exception as an ApiException. */
    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        // This stub rethrows an ApiException or wraps any other cause in one; Play services'
        // getResult throws RuntimeExecutionException wrapping the cause.
        if (exception instanceof ApiException) {
            throw (ApiException) exception;
        }
        if (exception != null) {
            throw new ApiException(exception);
        }
        return result;
    }

    public Task addOnSuccessListener(final Executor executor, final OnSuccessListener listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                if (isSuccessful()) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(getResult());
                        }
                    });
                }
            }
        });
        return this;
    }

    public Task addOnFailureListener(final Executor executor, final OnFailureListener listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                if (!isSuccessful()) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(getException());
                        }
                    });
                }
            }
        });
        return this;
    }

    /**
     * The activity is ignored, so the listener is never removed; Play services' Task removes it
     * when the activity stops.
     */
    public Task addOnCompleteListener(Activity activity, final OnCompleteListener listener) {
        final Task task = this;
        whenComplete(new Runnable() {
            @Override
            public void run() {
                TaskExecutors.MAIN_THREAD.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(task);
                    }
                });
            }
        });
        return this;
    }
}
