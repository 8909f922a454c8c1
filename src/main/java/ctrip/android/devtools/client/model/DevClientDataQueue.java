/*
 * Keeps only the newest entries up to a fixed limit: each add appends at the tail, then drops head
 * elements until the size fits. Add and the remove overrides lock on the list instance itself.
 */
package ctrip.android.devtools.client.model;

import java.util.LinkedList;

/**
 * 针对调试工具大小的列表容器。  <Br>
 * 追加元素时，超出设定大小就删除第一个元素。
 */
public class DevClientDataQueue<E> extends LinkedList<E> {

    private static final long serialVersionUID = 1L;
    private int limit;

    public DevClientDataQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public synchronized boolean add(E e) {
        super.add(e);
        // Trims from the head, the oldest end; with limit 3, a fourth add removes one element and
        // keeps the three newest, and a limit of zero or less leaves the list empty after each
        // add.
        while (size() > limit) {
            super.remove();
        }
        return true;
    }

    public synchronized boolean remove(Object object) {
        return super.remove(object);
    }

    public synchronized E remove(int position) {
        return super.remove(position);
    }

    public synchronized E removeLast() {
        return super.removeLast();
    }

    public E getLast() {
        E lastElement;
        // Returns null for an empty list, where LinkedList.getLast would throw
        // NoSuchElementException.
        if (super.isEmpty()) {
            lastElement = null;
        } else {
            lastElement = super.getLast();
        }

        return lastElement;
    }

}
