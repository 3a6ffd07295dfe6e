// Stand-in for Play services' TaskApiCall builder: the call body and its method key.
package calls;

public final class CallBuilder {
    public Object body;
    public int methodKey;

    public CallBuilder build() {
        return this;
    }
}
