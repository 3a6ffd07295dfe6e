// Stand-in for GmsClientSupervisor's connection key (minified in the app): the service's package.
package com.google.android.gms.common.internal;

public class ServiceKey {
    public String packageName;

    @Override
    public String toString() {
        return "ServiceKey{" + packageName + "}";
    }
}
