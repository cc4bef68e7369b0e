/*
 * Declares an empty public class with no fields or methods.
 */
package com.zy.zxx.module.smallclass.rtc;

public class GenerateUserSig {
}
