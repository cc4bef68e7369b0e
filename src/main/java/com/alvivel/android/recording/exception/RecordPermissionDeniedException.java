/*
 * Unchecked exception whose message is the permission string given to its constructor, so callers
 * need not declare it.
 */
package com.alvivel.android.recording.exception;

public class RecordPermissionDeniedException extends RuntimeException {

    public static final long serialVersionUID = -354089077911905029L;

    public RecordPermissionDeniedException(String permission) {
        super(permission);
    }
}
