// Stand-in for Play services' GoogleApi client. There is no Google Play services app to carry a
// call here, so every call fails with API_UNAVAILABLE (16).
package com.google.android.gms.common.api;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleApi {
    public Task execute(int kind, Object call) {
        return Tasks.forException(new ApiException(new Status("Google Play services are not available", 16)));
    }
}
