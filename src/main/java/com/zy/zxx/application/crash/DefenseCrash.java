/*
 * Keeps the app running after crashes by installing a process-wide uncaught-exception handler that
 * passes each throwable to an ExceptionDispatcher and, for the main thread, resumes message
 * processing by calling Looper.loop() forever from inside that handler. Later main-thread
 * throwables are caught by this loop, not the uncaught handler, and go through
 * handleMainThreadCrash. installHandler must run first, since the static dispatcher and flag it
 * sets are shared by every path.
 */
package com.zy.zxx.application.crash;

import android.os.Looper;

import com.zy.zxx.application.crash.handler.IExceptionHandler;

public class DefenseCrash {
    /**
     * Handler that was installed before installHandler replaced it; ExceptionHandlerImpl forwards
     * unmatched throwables to it.
     */
    public static Thread.UncaughtExceptionHandler defaultHandler;

    private static ExceptionDispatcher dispatcher;

    /**
     * Set once the rescue loop starts and never cleared, which stops handleMainThreadCrash from
     * nesting a second loop.
     */
    private static boolean looping = false;

    public static void installHandler(IExceptionHandler handler) {
        dispatcher = new ExceptionDispatcher();
        dispatcher.setHandler(handler);
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if(dispatcher != null) {
                    dispatcher.dispatchUncaught(t, e, isLooping());
                }
                if (t == Looper.getMainLooper().getThread()) {
                    reportChoreographerStall(e, dispatcher);
                    runMainLooper(dispatcher);
                }
            }
        });
    }

    public static void reportChoreographerStall(Throwable e, ExceptionDispatcher dispatcher) {
        if (e == null || dispatcher == null) {
            return;
        }
        StackTraceElement[] elements = e.getStackTrace();
        if (elements == null) {
            return;
        }
        // only the 20 outermost frames are inspected
        for (int i = elements.length - 1; i >  -1; --i) {
            // Frames are walked from the outermost at the last index inwards: with 50 frames,
            // indices 49 down to 30 are checked and i = 29 stops the loop.
            if (elements.length - i > 20) {
                break;
            }
            StackTraceElement element = elements[i];
            if ("android.view.Choreographer".equals(element.getClassName())
                    && "Choreographer.java".equals(element.getFileName())
                    && "doFrame".equals(element.getMethodName())
            ) {
                dispatcher.dispatchError(e);
                break;
            }
        }
    }

    public static void runMainLooper(ExceptionDispatcher dispatcher) {
        looping = true;
        if(dispatcher != null){
            dispatcher.dispatchLoopStart();
        }
        // noinspection InfiniteLoopStatement
        for (; ; ) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                reportChoreographerStall(e, dispatcher);
                handleMainThreadCrash(e, dispatcher);
            }
        }
    }

    public static void handleMainThreadCrash(Throwable e, ExceptionDispatcher dispatcher) {
        if(dispatcher != null){
            dispatcher.dispatchUncaught(Looper.getMainLooper().getThread(), e, isLooping());
        }
        if(!isLooping()){
            runMainLooper(dispatcher);
        }
    }

    public static boolean isLooping() {
        return looping;
    }

}
