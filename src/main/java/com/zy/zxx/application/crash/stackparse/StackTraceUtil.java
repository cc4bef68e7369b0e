/*
 * Reports whether one of a throwable's outermost stack frames satisfies a StackTraceStrategy. A
 * null throwable or a null trace gives false.
 */
package com.zy.zxx.application.crash.stackparse;

import com.zy.zxx.application.crash.stackparse.strategy.StackTraceStrategy;

public class StackTraceUtil {
    private static int maxDepth = 20;

    public static boolean hasMatchingFrame(Throwable throwable, StackTraceStrategy stragegy) {
        if (throwable == null) {
            return false;
        }
        StackTraceElement[] traceElements = throwable.getStackTrace();
        if (traceElements == null) {
            return false;
        }
        // Scans from the outermost frame inward and checks at most maxDepth frames. With 50
        // frames, indices 49 down to 30 are checked.
        for (int i = traceElements.length - 1; i > -1; i--) {
            if (traceElements.length - i > maxDepth) {
                return false;
            }
            if (stragegy.matches(traceElements[i])) {
                return true;
            }
        }
        return false;
    }
}
