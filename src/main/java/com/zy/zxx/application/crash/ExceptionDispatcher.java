/*
 * Forwards crash events to a single IExceptionHandler, doing nothing when none is set, and catches
 * anything the handler throws so it is reported through ExceptionUtil instead of escaping into the
 * uncaught-exception handler or the rescue loop.
 */
package com.zy.zxx.application.crash;

import com.zy.zxx.application.crash.handler.IExceptionHandler;
import com.zy.zxx.utils.ExceptionUtil;

public class ExceptionDispatcher {
    private IExceptionHandler handler;

    public final void dispatchUncaught(Thread t, Throwable e, boolean looping) {
        if (handler == null) {
            return;
        }

        try {
            handler.onUncaughtException(t, e, looping);
        } catch (Throwable ex) {
            ExceptionUtil.report(ex);
        }
    }

    public final void dispatchLoopStart() {
        if (handler == null) {
            return;
        }

        try {
            handler.onLoopStart();
        } catch (Throwable e) {
            ExceptionUtil.report(e);
        }
    }

    public final void dispatchError(Throwable e) {
        if (handler == null) {
            return;
        }

        try {
            handler.onError(e);
        } catch (Throwable ex) {
            ExceptionUtil.report(ex);
        }
    }

    /**
     * Replaces any earlier handler; DefenseCrash sets it once per installHandler call.
     */
    public void setHandler(IExceptionHandler handler){
        this.handler = handler;
    }
}
