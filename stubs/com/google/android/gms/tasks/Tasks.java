// Stand-in for Play services' Tasks.forResult / Tasks.forException: already completed tasks.
package com.google.android.gms.tasks;

public final class Tasks {
    public static Task forResult(Object value) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.setResult(value);
        return source.task;
    }

    /**
     * A null exception gives a successful task here; Play services rejects it.
     */
    public static Task forException(Exception exception) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.setException(exception);
        return source.task;
    }
}
