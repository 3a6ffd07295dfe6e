// Stand-in for Play services' GoogleApi client. There is no Google Play services app to carry a
// call here, so every call fails with API_UNAVAILABLE (16).
package api;

import com.google.android.gms.common.api.Status;

import task.PendingTask;
import util.TaskFactory;

public class ApiClient {
    public PendingTask execute(int kind, Object call) {
        return TaskFactory.forFailure(new RequestException(new Status("Google Play services are not available", 16)));
    }
}
