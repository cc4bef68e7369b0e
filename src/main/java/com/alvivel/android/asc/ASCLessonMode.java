/*
 * Lesson playback mode; ASCSession defaults to NORMAL, even when given null.
 */
package com.alvivel.android.asc;

public enum ASCLessonMode {
    NORMAL,
    VOD,
    REPLAY
}
