/*
 * Swallows any throwable whose stack passes StackInPackageStrategy for the React Native package
 * prefix, recording nothing itself.
 */
package com.zy.zxx.application.crash.handler.strategy;

import com.zy.zxx.application.crash.stackparse.StackTraceUtil;
import com.zy.zxx.application.crash.stackparse.strategy.StackInPackageStrategy;

public class RNExceptionStrategy implements ExceptionHandlerStrategy {
    @Override
    public boolean matches(Throwable e) {
        if (StackTraceUtil.hasMatchingFrame(e, new StackInPackageStrategy("com.facebook.react."))) {
            return true;
        }
        return false;
    }
}
