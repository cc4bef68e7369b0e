package com.galvevio.base.constant;

/**
 * Whether the app runs in debug mode (opens the debug state, shows debug views).
 */
public class DebugConstant {
    public static boolean DEBUG = false;

    public static void setDebugMode(boolean debug, boolean log) {
        DEBUG = debug;
    }
}
