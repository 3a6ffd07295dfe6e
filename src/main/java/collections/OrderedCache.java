/*
 * Adds a HashMap from key to node on top of the linked list, so lookup and removal avoid the
 * linear scan. put appends at the tail and returns null; for an existing key it keeps and returns
 * the old value.
 */
package collections;

import java.util.HashMap;

public final class OrderedCache extends LinkedEntryMap {
    public final HashMap index = new HashMap();

    @Override
    public final Node findNode(Object key) {
        return (Node) this.index.get(key);
    }

    @Override
    public final Object removeEntry(Object key) {
        Object result = super.removeEntry(key);
        // The index entry is removed only after the superclass call, because that call finds the
        // node through findNode, which reads this index.
        this.index.remove(key);
        return result;
    }

    public final Object put(Object key, Object value) {
        Node node = findNode(key);

        if (node != null) {
            return node.value;
        }

        HashMap index = this.index;
        Node newNode = new Node(key, value);
        this.size++;

        // Append the new node at the tail of the linked list
        Node tail = this.tail;

        if (tail == null) {
            this.head = newNode;
        } else {
            tail.next = newNode;
            newNode.previous = tail;
        }

        this.tail = newNode;
        index.put(key, newNode);

        return null;
    }
}
