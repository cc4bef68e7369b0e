package com.galvevio.base.listener.action;

/**
 * A callback that takes one value.
 */
public interface SszAction1<T> {
    void call(T t);
}
