// Stand-in for Play services' Tasks.forResult / Tasks.forException: already completed tasks.
package util;

import task.PendingTask;
import task.TaskSource;

public final class TaskFactory {
    public static PendingTask forValue(Object value) {
        TaskSource source = new TaskSource();
        source.setResult(value);
        return source.task;
    }

    public static PendingTask forFailure(Exception exception) {
        TaskSource source = new TaskSource();
        source.setException(exception);
        return source.task;
    }
}
