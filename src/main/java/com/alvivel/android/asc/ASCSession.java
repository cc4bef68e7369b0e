/*
 * Serializable, fluently built description of one lesson start. Call create(lessonId), chain
 * userId, token, mode and timeout, then pass the result to ASCSDK.startBySession, which requires
 * lessonId, userId and token to be non-empty.
 */
package com.alvivel.android.asc;

import java.io.Serializable;

public final class ASCSession implements Serializable {
    public static final long serialVersionUID = 6498550753346978149L;

    public String userId;
    public String lessonId;
    public String token;
    public ASCLessonMode mode = ASCLessonMode.NORMAL;
    public long timeout = -1;

    public ASCSession(String lessonId) {
        this.lessonId = lessonId;
    }

    public static ASCSession create(String lessonId) {
        return new ASCSession(lessonId);
    }

    public ASCSession userId(String userId) {
        this.userId = userId;
        return this;
    }

    public ASCSession token(String token) {
        this.token = token;
        return this;
    }

    /**
     * A null argument falls back to NORMAL, so a mode set through this method is never null.
     */
    public ASCSession mode(ASCLessonMode mode) {
        if (mode == null) {
            this.mode = ASCLessonMode.NORMAL;
        } else {
            this.mode = mode;
        }
        return this;
    }

    /**
     * 设置超时参数
     */
    public ASCSession timeout(long timeout) {
        this.timeout = timeout;
        return this;
    }
}
