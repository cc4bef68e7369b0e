/*
 * Swallows throwables purely by type; instanceof also accepts subclasses, so a
 * NumberFormatException or ArrayIndexOutOfBoundsException matches too, while causes are not
 * examined and null never matches.
 */
package com.zy.zxx.application.crash.handler.strategy;

import android.view.WindowManager;

import com.facebook.react.bridge.JSApplicationCausedNativeException;

import java.util.concurrent.TimeoutException;

public class IgnoreExceptionStrategy implements ExceptionHandlerStrategy {
    @Override
    public boolean matches(Throwable e) {
        if (e instanceof IllegalArgumentException
                || e instanceof JSApplicationCausedNativeException
                || e instanceof IndexOutOfBoundsException
                || e instanceof IllegalAccessError
                || e instanceof TimeoutException
                || e instanceof WindowManager.BadTokenException
                ) {
            return true;
        }
        return false;
    }
}
