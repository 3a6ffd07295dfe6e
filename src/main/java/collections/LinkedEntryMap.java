/*
 * Doubly linked list of key/value nodes kept in insertion order, with lookup by a linear key scan
 * and removal that unlinks a node and repairs head and tail. Each iterator handed out is
 * registered in a weak map so that removals can be reported to it. equals, hashCode and toString
 * all walk the list through such iterators and treat each element as a Map.Entry.
 */
package collections;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class LinkedEntryMap implements Iterable {
    public Node head;
    /**
     * Used as a weak set: the keys are iterators, the value is always FALSE, and an entry can drop
     * out once its iterator is no longer referenced.
     */
    public final WeakHashMap listeners = new WeakHashMap();
    public int size = 0;
    public Node tail;

    public Node findNode(Object obj) {
        Node node = this.head;

        while (node != null) {
            // Equality is tested on the stored key, so a null argument never matches a non-null
            // key.
            if (node.key.equals(obj)) {
                return node;
            }

            node = node.next;
        }

        return null;
    }

    public Object removeEntry(Object key) {
        Node node = findNode(key);

        if (node == null) {
            return null;
        }

        // The size is lowered and listeners are told before the node is unlinked, so each listener
        // still sees the node's previous and next links.
        this.size--;

        // Live iterators are told about the removal so they can skip the node
        WeakHashMap weakHashMap = this.listeners;
        if (!weakHashMap.isEmpty()) {
            for (RemovalListener listener : (Set<RemovalListener>) weakHashMap.keySet()) {
                listener.onNodeRemoved(node);
            }
        }

        Node previous = node.previous;
        Node next = node.next;

        if (previous != null) {
            previous.next = next;
        } else {
            this.head = next;
        }

        if (next != null) {
            next.previous = previous;
        } else {
            this.tail = previous;
        }

        // Clearing the removed node's links stops it from pointing back into the list.
        node.next = null;
        node.previous = null;

        return node.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof LinkedEntryMap)) {
            return false;
        }

        LinkedEntryMap linkedEntryMap = (LinkedEntryMap) obj;

        // Lists of different sizes fail fast without walking either one.
        if (this.size != linkedEntryMap.size) {
            return false;
        }

        Iterator it = iterator();
        Iterator otherIterator = linkedEntryMap.iterator();

        while (it.hasNext() && otherIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object next = otherIterator.next();

            if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                return false;
            }
        }

        if (it.hasNext() || otherIterator.hasNext()) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int hash = 0;

        while (it.hasNext()) {
            // Summing the entry hashes makes the result independent of entry order.
            hash += ((Map.Entry) it.next()).hashCode();
        }

        return hash;
    }

    @Override
    public final Iterator iterator() {
        NodeIterator nodeIterator = new NodeIterator(this.head, this.tail, 0);
        this.listeners.put(nodeIterator, Boolean.FALSE);
        return nodeIterator;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("[");

        Iterator it = iterator();

        while (it.hasNext()) {
            sb.append(((Map.Entry) it.next()).toString());

            if (it.hasNext()) {
                sb.append(", ");
            }
        }

        sb.append("]");

        return sb.toString();
    }
}
