/*
 * Adds one optional interceptor that can rewrite a requested state change before the base manager
 * performs it. switchTo consults the interceptor, merges its answer into the request, then
 * always delegates to the base implementation.
 */
package com.galvevio.base.controler;

import androidx.annotation.Nullable;

import com.galvevio.base.model.IContainer;

public abstract class InterceptorStateManager<S extends BaseState, C extends BaseController> extends BaseStateManager<S, C> implements IStateInterceptorOperator {

    private StateInterceptor<S, ? extends IContainer> interceptor;

    public InterceptorStateManager(C controller) {
        super(controller);
    }

    @Override
    public void switchTo(S nextState, @Nullable IContainer enterArgs, @Nullable IContainer exitArgs, boolean removeSelf, boolean pushCurrent) {
        InterceptorResult<S, ? extends IContainer> interceptorResult;
        // A null interceptor or a null result leaves the request untouched; each non-null field of
        // the result replaces only its counterpart, so a result carrying just a state still passes
        // the original enter and exit arguments through.
        if (interceptor != null && (interceptorResult = interceptor.intercept(nextState, enterArgs, exitArgs)) != null) {
            S interceptedState = interceptorResult.getState();
            if (interceptedState != null) {
                nextState = interceptedState;
            }
            IContainer interceptedEnterArgs = interceptorResult.getEnterArgs();
            if (interceptedEnterArgs != null) {
                enterArgs = interceptedEnterArgs;
            }
            IContainer interceptedExitArgs = interceptorResult.getExitArgs();
            if (interceptedExitArgs != null) {
                exitArgs = interceptedExitArgs;
            }

        }
        // removeSelf and pushCurrent are never altered by the interceptor.
        super.switchTo(nextState, enterArgs, exitArgs, removeSelf, pushCurrent);
    }

    /**
     * Replaces any previous interceptor; passing null turns interception off.
     */
    public void setStateInterceptor(StateInterceptor interceptor) {
        this.interceptor = interceptor;
    }

}
