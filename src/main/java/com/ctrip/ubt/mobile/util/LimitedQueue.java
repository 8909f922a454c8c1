package com.ctrip.ubt.mobile.util;

import java.util.LinkedList;

/** A list that keeps at most limit elements: adding past the limit drops the oldest. */
public class LimitedQueue<E> extends LinkedList<E> {
    private static final long serialVersionUID = 1L;
    private final int limit;

    public LimitedQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public synchronized boolean add(E e) {
        super.add(e);
        while (size() > limit) {
            super.remove();
        }
        return true;
    }
}
