package com.zy.zxx.application.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zy.zxx.application.crash.handler.ExceptionHandlerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The crash defence that the app installs at start: known crashes are swallowed, others go on. */
@RunWith(RobolectricTestRunner.class)
public class DefenseCrashTest {
    @Test
    public void knownCrashesAreSwallowedAndOthersReachThePreviousHandler() throws Exception {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        try {
            DefenseCrash.installHandler(new ExceptionHandlerImpl());

            crashWorker(new IllegalArgumentException("bad argument"));
            crashWorker(new IllegalStateException("broken state"));

            assertEquals(1, passedOn.size());
            assertTrue(passedOn.get(0) instanceof IllegalStateException);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    private static void crashWorker(RuntimeException crash) throws InterruptedException {
        Thread worker = new Thread(() -> {
            throw crash;
        });
        worker.start();
        worker.join();
    }
}
