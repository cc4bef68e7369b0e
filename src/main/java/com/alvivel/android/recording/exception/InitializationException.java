/*
 * Checked exception that carries only a message, so callers must declare or catch it.
 */
package com.alvivel.android.recording.exception;

public class InitializationException extends Exception {

    public static final long serialVersionUID = -886509217423452247L;

    public InitializationException(String message) {
        super(message);
    }
}
