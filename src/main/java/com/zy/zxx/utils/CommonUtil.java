/*
 * Declares an empty utility class that holds no fields or methods.
 */
package com.zy.zxx.utils;

public class CommonUtil {
}
