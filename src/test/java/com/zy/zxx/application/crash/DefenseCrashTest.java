/*
 * Tests DefenseCrash's uncaught-exception handling by installing it with ExceptionHandlerImpl and
 * letting real worker threads die with chosen exceptions. Each test first puts a recording handler
 * in place, so whatever the guard passes on lands in a list. It then restores the earlier handler
 * in finally, so later tests start from the same state. crashWorker throws on a fresh thread and
 * joins it, which makes the handler run before the assertions. frames builds synthetic stack
 * traces, so the React Native check is decided only by where one frame sits.
 */
package com.zy.zxx.application.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.zy.zxx.application.crash.handler.ExceptionHandlerImpl;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The crash defence that the app installs at start: known crashes are swallowed, others go on. */
@RunWith(RobolectricTestRunner.class)
public class DefenseCrashTest {
    @Test
    public void knownCrashesAreSwallowedAndOthersReachThePreviousHandler() throws Exception {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        // The recorder must be the default before installHandler, because the guard passes unknown
        // crashes on to the handler it finds.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        try {
            DefenseCrash.installHandler(new ExceptionHandlerImpl());

            crashWorker(new IllegalArgumentException("bad argument"));
            crashWorker(new IllegalStateException("broken state"));

            // Of the two crashes, only the IllegalStateException is expected to be passed on. The
            // IllegalArgumentException counts as known and is swallowed.
            assertEquals(1, passedOn.size());
            assertTrue(passedOn.get(0) instanceof IllegalStateException);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    /** Only a React Native frame among a crash's twenty outermost makes it the bridge's crash, which is swallowed. */
    @Test
    public void reactNativeCrashesAreKnownByTheirOutermostFrames() throws Exception {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        try {
            DefenseCrash.installHandler(new ExceptionHandlerImpl());
            RuntimeException fromTheBridge = new RuntimeException("bridge");
            // With 25 frames and the React Native one at index 24, the last and outermost, the
            // crash counts as the bridge's and is swallowed. At index 0 that frame lies outside
            // the twenty outermost (indices 5 to 24), so the crash is passed on.
            fromTheBridge.setStackTrace(frames(25, 24));
            RuntimeException deepInside = new RuntimeException("deep");
            deepInside.setStackTrace(frames(25, 0));

            crashWorker(fromTheBridge);
            crashWorker(deepInside);

            assertEquals(Collections.singletonList(deepInside), passedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    /** A worker that could not start a thread (out of memory) does not end the app: the student is offered a restart. */
    @Test
    public void aThreadThatCannotBeCreatedOffersARestartOverTheMainPage() throws Exception {
        ActivityController<MainActivity> main = MainFlowTest.startFromSplash().visible();
        // This test swaps DefenseCrash.defaultHandler itself rather than the JVM default, because
        // the guard was already installed when the main page started and kept the handler it found
        // then.
        Thread.UncaughtExceptionHandler previous = DefenseCrash.defaultHandler;
        List<Throwable> passedOn = new ArrayList<>();
        DefenseCrash.defaultHandler = (thread, e) -> passedOn.add(e);
        try {
            // An OutOfMemoryError from pthread_create as the cause marks a failed thread start.
            // That crash is expected to show a restart dialog instead of reaching the handler.
            crashWorker(new RuntimeException("worker failed", new OutOfMemoryError("pthread_create (1040KB stack) failed: Try again")));
            // The dialog is looked up only after the main looper has run whatever the crash
            // posted.
            shadowOf(Looper.getMainLooper()).idle();

            Dialog restart = ShadowDialog.getLatestDialog();
            assertTrue(restart.isShowing());
            assertTrue(MainFlowTest.shows(restart.getWindow().getDecorView(), "程序发生错误，是否重启应用以修复"));
            assertTrue(passedOn.isEmpty());
        } finally {
            DefenseCrash.defaultHandler = previous;
            // The main activity is run through pause, stop and destroy before the test ends.
            main.pause().stop().destroy();
        }
    }

    /** A stack of so many frames, a React Native one at the index given (the last is the outermost). */
    private static StackTraceElement[] frames(int count, int reactAt) {
        StackTraceElement[] frames = new StackTraceElement[count];
        for (int i = 0; i < count; i++) {
            // Every frame is an ordinary worker frame except the one at reactAt, which names a
            // class in com.facebook.react.bridge. A reactAt outside 0 to count-1 gives a stack
            // with no such frame.
            frames[i] = new StackTraceElement(i == reactAt ? "com.facebook.react.bridge.JavaMethodWrapper" : "com.zy.zxx.Worker", "run", "Worker.java", i);
        }
        return frames;
    }

    private static void crashWorker(RuntimeException crash) throws InterruptedException {
        Thread worker = new Thread(() -> {
            // The exception escapes the thread uncaught, so the default handler chain runs on the
            // worker thread.
            throw crash;
        });
        worker.start();
        // The uncaught handler runs on the worker before the thread ends, so join returns only
        // after the handler has finished.
        worker.join();
    }
}
