/*
 * Static helpers that invoke a callback only when it is non-null, and drain a Runnable queue by
 * running each entry in order.
 */
package com.renvivex.utils.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Queue;

public class CallbackUtil {
    
    private CallbackUtil () {}
    
    public static void saveCall (@Nullable Callback0 callback) {
        if (callback != null) {
            callback.onCall();
        }
    }
    
    public static <T> void saveCall (@Nullable Callback<T> callback, T param) {
        if (callback != null) {
            callback.onCall(param);
        }
    }

    public static <V1, V2> void saveCall (@Nullable Callback2<V1, V2> callback, V1 param1, V2 param2) {
        if (callback != null) {
            callback.onCall(param1, param2);
        }
    }
    
    /**
     * Polls until poll returns null, so Runnables enqueued while draining also run; a queue that
     * holds a null element stops at it.
     */
    public static void callEachThenClear(@NonNull Queue<Runnable> queue) {
        Runnable callback;
        for (;;) {
            callback = queue.poll();
            if (callback == null) {
                break;
            } else {
                callback.run();
            }
        }
    }
}
