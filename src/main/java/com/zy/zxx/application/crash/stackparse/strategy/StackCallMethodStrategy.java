/*
 * Matches a stack frame whose class name and method name both equal the configured pair. A null
 * frame never matches.
 */
package com.zy.zxx.application.crash.stackparse.strategy;

import androidx.annotation.NonNull;

public class StackCallMethodStrategy implements StackTraceStrategy {
    private String className;
    private String methodName;

    public StackCallMethodStrategy(@NonNull String className, @NonNull String methodName) {
        this.className = className;
        this.methodName = methodName;
    }

    @Override
    public boolean matches(@NonNull StackTraceElement stackTraceElement) {
        // This is exact string equality, so a class name that only starts with className does not
        // match.
        return stackTraceElement != null
                && stackTraceElement.getClassName().equals(className)
                && stackTraceElement.getMethodName().equals(methodName);
    }
}
