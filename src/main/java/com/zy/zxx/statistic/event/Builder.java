/*
 * A generic one-method contract that takes an event and returns the built event.
 */
package com.zy.zxx.statistic.event;

public interface Builder<E> {

    E build(E event);
}
