package collections;

import java.util.Iterator;

/**
 * Walks from start to end: head to tail for direction 0, tail to head otherwise. A node removed
 * during the walk is skipped, and the walk stops early if the end itself is removed.
 */
public class NodeIterator implements Iterator, RemovalListener {
    public Node next;
    public Node end;
    public final int direction;

    public NodeIterator(Node start, Node end, int direction) {
        this.next = start;
        this.end = end;
        this.direction = direction;
    }

    private Node step(Node node) {
        return this.direction == 0 ? node.next : node.previous;
    }

    private Node back(Node node) {
        return this.direction == 0 ? node.previous : node.next;
    }

    @Override
    public final boolean hasNext() {
        return this.next != null;
    }

    @Override
    public final Object next() {
        Node result = this.next;
        this.next = (result == this.end || this.end == null) ? null : step(result);
        return result;
    }

    @Override
    public final void onNodeRemoved(Node node) {
        if (this.end == node && node == this.next) {
            this.next = null;
            this.end = null;
        }
        if (this.end == node) {
            this.end = back(this.end);
        }
        if (this.next == node) {
            this.next = (this.next == this.end || this.end == null) ? null : step(this.next);
        }
    }
}
