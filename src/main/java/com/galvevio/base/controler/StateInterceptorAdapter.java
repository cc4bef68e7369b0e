package com.galvevio.base.controler;

import com.galvevio.base.model.IContainer;

/**
 * Lets every state change through; subclasses override intercept where they check one.
 */
public class StateInterceptorAdapter<S extends BaseState, C extends IContainer> implements StateInterceptor<S, C> {
    @Override
    public InterceptorResult<S, C> intercept(S nextState, IContainer enterArgs, IContainer exitArgs) {
        return null;
    }
}
