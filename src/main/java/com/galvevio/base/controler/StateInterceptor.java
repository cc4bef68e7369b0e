package com.galvevio.base.controler;

import com.galvevio.base.model.IContainer;

/**
 * Checks a state change before it happens. A null result lets it go on unchanged; otherwise the
 * result's non-null state and containers replace the requested ones.
 */
public interface StateInterceptor<S extends BaseState, C extends IContainer> {
    InterceptorResult<S, C> intercept(S nextState, IContainer enterArgs, IContainer exitArgs);
}
