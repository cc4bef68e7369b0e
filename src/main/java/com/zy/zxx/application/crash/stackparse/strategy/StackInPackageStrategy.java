/*
 * Matches any stack frame whose fully qualified class name contains the configured string. A null
 * frame never matches.
 */
package com.zy.zxx.application.crash.stackparse.strategy;

import androidx.annotation.NonNull;

public class StackInPackageStrategy implements StackTraceStrategy {
    private String packageName;

    public StackInPackageStrategy(@NonNull String packageName) {
        this.packageName = packageName;
    }

    @Override
    public boolean matches(@NonNull StackTraceElement stackTraceElement) {
        // This uses contains rather than a prefix test, so the text may occur anywhere in the
        // class name.
        return stackTraceElement != null && stackTraceElement.getClassName().contains(packageName);
    }

}
