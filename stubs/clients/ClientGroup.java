// Stand-in for a GMS client's request queue (renamed): the current and next request under lock.
package clients;

public class ClientGroup {
    public final Object lock = new Object();
    public ClientRequest current, next;

    public void cancel(ClientRequest request, int code) {
        request.cancelCode = code;
        if (current == request) {
            current = null;
        }
        if (next == request) {
            next = null;
        }
    }
}
