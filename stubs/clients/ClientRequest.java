// Stand-in for a GMS client's pending request (renamed).
package clients;

public class ClientRequest {
    public int cancelCode;
}
