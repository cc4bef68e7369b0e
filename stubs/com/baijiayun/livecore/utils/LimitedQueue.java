/*
 * Stand-in for the vendor engine's bounded queue (com.baijiayun.livecore, not served): drops the
 * oldest element past its limit.
 */
package com.baijiayun.livecore.utils;

import java.util.LinkedList;

public class LimitedQueue<E> extends LinkedList<E> {
    private final int limit;

    public LimitedQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean add(E e) {
        boolean added = super.add(e);
        while (size() > limit) {
            super.remove();
        }
        return added;
    }
}
