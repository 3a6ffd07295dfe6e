// Stand-in for GMS GmsClientSupervisor's connection key (renamed): the service's package.
package services;

public class ServiceKey {
    public String packageName;

    @Override
    public String toString() {
        return "ServiceKey{" + packageName + "}";
    }
}
