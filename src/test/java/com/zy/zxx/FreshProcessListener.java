package com.zy.zxx;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * On a device the app starts once in its process; here each test of a class starts it again in
 * one JVM. The crash guard (DefenseCrash) keeps the handler it finds as the one to hand unknown
 * crashes on to: left from the test before, that is the guard itself, and a crash then goes round
 * it until the stack runs out. Each test starts with no handler, as a new process does.
 */
public class FreshProcessListener extends RunListener {
    @Override
    public void testStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
