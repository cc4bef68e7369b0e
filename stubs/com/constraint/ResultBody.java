/*
 * Stand-in for the SingSound evaluation SDK (com.xs, com.constraint), which no registry serves:
 * how an evaluation ended, a() its code (0 when it ended well) and b() its message.
 */
package com.constraint;

public class ResultBody {
    private final int code;
    private final String message;

    public ResultBody(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() { return code; }

    public String b() { return message; }
}
