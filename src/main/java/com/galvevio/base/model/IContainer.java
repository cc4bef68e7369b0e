/*
 * Integer-keyed store of arbitrary values, passed along with commands and messages.
 */
package com.galvevio.base.model;

/**
 * 容器的基础接口
 */


public interface IContainer {
    void put(int key, Object value);

    Object get(int key);

    void clear();

    boolean containsKey(int key);
}
