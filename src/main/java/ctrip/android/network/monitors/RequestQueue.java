package ctrip.android.network.monitors;

import java.util.LinkedList;

/** A queue that keeps at most its limit of entries, dropping the oldest when a new one comes. */
public class RequestQueue<T> {
    private final int limit;
    private final LinkedList<T> items = new LinkedList<>();

    public RequestQueue(int limit) {
        this.limit = limit;
    }

    public void add(T item) {
        items.addLast(item);
        while (items.size() > limit) {
            items.removeFirst();
        }
    }

    /** The newest entry, or null when the queue is empty. */
    public T getLast() {
        return items.isEmpty() ? null : items.getLast();
    }

    public T get(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
