package com.galvevio.base.controler;

import com.galvevio.base.model.IContainer;

/**
 * Receives a command: an integer id with an input and an output container. Returns whether the
 * command was handled.
 */
public interface ICommandReceiver {
    boolean receiveCommand(int command, IContainer input, IContainer output);
}
