/*
 * The notice that linking on the mic ended; nothing of it is read.
 */
package com.zy.zxx.module.chat.message.custom;

public class EndConnectElem {
}
