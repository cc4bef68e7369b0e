package com.galvevio.base.controler;

import com.galvevio.base.model.IContainer;

/**
 * What an interceptor puts in place of a requested state change: the state to enter and its
 * enter and exit containers; null fields keep the requested ones.
 */
public class InterceptorResult<S extends BaseState, C extends IContainer> {
    private S state;
    private C enterArgs;
    private C exitArgs;

    public S getState() {
        return state;
    }

    public void setTargetState(S state) {
        this.state = state;
    }

    public C getEnterArgs() {
        return enterArgs;
    }

    public void setParam(C enterArgs) {
        this.enterArgs = enterArgs;
    }

    public C getExitArgs() {
        return exitArgs;
    }
}
