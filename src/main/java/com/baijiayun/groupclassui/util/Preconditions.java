/*
 * Argument checks of the group class UI.
 */
package com.baijiayun.groupclassui.util;

public class Preconditions {
    /** Returns the reference, or throws a NullPointerException with the message when it is null. */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
