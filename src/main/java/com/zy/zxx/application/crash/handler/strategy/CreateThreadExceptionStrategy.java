/*
 * Recognises the out-of-memory error raised when a new thread cannot be created, searching
 * suppressed throwables and the cause chain, and on a match shows the restart dialog and records a
 * statistics event.
 */
package com.zy.zxx.application.crash.handler.strategy;

import com.zy.zxx.application.crash.handler.ExceptionHandlerImpl;
import com.zy.zxx.application.crash.stackparse.StackTraceUtil;
import com.zy.zxx.application.crash.stackparse.strategy.StackCallMethodStrategy;
import com.zy.zxx.statistic.SszStatisticsManager;

public class CreateThreadExceptionStrategy implements ExceptionHandlerStrategy {
    @Override
    public boolean matches(Throwable e) {
        if (e instanceof OutOfMemoryError) {
            // Parsed as (message non-null and contains pthread_create) or a Thread.nativeCreate
            // frame, so a null message still allows the frame check.
            if (e.getMessage() != null && e.getMessage().contains("pthread_create") ||
                    StackTraceUtil.hasMatchingFrame(e, new StackCallMethodStrategy("java.lang.Thread", "nativeCreate"))) {
                reportThreadCreateOom();
                return true;
            }
        } else if (e != null) {
            Throwable[] suppressedThrowable = e.getSuppressed();
            for (Throwable throwable : suppressedThrowable) {
                if (matches(throwable)) {
                    return true;
                }
            }
            Throwable cause = e.getCause();
            if (cause != null) {
                return matches(cause);
            }
        }
        return false;
    }

    public static void reportThreadCreateOom() {
        ExceptionHandlerImpl.showRestartDialog();
        SszStatisticsManager.Error().setEventClass("error_report")
                .setEventName("error_create_thread_oom")
                .record();
    }
}
