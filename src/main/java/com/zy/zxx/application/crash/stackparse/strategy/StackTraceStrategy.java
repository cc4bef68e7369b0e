/*
 * A predicate that decides whether one stack frame counts as a match.
 */
package com.zy.zxx.application.crash.stackparse.strategy;

public interface  StackTraceStrategy {
    boolean matches(StackTraceElement stackTraceElement);
}
