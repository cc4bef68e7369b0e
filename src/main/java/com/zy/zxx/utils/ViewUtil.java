/*
 * Declares an empty utility class with no fields or methods.
 */
package com.zy.zxx.utils;

public class ViewUtil {
}
