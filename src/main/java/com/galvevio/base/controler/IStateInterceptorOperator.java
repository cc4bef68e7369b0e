package com.galvevio.base.controler;

/**
 * Holds the interceptor that may redirect a state change.
 */
public interface IStateInterceptorOperator {
    void setStateInterceptor(StateInterceptor interceptor);
}
