/*
 * Declares an empty class with no fields, methods or state.
 */
package com.zy.zxx.module.smallclass;

public class ToastManager {
}
