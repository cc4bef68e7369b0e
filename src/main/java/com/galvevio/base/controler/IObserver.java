package com.galvevio.base.controler;

import com.galvevio.base.model.IContainer;

/**
 * Is told of a message: an integer id with an input and an output container. Returns whether the
 * message was handled.
 */
public interface IObserver {
    boolean handleMessage(int what, IContainer input, IContainer output);
}
