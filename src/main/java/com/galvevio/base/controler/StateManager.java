package com.galvevio.base.controler;

/**
 * The app's state stack: States driven by a Controller, with the interceptor that may redirect a
 * state change.
 */
public class StateManager extends InterceptorStateManager<State, Controller> {

    public StateManager(Controller controller) {
        super(controller);
    }
}
