/*
 * The old notice that a student got linked on the mic; nothing of it is read.
 */
package com.zy.zxx.module.chat.message.custom;

public class ConnectSuccesElem {
}
