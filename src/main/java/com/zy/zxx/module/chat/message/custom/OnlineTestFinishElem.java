/*
 * Declares no fields, so a payload parsed into it keeps nothing.
 */
package com.zy.zxx.module.chat.message.custom;

public class OnlineTestFinishElem {
}
