/*
 * Stand-in for the Agora RTC SDK (see io.agora.rtc.IRtcEngineEventHandler): the UI-thread check
 * made before a render view is created.
 */
package io.agora.rtc.internal;

import android.os.Looper;

public class RtcEngineImpl {

    public static void checkIfInUIThread(String tag) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException(tag + " must be called on the UI thread");
        }
    }
}
