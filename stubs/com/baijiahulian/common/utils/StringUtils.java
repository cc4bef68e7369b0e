/*
 * Stand-in for the vendor's common string helper (com.baijiahulian.common, not served).
 */
package com.baijiahulian.common.utils;

public class StringUtils {
    public static String toString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
