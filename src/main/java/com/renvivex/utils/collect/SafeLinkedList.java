/*
 * LinkedList whose getFirst and getLast return null instead of throwing when empty; a stored null
 * element gives the same result, and removeFirst or element still throw.
 */
package com.renvivex.utils.collect;

import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * 解决在空LinkedList时getFirst和getLast方法会抛出NoSuchElementException的问题
 */
public class SafeLinkedList<T> extends LinkedList<T> {
    @Override
    public T getLast () {
        try {
            return super.getLast();
        } catch (NoSuchElementException e) {
            return null;
        }
    }
    
    @Override
    public T getFirst () {
        try {
            return super.getFirst();
        } catch (NoSuchElementException e) {
            return null;
        }
    }
}
