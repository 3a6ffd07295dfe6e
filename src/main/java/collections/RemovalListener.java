package collections;

/**
 * Told about a node before LinkedEntryMap unlinks it.
 */
public interface RemovalListener {
    void onNodeRemoved(Node node);
}
