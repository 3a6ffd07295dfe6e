// Stand-in for Play services' Task: completed once with a result or an exception; listeners run
// through their executor (the activity-bound completion listener on the main thread).
package task;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import api.RequestException;
import failures.FailureLogger;

public final class PendingTask extends f3.i_2 {
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    final void complete(Object result, Exception exception) {
        List<Runnable> ready;
        synchronized (this) {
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

    @Override
    public synchronized boolean h() {
        return complete && exception == null;
    }

    @Override
    public synchronized Object g() {
        return result;
    }

    @Override
    public synchronized Exception f() {
        return exception;
    }

    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception instanceof RequestException) {
            throw (RequestException) exception;
        }
        if (exception != null) {
            throw new RequestException(exception);
        }
        return result;
    }

    public PendingTask addSuccessListener(final Executor executor, final f3.f_2 listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                if (h()) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.d(g());
                        }
                    });
                }
            }
        });
        return this;
    }

    public PendingTask addFailureListener(final Executor executor, final FailureLogger listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                if (!h()) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(f());
                        }
                    });
                }
            }
        });
        return this;
    }

    public PendingTask addCompletionListener(Activity activity, final f3.d_2 listener) {
        final PendingTask task = this;
        whenComplete(new Runnable() {
            @Override
            public void run() {
                MainExecutors.main.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.b(task);
                    }
                });
            }
        });
        return this;
    }
}
