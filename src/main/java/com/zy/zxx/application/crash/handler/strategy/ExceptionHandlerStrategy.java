/*
 * Tests whether an uncaught throwable should be reported and swallowed.
 */
package com.zy.zxx.application.crash.handler.strategy;

public interface ExceptionHandlerStrategy {
    boolean matches(Throwable e);
}
