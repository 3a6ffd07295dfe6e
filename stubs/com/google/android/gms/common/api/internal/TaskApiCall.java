// Stand-in for Play services' TaskApiCall and its Builder: the call body and its method key.
package com.google.android.gms.common.api.internal;

public final class TaskApiCall {
    public final Object body;
    public final int methodKey;

    TaskApiCall(Object body, int methodKey) {
        this.body = body;
        this.methodKey = methodKey;
    }

    public static final class Builder {
        public Object body;
        public int methodKey;

        public TaskApiCall build() {
            return new TaskApiCall(body, methodKey);
        }
    }
}
